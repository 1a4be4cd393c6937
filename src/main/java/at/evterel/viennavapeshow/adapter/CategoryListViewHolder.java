/*
 * Holds a category row's image and title views, stored in the row's tag by CategoryListAdapter.
 */
package at.evterel.viennavapeshow.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryListViewHolder {
    ImageView image;
    TextView title;


}
