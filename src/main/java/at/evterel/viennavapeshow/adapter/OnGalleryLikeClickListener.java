/*
 * Callback for a gallery like-button tap, given the row's adapter position.
 */
package at.evterel.viennavapeshow.adapter;

public interface OnGalleryLikeClickListener {
    public void onLikeClick(int position);
}
