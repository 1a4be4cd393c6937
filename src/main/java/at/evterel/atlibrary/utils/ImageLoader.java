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
        Glide.get(context).clearMemory();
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
                .with(context)
                .load(imgRes).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholderRes).animate(android.R.anim.fade_in).into(imageView);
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
                        .with(context)
                        .load(url)
                        .asBitmap()
                        .placeholder(placeholderRes)
                        .signature(new StringSignature(UUID.randomUUID().toString()))
                        .into(new SignedBitmapTarget(width, height, callback,tag));
            } else {
                Glide
                        .with(context)
                        .load(url)
                        .asBitmap()
                        .placeholder(placeholderRes).into(new BitmapTarget(width,height,callback,tag));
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
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholderRes)
                .animate(android.R.anim.fade_in)
                .into(imageView);
    }

    /**
     * use this function to load image with an error fallback if the loading fails
     *
     * @param context  for creating the Glide instance
     * @param url      either remote or local
     * @param errorRes resource id of error fallback image
     */
    public static void loadImageWithError(Context context, String url, ImageView imageView, int errorRes) {

        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(errorRes)
                .placeholder(placeholderRes)
                .animate(android.R.anim.fade_in)
                .into(imageView);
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

        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(errorRes)
                .fallback(thumbnailDimenRes)
                .placeholder(thumbnailDimenRes)
                .animate(android.R.anim.fade_in)
                .into(imageView);
    }

    /**
     * With forceSignature, each call gets a new random signature, so cached copies are never
     * reused. Otherwise this is exactly loadImageWithError.
     */
    public static void loadImageSigned(Context context, String url, ImageView imageView, int errorRes, boolean forceSignature) {
        if (forceSignature) {
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(errorRes)
                    .placeholder(placeholderRes)
                    .animate(android.R.anim.fade_in)
                    .signature(new StringSignature(UUID.randomUUID().toString()))
                    .into(imageView);
        } else {
            loadImageWithError(context, url, imageView, errorRes);
        }


    }

}
