/*
 * Binds MealItem values into RecyclerView rows and lets one row at a time show its description.
 * selectedPosition names that row, and onBindViewHolder shows the description only there.
 * MealItemClickListener, attached to each row, changes selectedPosition and calls expandView or
 * collapseView, which animate the height over 200 ms with ExpandAnimation or CollapseAnimation.
 */
package at.evterel.viennavapeshow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import at.evterel.atlibrary.utils.ImageLoader;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.items.MealItem;

import java.util.ArrayList;

public class MealAdapter extends RecyclerView.Adapter<MealViewHolder> {

    private ArrayList<MealItem> items = null;
    private Context context;
    OnMealItemClickListener listener;
    /**
     * Index of the row with the open description, or -1 for none; MealItemClickListener writes it.
     */
    int selectedPosition = -1;

    public MealAdapter(Context context, ArrayList<MealItem> list) {
        this.context = context;
        items = list;
    }

    void expandView(final View v) {
        final int targetHeight = ExpandedHeight.of(v);

        // The height is set to 0 before the view turns visible so ExpandAnimation grows it from
        // nothing up to targetHeight.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new ExpandAnimation(MealAdapter.this, v, targetHeight);
        a.setDuration(200);
        v.startAnimation(a);
    }

    final void collapseView(final View v) {
        // The collapse starts from the height the view last measured at.
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new CollapseAnimation(MealAdapter.this, v, initialHeight);

        a.setDuration(200);
        v.startAnimation(a);
    }

    @Override
    public MealViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_meals_list_item, viewGroup, false);
        return new MealViewHolder(context, itemView);
    }

    @Override
    public void onBindViewHolder(MealViewHolder viewHolder, int position) {
        // The position is stored in the row's tag; MealItemClickListener reads it back with a cast
        // to int.
        viewHolder.itemView.setTag(position);
        // A null or empty image URL skips the load and shows the placeholder.
        if (items.get(position).imageUrl != null && !items.get(position).imageUrl.equals("")) {
            ImageLoader.loadImage(context, items.get(position).imageUrl, viewHolder.image);
        } else {
            viewHolder.image.setImageResource(R.mipmap.image_placeholder);
        }
        viewHolder.title.setText(items.get(position).title);
        viewHolder.category.setVerticalText(items.get(position).category);
        viewHolder.price.setText(items.get(position).price);
        viewHolder.description.setText(items.get(position).description);
        viewHolder.itemView.setOnClickListener(new MealItemClickListener(MealAdapter.this, viewHolder));
        // Both branches set visibility because a recycled row may still show the state of its
        // previous position.
        if (selectedPosition == position) {
            viewHolder.description.setVisibility(View.VISIBLE);
        } else {
            viewHolder.description.setVisibility(View.GONE);
        }
    }

    public void setItems(ArrayList<MealItem> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
