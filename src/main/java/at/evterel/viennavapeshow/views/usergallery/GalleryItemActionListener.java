/*
 * Turns a like tap in the gallery list into a vote. It picks the list the current tab shows, reads
 * the Comment id at the tapped position, shows the loading indicator and calls
 * ContentManager.voteForImage. The indicator is dismissed in UserGalleryFragment's
 * GalleryListEvent handler.
 */
package at.evterel.viennavapeshow.views.usergallery;

import android.text.TextUtils;

import at.evterel.viennavapeshow.adapter.OnGalleryLikeClickListener;
import at.evterel.viennavapeshow.model.Comment;
import at.evterel.viennavapeshow.utils.api.ContentManager;

class GalleryItemActionListener implements OnGalleryLikeClickListener {

    final UserGalleryFragment owner;

    GalleryItemActionListener(UserGalleryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLikeClick(int position) {

        // Stays empty for a tab code other than "2", "4" or "6", and then no vote is sent.
        String itemId = "";

        switch (this.owner.currentTab2) {
            case "2":
                itemId = ((Comment) this.owner.newItems.get(position)).getId();
                break;
            case "4":
                itemId = ((Comment) this.owner.voteItems.get(position)).getId();
                break;
            case "6":
                itemId = ((Comment) this.owner.searchResults.get(position)).getId();
                break;
        }

        if (!TextUtils.isEmpty(itemId)) {
            if (this.owner.loadingIndicator != null && !this.owner.loadingIndicator.isShown()) {
                this.owner.loadingIndicator.show();
            }
            ContentManager.getInstance().voteForImage(itemId);
        }
    }
}
