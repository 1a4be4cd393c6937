package at.evterel.viennavapeshow.adapter;

import android.widget.ImageView;

/**
 * The three images of one gallery grid row.
 */
class GalleryGridViewHolder {
    ImageView image1;
    ImageView image2;
    ImageView image3;
}
