/*
 * Fills the bottom sheet's image tiles: Glide loads each URI the sheet hands over into the given
 * view, center-cropped with a cross-fade, and ties the request to the upload activity.
 */
package at.evterel.viennavapeshow.views.gallery.own;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.flipboard.bottomsheet.commons.ImageProvider;

/**
 * Image Loader for BottomSheet.
 */
class BottomSheetImageLoader implements ImageProvider
{

    final UploadImageActivity activity;

    BottomSheetImageLoader(final UploadImageActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onProvideImage(ImageView view, Uri uri, int i)
    {

        Glide.with(this.activity).load(uri).centerCrop().crossFade().into(view);

    }
}
