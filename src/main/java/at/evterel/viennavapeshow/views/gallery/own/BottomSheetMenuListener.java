/*
 * Handles a tile tapped in the upload activity's bottom sheet. The sheet is dismissed first, then
 * the tile kind picks the action on the activity: camera capture, an external picker, or showing
 * an image already listed.
 */
package at.evterel.viennavapeshow.views.gallery.own;

import com.flipboard.bottomsheet.commons.ImagePickerTile;
import com.flipboard.bottomsheet.commons.OnTileSelectedListener;

/**
 * Listener for Bottomsheet menu.
 */
class BottomSheetMenuListener implements OnTileSelectedListener
{

    final UploadImageActivity activity;

    BottomSheetMenuListener(final UploadImageActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onTileSelected(ImagePickerTile menuItem)
    {

        this.activity.bottomSheet.dismissSheet();

        if (menuItem.isCameraTile())
        {
            this.activity.dispatchTakePicture();
        }
        else if (menuItem.isPickerTile())
        {
            // The picker's result comes back to the activity under request code 2, which its
            // result handling has to match.
            this.activity.startActivityForResult(this.activity.createPickIntent(), 2);
        }
        else if (menuItem.isImageTile())
        {
            this.activity.showSelectedImage(menuItem.getImageUri());
        }
        else
        {
            this.activity.showUnknownError();
        }
    }
}
