/*
 * Handles the like button on an own-gallery tile. It maps the adapter position to an image id in
 * ContentManager's own-gallery list, shows the loading dialog and sends a vote for that image. The
 * activity's VoteImageEvent handler then raises the matching item's vote count.
 */
package at.evterel.viennavapeshow.views.gallery.own;

import at.evterel.viennavapeshow.adapter.OnGalleryLikeClickListener;
import at.evterel.viennavapeshow.utils.api.ContentManager;

class DeleteImageListener implements OnGalleryLikeClickListener {

    final OwnGalleryActivity activity;

    DeleteImageListener(final OwnGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLikeClick(final int position) {
        //get image id
        String imageId = ContentManager.getInstance().getOwnGallery().get(position).getId();
        //show loading dialog
        if(activity.loadingDialog != null && !activity.loadingDialog.isShown()) {
            // The VoteImageEvent handler in OwnGalleryActivity dismisses this dialog.
            activity.loadingDialog.show();
        }
        ContentManager.getInstance().voteForImage(imageId);
    }
}
