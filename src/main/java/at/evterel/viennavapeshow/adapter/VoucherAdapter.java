/*
 * Binds VoucherItem entries to expandable voucher cards in a RecyclerView, each with an image,
 * texts, an optional amount and three action views. The click objects capture this adapter and the
 * bound position and call its listener fields. selectedPosition marks the card whose
 * expandingLayout is shown on bind. expandCard and collapseCard run VoucherExpandAnimation and
 * VoucherCollapseAnimation over 200 ms.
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
import at.evterel.viennavapeshow.items.VoucherItem;

import java.util.ArrayList;

public class VoucherAdapter extends RecyclerView.Adapter<VoucherViewHolder> {

    private Context context;
    private ArrayList<VoucherItem> items;
    /**
     * -1 means no voucher is expanded.
     */
    int selectedPosition = -1;
    OnVoucherItemClickListener itemClickListener = null;
    /**
     * This is assigned through setInfoListener, and it decides whether the share button gets a
     * handler.
     */
    OnItemRemovedListener infoClickListener = null;
    /**
     * This is assigned through setDetailListener, and it decides whether the route button gets a
     * handler.
     */
    OnItemCollapseListener detailListener = null;
    /**
     * This is assigned through setActionListener, and VoucherClickListener calls it for the scan
     * image.
     */
    OnSelectionChangedListener actionListener = null;
    OnItemExpandListener expandListener = null;
    OnItemCollapseListener collapseListener = null;

    public VoucherAdapter(Context context, ArrayList<VoucherItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The target height is read first, then the view is zeroed and shown so that it grows from
     * nothing.
     */
    void expandCard(final View v) {
        final int targetHeight = ExpandedHeight.of(v);
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);

        Animation a = new VoucherExpandAnimation(this, v, targetHeight);
        a.setDuration(200);
        v.startAnimation(a);
    }

    final void collapseCard(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new VoucherCollapseAnimation(this, v, initialHeight);
        a.setDuration(200);
        v.startAnimation(a);
    }

    @Override
    public VoucherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_vouchers_list_item, parent, false);
        return new VoucherViewHolder(context, itemView);
    }

    public void setDetailListener(OnItemCollapseListener listener) {
        this.detailListener = listener;
    }

    public void setActionListener(OnSelectionChangedListener listener) {
        this.actionListener = listener;
    }

    public void setInfoListener(OnItemRemovedListener listener) {
        this.infoClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final VoucherViewHolder holder, final int position) {
        holder.itemView.setTag(position);

        ImageLoader.loadImage(context, items.get(position).image, holder.image);
        holder.title.setText(items.get(position).title);
        holder.introduction.setText(items.get(position).introduction);
        holder.description.setText(items.get(position).description);
        // An empty amount hides the field with GONE so it takes no space. A null amount throws
        // NullPointerException here.
        if (!items.get(position).amount.equals("")) {
            holder.amount.setText(items.get(position).amount);
            holder.amount.setVisibility(View.VISIBLE);
        } else {
            holder.amount.setVisibility(View.GONE);
        }
        holder.days.setText(items.get(position).days);

        // Each action view gets a handler only when its listener field is set.
        if (actionListener != null) {
            holder.scanImage.setOnClickListener(new VoucherClickListener(this, position));
        }

        if (infoClickListener != null) {
            holder.shareButton.setOnClickListener(new PositionClickListener(this, position));
        }

        if (detailListener != null) {
            holder.routeButton.setOnClickListener(new SecondaryClickListener(this, position));
        }

        holder.itemView.setOnClickListener(new VoucherToggleListener(this, holder));

        // Holders are recycled, so every bind restores the expansion state from selectedPosition.
        if (selectedPosition == position) {
            holder.expandingLayout.setVisibility(View.VISIBLE);
        } else {
            holder.expandingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This replaces the list and redraws every row, and selectedPosition is kept.
     */
    public void setItems(ArrayList<VoucherItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
