// Stand-in for the flipboard BottomSheet library (bottomsheet-commons), which can't be had here:
// the callback that loads an image tile's picture.
package com.flipboard.bottomsheet.commons;

import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads the image at uri into an image tile's view; size is the tile's edge in pixels.
 */
public interface ImageProvider {
    void onProvideImage(ImageView imageView, Uri uri, int size);
}
