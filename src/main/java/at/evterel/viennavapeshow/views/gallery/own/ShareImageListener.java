/*
 * Shares a text message for a tapped own-gallery tile through ShareHelper, looking the image up in
 * ContentManager by adapter position.
 */
package at.evterel.viennavapeshow.views.gallery.own;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.OnGalleryShareClickListener;
import at.evterel.viennavapeshow.model.Comment;
import at.evterel.viennavapeshow.utils.ShareHelper;
import at.evterel.viennavapeshow.utils.api.ContentManager;

class ShareImageListener implements OnGalleryShareClickListener {

    final OwnGalleryActivity activity;

    ShareImageListener(final OwnGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareClick(final int position) {
        Comment image = ContentManager.getInstance().getOwnGallery().get(position);
        String type = activity.getString(R.string.str_mod_of_year);
        // The label defaults to mod-of-the-year and switches to liquid-of-the-year only for type
        // "2"; the label and the image's search id fill the two format arguments of
        // str_share_message.
        if(image.getType().equals("2")) {
            type = activity.getString(R.string.str_liquid_of_year);
        }
        String message = String.format(activity.getString(R.string.str_share_message), type, image.getSearchId());
        ShareHelper shareHelper = new ShareHelper(activity, "", message, null, "");
        shareHelper.share();
    }
}
