/*
 * Records the tapped card's position in the activity and starts the QR scan; onActivityResult
 * later reads the card at that position to redeem it.
 */
package at.evterel.viennavapeshow.views.pointscard;

import at.evterel.viennavapeshow.adapter.OnScanClickListener;

class ScanListener implements OnScanClickListener
{
    final PointCardsWithCategoryIDActivity activity;

    ScanListener(PointCardsWithCategoryIDActivity parent) { activity = parent; }

    @Override
    public void onScanClick(int position)
    {
        activity.selectedPosition = position;
        activity.startScan(activity.selectedPosition);
    }
}
