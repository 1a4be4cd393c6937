/*
 * Serves a list of InfoItem values to a ListView-style widget, each row an icon and a title.
 * getView inflates a row only when no recycled view is offered, caches its two child views in an
 * InfoViewHolder stored as the view's tag, and on reuse reads them back from the tag before
 * filling in the item.
 */
package at.evterel.viennavapeshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import at.evterel.atlibrary.utils.FontUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.data.InfoItem;

import java.util.List;

public class InfoListAdapter extends BaseAdapter {

    private Context context;
    private List<InfoItem> items  = null;

    public InfoListAdapter(Context context,List<InfoItem> list) {
        this.context = context;
        this.items = list;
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
        // The id is just the position, e.g. row 3 has id 3.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        InfoViewHolder holder;

        if(convertView == null) {

            holder = new InfoViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.view_info_list_item,parent,false);
            holder.icon = (ImageView) convertView.findViewById(R.id.view_info_listview_item_icon);
            holder.text = (TextView) convertView.findViewById(R.id.view_info_listview_item_text);
            // The font is applied once per inflated view; recycled views keep it.
            FontUtils.applyDefaultFont(context,holder.text);

            convertView.setTag(holder);
        } else {
            holder = (InfoViewHolder) convertView.getTag();
        }

        holder.icon.setImageResource(items.get(position).iconResId);
        holder.text.setText(items.get(position).title);

        return convertView;
    }
}
