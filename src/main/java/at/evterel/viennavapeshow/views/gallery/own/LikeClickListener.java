/*
 * Sends a vote for the detail fragment's entry when the like label is tapped, unless DeviceUtils
 * reports the tap as debounced. It reads fragment.image without a check, so an entry must be set.
 */
package at.evterel.viennavapeshow.views.gallery.own;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.viennavapeshow.utils.api.ContentManager;

/**
 * Click Listener for like button.
 */
class LikeClickListener implements View.OnClickListener
{

    final GalleryDetailFragment fragment;

    LikeClickListener(final GalleryDetailFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        if (!DeviceUtils.isDebounced())
        {
            ContentManager.getInstance().voteForImage(fragment.image.getId());
        }
    }
}
