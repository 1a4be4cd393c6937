/*
 * RecyclerView adapter for category rows, using the same layout and binding rules as
 * CategoryListAdapter. onCreateViewHolder and onBindViewHolder delegate to createHolder and
 * bindHolder. bindHolder writes the position into the item view's tag, and the shared
 * CategoryClickListener reads it back on a click. The listener field is package-visible so that
 * CategoryClickListener can reach it.
 */
package at.evterel.viennavapeshow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.evterel.atlibrary.utils.ImageLoader;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.items.CategoryItem;

import java.util.List;

public class CategoryRecyclerAdapter extends RecyclerView.Adapter {


    private Context context;
    private List<CategoryItem> items;
    OnCategoryItemClickListener listener;

    public CategoryRecyclerAdapter(Context context, List<CategoryItem> items) {
        this.context = context;
        this.items = items;
    }

    public OnCategoryItemClickListener getListener() {
        return listener;
    }

    /**
     * Inflates the same layout as CategoryListAdapter. viewType is ignored, so every row uses one
     * layout.
     */
    public CategoryRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_category_list_item, parent, false);
        return new CategoryRecyclerViewHolder(context, view);
    }

    /**
     * Set this before rows are bound. bindHolder attaches click handling only when a listener is
     * present, so rows bound earlier get none until they are rebound.
     */
    public void setListener(OnCategoryItemClickListener listener) {
        this.listener = listener;
    }

    public void bindHolder(final CategoryRecyclerViewHolder holder, final int position) {
        // The tag is rewritten on every bind so a recycled view reports its current position, not
        // the one it was first bound to.
        holder.itemView.setTag(position);

        // An empty imageUrl hides the image. The VISIBLE branch undoes a GONE left on a recycled
        // holder.
        if (items.get(position).imageUrl.equals("")) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, items.get(position).imageUrl, holder.image);
        }
        holder.title.setText(items.get(position).title + " (" + items.get(position).itemCount + ")");

        // A new CategoryClickListener is created on each bind. When listener is null nothing is
        // set, and a recycled view keeps whatever handler it already had.
        if (listener != null) {
            holder.itemView.setOnClickListener(new CategoryClickListener(this));
        }
    }

    public void setItems(List<CategoryItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates CategoryRecyclerViewHolder
        // instances.
        bindHolder((CategoryRecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

}
