/*
 * Caches the image and title views of a category row for CategoryRecyclerAdapter. The medium font
 * is applied to the title once, when the holder is created, so each bind only sets text and
 * images.
 */
package at.evterel.viennavapeshow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.evterel.atlibrary.utils.FontUtils;
import at.evterel.viennavapeshow.R;

public class CategoryRecyclerViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public TextView title;

    public CategoryRecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.category_list_item_image);
        title = (TextView) itemView.findViewById(R.id.category_list_item_title);
        FontUtils.applyFont(context, title, FontUtils.mediumFontPath);

    }
}
