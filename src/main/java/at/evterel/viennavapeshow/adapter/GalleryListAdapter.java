/*
 * Lists gallery entries, each row showing up to three preview images plus a title and a text.
 * getView inflates the row layout once, caches its five views and their fonts in a
 * GalleryListViewHolder stored in the row's tag, and on every call rebinds the images and texts
 * from the GalleryInfo at that position. setItems replaces the backing list and asks the
 * AdapterView to redraw.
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
import at.evterel.atlibrary.utils.ImageLoader;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.entities.GalleryInfo;

import java.util.ArrayList;

public class GalleryListAdapter extends BaseAdapter {

    Context context;
    private LayoutInflater inflater;
    /**
     * Typed as ArrayList rather than List, so the constructor and setItems both require that
     * concrete type.
     */
    private ArrayList<GalleryInfo> items;

    public GalleryListAdapter(Context context, ArrayList<GalleryInfo> items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }

    /**
     * The list is held by reference, and notifyDataSetChanged makes the AdapterView re-read
     * getCount and rebind visible rows.
     */
    public void setItems(ArrayList<GalleryInfo> items) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GalleryListViewHolder holder;
        // Fonts are applied only here, when the row is first inflated, so recycled rows keep them
        // without reapplying them on each bind.
        if (convertView == null) {
            holder = new GalleryListViewHolder();
            convertView = inflater.inflate(R.layout.view_galleries_list_item, parent, false);

            holder.image1 = (ImageView) convertView.findViewById(R.id.view_galleries_listView_item_image_1);
            holder.image2 = (ImageView) convertView.findViewById(R.id.view_galleries_listView_item_image_2);
            holder.image3 = (ImageView) convertView.findViewById(R.id.view_galleries_listView_item_image_3);
            holder.title = (TextView) convertView.findViewById(R.id.view_galleries_listView_item_title);
            FontUtils.applyFont(context, holder.title, FontUtils.mediumFontPath);
            holder.text = (TextView) convertView.findViewById(R.id.view_galleries_listView_item_text);
            FontUtils.applyDefaultFont(context, holder.text);
            convertView.setTag(holder);
        } else {
            holder = (GalleryListViewHolder) convertView.getTag();
        }
        final GalleryInfo item = items.get(position);
        // A URL that is "" or " " counts as missing and its slot is set GONE. Each other branch
        // sets VISIBLE to undo a hide left on a recycled row. For example, if imageUrl2 is " " and
        // the other two are set, the row shows two images.
        if (item.imageUrl1.equals("") || item.imageUrl1.equals(" ")) {
            holder.image1.setVisibility(View.GONE);
        } else {
            holder.image1.setVisibility(View.VISIBLE);
            // The placeholder mipmap is passed as the image to show if the load fails.
            ImageLoader.loadImageWithError(context, item.imageUrl1, holder.image1, R.mipmap.image_placeholder);
        }
        if (item.imageUrl2.equals("") || item.imageUrl2.equals(" ")) {
            holder.image2.setVisibility(View.GONE);
        } else {
            holder.image2.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithError(context, item.imageUrl2, holder.image2, R.mipmap.image_placeholder);
        }

        if (item.imageUrl3.equals("") || item.imageUrl3.equals(" ")) {
            holder.image3.setVisibility(View.GONE);
        } else {
            holder.image3.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithError(context, item.imageUrl3, holder.image3, R.mipmap.image_placeholder);
        }

        // Title and text are set on every bind so a recycled row never shows the previous entry's
        // strings.
        holder.title.setText(item.title);
        holder.text.setText(item.text);

        return convertView;
    }
}
