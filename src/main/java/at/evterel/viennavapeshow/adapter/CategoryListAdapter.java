/*
 * Backs an AdapterView with category rows, each showing an optional image and a title with an item
 * count. getView inflates a row once and stores a CategoryListViewHolder in the view's tag, then
 * reuses that holder for recycled rows. setItems swaps the list and asks the view to redraw. The
 * row animation restarts on every bind, whether or not the row was recycled.
 */
package at.evterel.viennavapeshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import at.evterel.atlibrary.utils.FontUtils;
import at.evterel.atlibrary.utils.ImageLoader;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.items.CategoryItem;

import java.util.List;

public class CategoryListAdapter extends BaseAdapter {


    private Context context;
    private List<CategoryItem> items;

    private ItemMarker listener = null;

    public CategoryListAdapter(Context context, List<CategoryItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Keeps the given list by reference rather than copying it, and notifyDataSetChanged makes the
     * AdapterView re-query getCount and rebind visible rows.
     */
    public void setItems(List<CategoryItem> items) {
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
        // Ids are simply positions, so the same id refers to a different item after setItems
        // reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CategoryListViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once. Otherwise the holder cached in the tag is reused.
        if (convertView == null) {
            holder = new CategoryListViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.view_category_list_item, parent, false);

            holder.image = (ImageView) convertView.findViewById(R.id.category_list_item_image);

            holder.title = (TextView) convertView.findViewById(R.id.category_list_item_title);
            FontUtils.applyFont(context, holder.title, FontUtils.mediumFontPath);

            convertView.setTag(holder);
        } else {
            holder = (CategoryListViewHolder) convertView.getTag();
        }
        // An empty imageUrl hides the image with GONE. The other branch must reset VISIBLE because
        // a recycled row may have been hidden for an earlier item.
        if (items.get(position).imageUrl.equals("")) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, items.get(position).imageUrl, holder.image);
        }

        // For example, title "Liquids" with itemCount 12 is shown as "Liquids (12)".
        holder.title.setText(items.get(position).title + " (" + items.get(position).itemCount + ")");
        // The animation is loaded and started on each bind, so scrolling back to a row replays it,
        // and the 300 ms duration replaces whatever the resource sets.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.list_item_anim);
        anim.setDuration(300);
        convertView.startAnimation(anim);
        return convertView;
    }
}
