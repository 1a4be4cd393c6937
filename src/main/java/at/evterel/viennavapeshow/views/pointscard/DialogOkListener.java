/*
 * Dismisses the activity's shared dialog when its positive button is confirmed; the activity
 * reuses that one dialog for every redemption result.
 */
package at.evterel.viennavapeshow.views.pointscard;

import android.support.v4.app.DialogFragment;

import at.evterel.atlibrary.view.dialog.DialogCallback;

class DialogOkListener implements DialogCallback
{
    final PointCardsWithCategoryIDActivity activity;

    DialogOkListener(PointCardsWithCategoryIDActivity parent) { activity = parent; }

    @Override
    public void onConfirm(DialogFragment dialogFragment)
    { activity.dialog.dismiss(); }
}
