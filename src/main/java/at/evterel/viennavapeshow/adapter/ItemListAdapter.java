/*
 * Shows a list of NearbyItem values in a ListView-style widget, each row with a logo, title and
 * address. getView inflates a row and caches its child views in an ItemViewHolder tag only when no
 * recycled view is given, then fills the logo and text for the current position. setItems swaps
 * the whole list and tells the widget to redraw.
 */
package at.evterel.viennavapeshow.adapter;

import android.content.Context;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import at.evterel.atlibrary.utils.FontUtils;
import at.evterel.atlibrary.utils.ImageLoader;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.items.NearbyItem;

import java.util.ArrayList;

public class ItemListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NearbyItem> items  = null;

    public ItemListAdapter(Context context,ArrayList<NearbyItem> list) {
        this.context = context;
        this.items = list;
    }

    /**
     * Keeps the passed list reference rather than a copy, so later changes to that list are seen
     * on the next redraw.
     */
    public void setItems(ArrayList<NearbyItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder holder;

        if(convertView == null) {

            holder = new ItemViewHolder(this);

            convertView = LayoutInflater.from(context).inflate(R.layout.view_item_list_item,parent,false);
            holder.icon = (ImageView) convertView.findViewById(R.id.view_near_by_location_list_item_logo);
            holder.title = (TextView) convertView.findViewById(R.id.view_info_listview_item_Title);
            holder.address = (TextView) convertView.findViewById(R.id.view_info_listview_item_address);
            holder.indicator = (ImageView) convertView.findViewById(R.id.view_near_by_location_list_item_indicator);
            // The default font is applied to the whole inflated row, once, when it is created.
            FontUtils.applyDefaultFont(context,convertView);

            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag, so no lookups are repeated.
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Loads the logo only when it is non-null and matches WEB_URL. Otherwise the icon
        // shows the placeholder.
        if(items.get(position).logoUrl != null && Patterns.WEB_URL.matcher(items.get(position).logoUrl).matches()) {
            ImageLoader.loadImage(context, items.get(position).logoUrl, holder.icon);
        } else {
            holder.icon.setImageResource(R.mipmap.image_placeholder);
        }

        holder.title.setText(items.get(position).title);
        holder.address.setText(items.get(position).address);


        return convertView;
    }
}
