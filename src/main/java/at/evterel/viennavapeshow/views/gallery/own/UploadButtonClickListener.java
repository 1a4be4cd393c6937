/*
 * Handles the button that starts picking an image for upload. Unless the tap is debounced, it
 * requests storage permission when the activity still needs it and otherwise opens the image
 * source sheet, so one tap never does both.
 */
package at.evterel.viennavapeshow.views.gallery.own;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

/**
 * Click Listener for buttons.
 */
class UploadButtonClickListener implements View.OnClickListener
{

    final UploadImageActivity activity;

    UploadButtonClickListener(final UploadImageActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (!DeviceUtils.isDebounced())
        {

            if (this.activity.needsStoragePermission())
            {
                this.activity.requestStoragePermission();
            }
            else
            {
                this.activity.showImageSourceSheet();
            }

        }
    }
}
