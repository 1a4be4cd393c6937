package at.evterel.viennavapeshow.views.gallery.own;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.h_2;
import com.flipboard.bottomsheet.commons.f;

/**
 * Image Loader for BottomSheet.
 */
class BottomSheetImageLoader implements f
{

    final UploadImageActivity activity;

    BottomSheetImageLoader(final UploadImageActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Goes through the Glide request chain for the given Uri. The int argument i is not used.
     */
    @Override
    public void a(ImageView view, Uri uri, int i)
    {

        h_2.a(this.activity).a(uri).a().c().a(view);

    }
}
