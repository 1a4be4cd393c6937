/*
 * Callback for a gallery share-button tap, given the row's adapter position.
 */
package at.evterel.viennavapeshow.adapter;

public interface OnGalleryShareClickListener {
    public void onShareClick(int position);
}
