/*
 * Binds a list of PointCard items to expandable cards in a RecyclerView, each with an image,
 * texts, a ten-slot stamp grid and scan, share and route buttons. onBindViewHolder fills each
 * holder and attaches small click objects that hold this adapter and a position, and these objects
 * call back through its package-private listener fields. selectedPosition is shared with
 * CardToggleClickListener, and binding shows expandingLayout only for the card at that index.
 * expandCard and collapseCard animate a card's height over 200 ms with ExpandAnimation2 and
 * CollapseAnimation2.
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
import at.evterel.viennavapeshow.items.PointCard;

import java.util.ArrayList;

public class ViewPointAdapter extends RecyclerView.Adapter<ViewPointViewHolder> {

    private Context context;
    private ArrayList<PointCard> items;
    /**
     * This is the index of the expanded card, or -1 for none. CardToggleClickListener writes it,
     * and onBindViewHolder reads it to choose expandingLayout's visibility.
     */
    int selectedPosition = -1;
    /**
     * These callbacks are read directly by the package's click classes. Each one stays null until
     * it is assigned.
     */
    OnItemClickListener itemClickListener = null;
    OnStampClickListener stampClickListener = null;
    OnShareClickListener shareListener = null;
    OnRouteClickListener routeListener = null;
    OnScanClickListener scanListener = null;
    OnExpandListener expandListener = null;
    OnCollapseListener collapseListener = null;

    public ViewPointAdapter(Context context, ArrayList<PointCard> items) {
        this.context = context;
        this.items = items;
    }

    // Maps a stamp state ("0" disabled, "1" scanned, "2" empty) to its icon
    private int stampIconFor(String icon) {
        switch (icon) {
            case "0":
                return R.mipmap.icon_stamp_disable;
            case "1":
                return R.mipmap.icon_stamp_scanned;
            case "2":
                return R.mipmap.icon_stamp_empty;
        }
        // Any unlisted state returns 0. A null state would already have thrown
        // NullPointerException at the string switch.
        return 0;
    }

    /**
     * The target height from ExpandedHeight.of is taken before the height is zeroed. The view then
     * starts visible at height 0, and ExpandAnimation2 grows it to the target over 200 ms.
     */
    void expandCard(final View v) {
        final int targetHeight = ExpandedHeight.of(v);
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);

        Animation a = new ExpandAnimation2(this, v, targetHeight);
        a.setDuration(200);
        v.startAnimation(a);
    }

    /**
     * This starts from the current measured height, so the view needs to have been laid out
     * already. CollapseAnimation2 sets the view to GONE on the last frame.
     */
    final void collapseCard(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new CollapseAnimation2(this, v, initialHeight);
        a.setDuration(200);
        v.startAnimation(a);
    }

    @Override
    public ViewPointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself. Passing
        // parent still supplies the layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_point_card_list_item, parent, false);
        return new ViewPointViewHolder(context, itemView);
    }

    public void setRouteListener(OnRouteClickListener routeListener) {
        this.routeListener = routeListener;
    }

    public void setScanListener(OnScanClickListener scanListener) {
        this.scanListener = scanListener;
    }

    public void setShareListener(OnShareClickListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onBindViewHolder(final ViewPointViewHolder holder, final int position) {
        // CardToggleClickListener reads this position tag to know which card was tapped.
        holder.itemView.setTag(position);
        ImageLoader.loadImage(context, items.get(position).image, holder.image);
        holder.title.setText(items.get(position).title);
        holder.introduction.setText(items.get(position).introduction);
        // This shows collected stamps over the total, for example "3 / 10".
        holder.stampText.setText(items.get(position).stampsCollected + " / " + items.get(position).stampCount);
        holder.description.setText(items.get(position).description);
        // The list must hold at least ten states, one per slot, or the get calls below throw
        // IndexOutOfBoundsException.
        ArrayList<String> stamps = items.get(position).stamps;
        ImageLoader.loadResource(context, stampIconFor(stamps.get(0)), holder.stampOne);
        ImageLoader.loadResource(context, stampIconFor(stamps.get(1)), holder.stampTwo);
        ImageLoader.loadResource(context, stampIconFor(stamps.get(2)), holder.stampThree);
        ImageLoader.loadResource(context, stampIconFor(stamps.get(3)), holder.stampFour);
        ImageLoader.loadResource(context, stampIconFor(stamps.get(4)), holder.stampFive);
        ImageLoader.loadResource(context, stampIconFor(stamps.get(5)), holder.stampSix);
        ImageLoader.loadResource(context, stampIconFor(stamps.get(6)), holder.stampSeven);
        ImageLoader.loadResource(context, stampIconFor(stamps.get(7)), holder.stampEight);
        ImageLoader.loadResource(context, stampIconFor(stamps.get(8)), holder.stampNine);
        ImageLoader.loadResource(context, stampIconFor(stamps.get(9)), holder.stampTen);

        // stampCount is parsed as an integer, so a non-numeric value throws NumberFormatException.
        // A count of 5 or fewer hides the second stamp row, and a count of 6 shows it.
        if (Integer.valueOf(items.get(position).stampCount) <= 5) {
            holder.stampZoneTwo.setVisibility(View.GONE);
        } else {
            holder.stampZoneTwo.setVisibility(View.VISIBLE);
        }

        // State "0" hides the icon with INVISIBLE rather than GONE, so the remaining icons keep
        // their places.
        if (stamps.get(0).equals("0")) {
            holder.stampOne.setVisibility(View.INVISIBLE);
        } else {
            holder.stampOne.setVisibility(View.VISIBLE);
        }

        if (stamps.get(1).equals("0")) {
            holder.stampTwo.setVisibility(View.INVISIBLE);
        } else {
            holder.stampTwo.setVisibility(View.VISIBLE);
        }

        if (stamps.get(2).equals("0")) {
            holder.stampThree.setVisibility(View.INVISIBLE);
        } else {
            holder.stampThree.setVisibility(View.VISIBLE);
        }

        if (stamps.get(3).equals("0")) {
            holder.stampFour.setVisibility(View.INVISIBLE);
        } else {
            holder.stampFour.setVisibility(View.VISIBLE);
        }

        if (stamps.get(4).equals("0")) {
            holder.stampFive.setVisibility(View.INVISIBLE);
        } else {
            holder.stampFive.setVisibility(View.VISIBLE);
        }

        if (stamps.get(5).equals("0")) {
            holder.stampSix.setVisibility(View.INVISIBLE);
        } else {
            holder.stampSix.setVisibility(View.VISIBLE);
        }

        if (stamps.get(6).equals("0")) {
            holder.stampSeven.setVisibility(View.INVISIBLE);
        } else {
            holder.stampSeven.setVisibility(View.VISIBLE);
        }

        if (stamps.get(7).equals("0")) {
            holder.stampEight.setVisibility(View.INVISIBLE);
        } else {
            holder.stampEight.setVisibility(View.VISIBLE);
        }

        if (stamps.get(8).equals("0")) {
            holder.stampNine.setVisibility(View.INVISIBLE);
        } else {
            holder.stampNine.setVisibility(View.VISIBLE);
        }

        if (stamps.get(9).equals("0")) {
            holder.stampTen.setVisibility(View.INVISIBLE);
        } else {
            holder.stampTen.setVisibility(View.VISIBLE);
        }

        // Each stamp slot gets its own listener, which carries this position and the slot's
        // zero-based index from 0 to 9.
        if (stampClickListener != null) {
            holder.stampOne.setOnClickListener(new StampOneClickListener(this, position, holder));
            holder.stampTwo.setOnClickListener(new StampTwoClickListener(this, position, holder));
            holder.stampThree.setOnClickListener(new StampThreeClickListener(this, position, holder));
            holder.stampFour.setOnClickListener(new StampFourClickListener(this, position, holder));
            holder.stampFive.setOnClickListener(new StampFiveClickListener(this, position, holder));
            holder.stampSix.setOnClickListener(new StampSixClickListener(this, position, holder));
            holder.stampSeven.setOnClickListener(new StampSevenClickListener(this, position, holder));
            holder.stampEight.setOnClickListener(new StampEightClickListener(this, position, holder));
            holder.stampNine.setOnClickListener(new StampNineClickListener(this, position, holder));
            holder.stampTen.setOnClickListener(new StampTenClickListener(this, position, holder));
        }

        // The scan, share and route click classes call their callback without a null check, so
        // each one is attached only when its callback is set.
        if (scanListener != null) {
            holder.scanButton.setOnClickListener(new ScanClickListener(this, position));
        }

        if (shareListener != null) {
            holder.shareButton.setOnClickListener(new ShareClickListener(this, position));
        }

        if (routeListener != null) {
            holder.routeButton.setOnClickListener(new RouteClickListener(this, position));
        }

        // A new toggle listener is attached on every bind. It takes the position from the item
        // view's tag instead of capturing it.
        holder.itemView.setOnClickListener(new CardToggleClickListener(this, holder));

        // Holders are recycled between positions, so every bind restores the expanded or collapsed
        // state.
        if (selectedPosition == position) {
            holder.expandingLayout.setVisibility(View.VISIBLE);
        } else {
            holder.expandingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * selectedPosition is not reset here, so after a swap the card at the old index stays expanded
     * if that index still exists.
     */
    public void setItems(ArrayList<PointCard> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // items must not be null, because its size is read directly.
        return items.size();
    }

}
