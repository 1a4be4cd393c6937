/*
 * Looks up a news row's image and title views once when the row is created and gives the title the
 * medium font; NewsAdapter sets their content on each bind.
 */
package at.evterel.viennavapeshow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.evterel.atlibrary.utils.FontUtils;
import at.evterel.viennavapeshow.R;

public class NewsViewHolder extends RecyclerView.ViewHolder {

    ImageView image;
    TextView title;

    public NewsViewHolder(Context context, View view) {
        super(view);

        image = (ImageView) view.findViewById(R.id.news_list_item_image);

        title = (TextView) view.findViewById(R.id.news_list_item_title);
        FontUtils.applyFont(context, title, FontUtils.mediumFontPath);
    }
}
