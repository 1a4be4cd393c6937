/*
 * Feeds a list of Comment entries into gallery rows, each showing an image, user name, search id
 * and vote count. The adapter holds three optional click callbacks and the showShare flag.
 * GalleryViewHolder reads showShare when a row is created, and its click listeners look up the
 * callbacks through the holder's owner at click time, so a callback set later still reaches rows
 * already built. setItems swaps the list and redraws every row.
 */
package at.evterel.viennavapeshow.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.evterel.atlibrary.utils.ImageLoader;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.model.Comment;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryViewHolder> {

    /**
     * Read by GalleryViewHolder at creation to show or hide the share button, and again by the
     * share click listener on each click.
     */
    boolean showShare = false;
    OnGalleryItemClickListener itemClickListener = null;
    OnGalleryLikeClickListener likeClickListener = null;

    OnGalleryShareClickListener shareClickListener = null;
    private ArrayList<Comment> items = null;

    public GalleryAdapter(boolean showShare) {
        // Starts with an empty list so getItemCount returns 0 before setItems is called.
        items = new ArrayList<>();
        this.showShare = showShare;
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_own_gallery_list_item, viewGroup, false);
        return new GalleryViewHolder(GalleryAdapter.this, itemView);
    }

    public void setOnItemClickListener(OnGalleryItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnLikeClickListener(OnGalleryLikeClickListener listener) {
        this.likeClickListener = listener;
    }

    public void setOnShareClickListener(OnGalleryShareClickListener listener) {
        this.shareClickListener = listener;
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder viewHolder, int position) {

        // Only an image string matching the WEB_URL pattern is loaded; anything else shows the
        // placeholder directly.
        if (Patterns.WEB_URL.matcher(items.get(position).getImage()).matches()) {
            ImageLoader.loadImageWithSize(viewHolder.itemView.getContext(), items.get(position).getImage(), viewHolder.image,
                    R.mipmap.image_placeholder, R.mipmap.image_placeholder);
        } else {
            viewHolder.image.setImageResource(R.mipmap.image_placeholder);
        }
        viewHolder.nameText.setText(items.get(position).getUserName());
        viewHolder.codeText.setText(items.get(position).getSearchId());
        viewHolder.likeButton.setText(items.get(position).getVotes());
    }

    public void setItems(ArrayList<Comment> list) {
        // A null list is replaced by an empty one so getItemCount and binding never see null.
        items = list == null ? new ArrayList<Comment>() : list;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
}
