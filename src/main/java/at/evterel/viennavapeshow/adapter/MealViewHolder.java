/*
 * Finds a meal row's image, title, vertical category, price and description views once and sets
 * their fonts: the medium font on title and price, the default font on category and description.
 * MealAdapter fills them on each bind, and MealItemClickListener toggles the description's
 * visibility.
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

public class MealViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public TextView title;
    /**
     * A VerticalTextView, filled through setVerticalText rather than setText.
     */
    public VerticalTextView category;
    public TextView price;
    public TextView description;

    public MealViewHolder(Context context, View view) {
        super(view);

        image = (ImageView) view.findViewById(R.id.view_meals_list_item_image);

        title = (TextView) view.findViewById(R.id.view_meals_list_item_title);
        FontUtils.applyFont(context, title, FontUtils.mediumFontPath);

        category = (VerticalTextView) view.findViewById(R.id.view_meals_list_item_category_text);
        FontUtils.applyDefaultFont(context, category);

        price = (TextView) view.findViewById(R.id.view_meals_list_item_price);
        FontUtils.applyFont(context, price, FontUtils.mediumFontPath);

        description = (TextView) view.findViewById(R.id.view_meals_list_item_description);
        FontUtils.applyDefaultFont(context, description);
    }

}
