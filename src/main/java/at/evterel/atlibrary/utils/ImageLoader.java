package at.evterel.atlibrary.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import java.util.UUID;

/**
 * Loads images from a url, a local path or a resource into an {@link ImageView}
 * or a {@link BitmapLoadListener}.
 */
public class ImageLoader {


    /**
     * placeholder image for default load functions
     */
    public static int placeholderRes = at.evterel.atlibrary.R.drawable.placeholder;

    /**
     * clearing images from glide cache
     *
     * @param context to access Glide singleton
     */
    public static void clearCache(Context context) {
        Glide.a(context).h();
    }

    /**
     * Pass an Image Resource for creating a Drawable to display
     *
     * @param context  for creating the Glide instance
     * @param imgRes   identifier for app image
     * @param imageView to display the image
     */
    public static void loadResource(Context context, int imgRes, ImageView imageView) {
        Glide
                .b(context)
                .a(imgRes).a(DiskCacheStrategy.ALL)
                .c(placeholderRes).a(android.R.anim.fade_in).a(imageView);
    }

    /**
     * Does nothing when callback is null. The tag comes back as the listener key so one listener
     * can tell loads apart, and width and height are the size requested by the target.
     */
    public static void loadBitmap(Context context, String url, int width, int height,String tag, boolean overrideSign, BitmapLoadListener callback){

        if(callback!=null) {
            // A fresh random StringSignature makes the cache key unique on every call, so this
            // load never reuses a cached result.
            if (overrideSign) {
                Glide
                        .b(context)
                        .a(url)
                        .h()
                        .c(placeholderRes)
                        .a(new StringSignature(UUID.randomUUID().toString()))
                        .a(new SignedBitmapTarget(width, height, callback,tag));
            } else {
                Glide
                        .b(context)
                        .a(url)
                        .h()
                        .c(placeholderRes).a(new BitmapTarget(width,height,callback,tag));
            }
        }


    }



    /**
     * Normal way to load an image
     * whatever is passed this function will load it
     * uses {@link android.R.anim#fade_in} animation for displaying
     *
     * @param context   for creating the Glide instance
     * @param url       either a (remote) url string or a stored local path String
     * @param imageView to display the image
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.b(context)
                .a(url)
                .a(DiskCacheStrategy.ALL)
                .c(placeholderRes)
                .a(android.R.anim.fade_in)
                .a(imageView);
    }

    /**
     * use this function to load image with an error fallback if the loading fails
     *
     * @param context  for creating the Glide instance
     * @param url      either remote or local
     * @param errorRes resource id of error fallback image
     */
    public static void loadImageWithError(Context context, String url, ImageView imageView, int errorRes) {

        Glide.b(context)
                .a(url)
                .a(DiskCacheStrategy.ALL)
                .b(errorRes)
                .c(placeholderRes)
                .a(android.R.anim.fade_in)
                .a(imageView);
    }

    /**
     * Loads an image with an error fallback
     * and uses the given resource instead of the default placeholder
     *
     * @param context             for creating the Glide instance
     * @param url                 resource url or local path
     * @param errorRes            resource id of error fallback image
     * @param thumbnailDimenRes   resource id used as placeholder
     */
    public static void loadImageWithSize(Context context, String url, ImageView imageView, int errorRes, int thumbnailDimenRes) {

        Glide.b(context)
                .a(url)
                .a(DiskCacheStrategy.ALL)
                .b(errorRes)
                .d(thumbnailDimenRes)
                .c(thumbnailDimenRes)
                .a(android.R.anim.fade_in)
                .a(imageView);
    }

    /**
     * With forceSignature, each call gets a new random signature, so cached copies are never
     * reused. Otherwise this is exactly loadImageWithError.
     */
    public static void loadImageSigned(Context context, String url, ImageView imageView, int errorRes, boolean forceSignature) {
        if (forceSignature) {
            Glide.b(context)
                    .a(url)
                    .a(DiskCacheStrategy.ALL)
                    .b(errorRes)
                    .c(placeholderRes)
                    .a(android.R.anim.fade_in)
                    .a(new StringSignature(UUID.randomUUID().toString()))
                    .a(imageView);
        } else {
            loadImageWithError(context, url, imageView, errorRes);
        }


    }

}
