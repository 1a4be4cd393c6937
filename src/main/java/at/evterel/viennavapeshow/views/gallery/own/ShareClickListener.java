/*
 * Builds a share message for the detail fragment's entry and passes it to ShareHelper, skipping
 * taps that are debounced.
 */
package at.evterel.viennavapeshow.views.gallery.own;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.utils.ShareHelper;

/**
 * Click Listener for share button.
 */
class ShareClickListener implements View.OnClickListener
{

    final GalleryDetailFragment fragment;

    ShareClickListener(final GalleryDetailFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        if (!DeviceUtils.isDebounced())
        {

            String type = fragment.getString(R.string.str_mod_of_year);
            // Type "2" selects the liquid-of-the-year label and any other type keeps
            // mod-of-the-year; getType() must not return null.
            if(fragment.image.getType().equals("2"))
                type = fragment.getString(R.string.str_liquid_of_year);
            // The label and the entry's search id fill str_share_message in that order.
            ShareHelper shareHelper  = new ShareHelper(fragment.getActivity(), "", String.format(fragment.getString(R.string.str_share_message),type, fragment.image.getSearchId()),null, "");
            shareHelper.share();
        }
    }
}
