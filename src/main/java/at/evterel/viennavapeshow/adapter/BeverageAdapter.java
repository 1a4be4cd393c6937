/*
 * Binds a list of BeverageItem values into RecyclerView rows and shows the description of at most
 * one selected row. onBindViewHolder fills each row's image, title, vertical category, price and
 * description, and shows the description only for the row at selectedPosition; every other row
 * gets GONE. Each row's click goes to an ExpandToggleClickListener built with this adapter and the
 * holder, while expandView and collapseView animate a view's height over 200 ms.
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
import at.evterel.viennavapeshow.data.BeverageItem;

import java.util.ArrayList;

public class BeverageAdapter extends RecyclerView.Adapter<BeverageViewHolder> {

    private ArrayList<BeverageItem> items = null;
    private Context context;
    /**
     * Row whose description is bound visible; -1 means none, which no valid position equals, so
     * every row binds collapsed.
     */
    int selectedPosition = -1;
    OnGalleryItemClickListener2 listener;


    public BeverageAdapter(Context context, ArrayList<BeverageItem> list) {
        this.context = context;
        items = list;
    }

    void expandView(final View v) {
        final int targetHeight = ExpandedHeight.of(v);

        // The height is zeroed before the view becomes visible so the animation grows it from
        // nothing up to targetHeight.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new ExpandAnimation3(BeverageAdapter.this,v,targetHeight);

        a.setDuration(200);
        v.startAnimation(a);
    }

    final void collapseView(final View v) {
        // The collapse starts from the height the view last measured at.
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new CollapseAnimation3(BeverageAdapter.this,v,initialHeight);

        a.setDuration(200);
        v.startAnimation(a);
    }

    @Override
    public BeverageViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_beverages_list_item, viewGroup, false);
        return new BeverageViewHolder(context,itemView);
    }

    @Override
    public void onBindViewHolder(BeverageViewHolder viewHolder, int position) {
        // The bound position is kept as the row's tag; rows are recycled, so this is rewritten on
        // each bind.
        viewHolder.itemView.setTag(position);
        ImageLoader.loadImage(context,items.get(position).imageUrl,viewHolder.image);
        viewHolder.title.setText(items.get(position).title);
        viewHolder.categoryText.setVerticalText(items.get(position).category);
        viewHolder.price.setText(items.get(position).price);
        // A new listener is attached on every bind, replacing the one left from the row's previous
        // position.
        viewHolder.itemView.setOnClickListener(new ExpandToggleClickListener(BeverageAdapter.this, viewHolder));

        viewHolder.description.setText(items.get(position).description);
        // Visibility is set in both branches because a recycled row may still carry the state of
        // the row it showed before.
        if(selectedPosition == position){
            viewHolder.description.setVisibility(View.VISIBLE);
        } else {
            viewHolder.description.setVisibility(View.GONE);
        }
    }

    public void setItems(ArrayList<BeverageItem> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
