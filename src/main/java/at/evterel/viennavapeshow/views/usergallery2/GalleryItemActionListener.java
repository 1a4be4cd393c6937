package at.evterel.viennavapeshow.views.usergallery2;

import android.text.TextUtils;

import at.evterel.viennavapeshow.adapter.OnGalleryLikeClickListener;
import at.evterel.viennavapeshow.utils.api.ContentManager;

/**
 * Click listener for votes on an item.
 */
class GalleryItemActionListener implements OnGalleryLikeClickListener {

    /**
     * Sends a vote for the tapped item. The VoteImageEvent handler closes the indicator
     * afterwards.
     */
    final UserGalleryFragment outer;

    GalleryItemActionListener(UserGalleryFragment frag) {
        outer = frag;
    }

    @Override
    public void onLikeClick(int position) {
        // get item id
        String itemId = "";
        // position indexes the list of the current tab, so it must match what the adapter shows.
        // For an unknown tab, itemId stays empty and no request is sent.
        switch (outer.currentTab){
            case "1":
                itemId = outer.newItems.get(position).getId();
                break;
            case "3":
                itemId = outer.voteItems.get(position).getId();
                break;
            case "6":
                itemId = outer.searchResults.get(position).getId();
                break;
        }
        // check valid id
        if (!TextUtils.isEmpty(itemId)){
            // show loadingIndicator
            if (outer.loadingIndicator != null && outer.loadingIndicator.isShown() == false)
                outer.loadingIndicator.show();
            // load from API
            ContentManager.getInstance().voteForImage(itemId);
        }
    }
}
