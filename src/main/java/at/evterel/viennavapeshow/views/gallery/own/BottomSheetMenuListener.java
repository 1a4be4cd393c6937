package at.evterel.viennavapeshow.views.gallery.own;

import com.flipboard.bottomsheet.commons.e;
import com.flipboard.bottomsheet.commons.g;

/**
 * Listener for Bottomsheet menu.
 */
class BottomSheetMenuListener implements g
{

    final UploadImageActivity activity;

    BottomSheetMenuListener(final UploadImageActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void a(e menuItem)
    {

        // The sheet is handled before the choice is acted on, on every path, including the error
        // path.
        this.activity.bottomSheet.e();

        // The checks run in order, so the first one that is true decides. An item matching none of
        // them shows the unknown-error message.
        if (menuItem.c())
        {
            this.activity.dispatchTakePicture();
        }
        else if (menuItem.d())
        {
            // Request code 2 is what identifies this pick in the activity's result callback.
            this.activity.startActivityForResult(this.activity.createPickIntent(), 2);
        }
        else if (menuItem.b())
        {
            this.activity.dispatchUploadImage(menuItem.a());
        }
        else
        {
            this.activity.showUnknownError();
        }
    }
}
