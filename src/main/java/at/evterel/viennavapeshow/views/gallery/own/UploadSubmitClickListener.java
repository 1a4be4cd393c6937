/*
 * Starts the upload of the image chosen in the upload activity, using that activity's upload type.
 * Taps are ignored while debounced or before any image URI is selected.
 */
package at.evterel.viennavapeshow.views.gallery.own;

import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.utils.api.ContentManager;

import java.io.File;

/**
 * Click Listener for upload button.
 */
class UploadSubmitClickListener implements View.OnClickListener
{

    final UploadImageActivity activity;

    UploadSubmitClickListener(final UploadImageActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (!DeviceUtils.isDebounced() && activity.selectedImageUri != null)
        {
            // The file is built from the URI's path; if that path names no existing file, a toast
            // appears and nothing is uploaded.
            File file = new File(activity.selectedImageUri.getPath());
            if (file.exists())
            {
                // The dialog is shown only if it exists and is not already showing, so repeated
                // taps do not show it again.
                if (activity.loadingDialog != null && !activity.loadingDialog.isShown())
                {
                    activity.loadingDialog.show();
                }
                ContentManager.getInstance().uploadImage(activity.uploadType, file);

            }
            else
            {
                ToastUtils.showToast(activity.getApplicationContext(), R.string.string_can_not_find_image_msg);
            }
        }


    }
}
