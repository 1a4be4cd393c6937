/*
 * Forwards a point card row's scan tap to the owning activity, which keeps the row position and
 * starts a scan for it.
 */
package at.evterel.viennavapeshow.views.pointscard.pointcardcategories;

import at.evterel.viennavapeshow.adapter.OnScanClickListener;

class PointCardCategoryClickHandler implements OnScanClickListener
{
    final PointCardsActivity activity;

    PointCardCategoryClickHandler( PointCardsActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onScanClick( int position )
    {
        // Set before startScan, which then receives this same value.
        activity.selectedPosition = position;

        activity.startScan( activity.selectedPosition );
    }
}
