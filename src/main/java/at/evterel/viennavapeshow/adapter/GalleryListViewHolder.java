/*
 * Holds a gallery list row's three images and two text views, kept in the row's tag.
 */
package at.evterel.viennavapeshow.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GalleryListViewHolder {

    ImageView image1;
    ImageView image2;
    ImageView image3;
    TextView title;
    TextView text;


}
