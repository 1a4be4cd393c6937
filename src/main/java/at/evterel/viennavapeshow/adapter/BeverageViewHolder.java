/*
 * Caches the views of one beverage list row so a RecyclerView adapter can fill them without
 * repeated lookups. The constructor finds each view by id in the inflated row and sets its
 * typeface right away, so fonts are applied once per holder rather than on every bind.
 */
package at.evterel.viennavapeshow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.evterel.atlibrary.utils.FontUtils;
import at.evterel.atlibrary.view.textview.VerticalTextView;
import at.evterel.viennavapeshow.R;

public class BeverageViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public TextView title;
    public VerticalTextView categoryText;
    public TextView price;
    public TextView description;

    public BeverageViewHolder(Context context, View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.view_beverages_list_item_image);
        title = (TextView) itemView.findViewById(R.id.view_beverages_list_item_title);
        // Title and price get the medium font path, while the category text and description get
        // the library default font.
        FontUtils.applyFont(context, title, FontUtils.mediumFontPath);
        categoryText = (VerticalTextView) itemView.findViewById(R.id.view_beverages_list_item_category_text);
        FontUtils.applyDefaultFont(context, categoryText);
        price = (TextView) itemView.findViewById(R.id.view_beverages_list_item_price);
        FontUtils.applyFont(context, price, FontUtils.mediumFontPath);
        description = (TextView) itemView.findViewById(R.id.view_beverages_list_item_description);
        FontUtils.applyDefaultFont(context, description);
    }
}
