/*
 * Looks up a gallery row's image, like button, name, code and share views and wires their click
 * listeners once, at creation. The share button is shown and given a listener only when the owning
 * adapter's showShare is set; otherwise it is GONE and gets none. The listeners keep this holder,
 * so they reach the adapter's callbacks through owner.
 */
package at.evterel.viennavapeshow.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.evterel.viennavapeshow.R;

public class GalleryViewHolder extends RecyclerView.ViewHolder {
    /**
     * The adapter whose callbacks the click listeners call.
     */
    final GalleryAdapter owner;
    ImageView image;
    TextView likeButton;
    TextView nameText;
    TextView codeText;
    ImageView shareButton;

    public GalleryViewHolder(GalleryAdapter adapter, View view) {
        super(view);
        owner = adapter;
        image = (ImageView) view.findViewById(R.id.view_own_gallery_list_item_image);
        likeButton = (TextView) view.findViewById(R.id.view_own_gallery_list_item_like_btn);

        nameText = (TextView) view.findViewById(R.id.view_own_gallery_list_item_name_text);
        codeText = (TextView) view.findViewById(R.id.view_own_gallery_list_item_code_text);

        shareButton = (ImageView) view.findViewById(R.id.view_own_gallery_list_item_share_btn);

        view.setOnClickListener(new GalleryItemClickListener(GalleryViewHolder.this, adapter));
        likeButton.setOnClickListener(new GalleryLikeClickListener(GalleryViewHolder.this, adapter));
        if (adapter.showShare) {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(new GalleryShareClickListener(GalleryViewHolder.this, adapter));
        } else {
            shareButton.setVisibility(View.GONE);
        }

    }
}
