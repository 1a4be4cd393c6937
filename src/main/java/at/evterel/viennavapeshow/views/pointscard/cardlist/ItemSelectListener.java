/*
 * Stores the tapped card's adapter position in the view's selectedPosition, then starts the QR
 * scan. onActivityResult later reads the card back from that position.
 */
package at.evterel.viennavapeshow.views.pointscard.cardlist;

import at.evterel.viennavapeshow.adapter.OnScanClickListener;

class ItemSelectListener implements OnScanClickListener {
    final PointCardView owner;

    ItemSelectListener(PointCardView owner) {
        this.owner = owner;
    }

    @Override
    public void onScanClick(int currentItem) {
        owner.selectedPosition = currentItem;
        owner.startScan(owner.selectedPosition);
    }
}
