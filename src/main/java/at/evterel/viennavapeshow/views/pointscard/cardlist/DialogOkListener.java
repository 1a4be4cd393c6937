/*
 * Dismisses the PointCardView's shared result dialog when its OK button is pressed. That same
 * dialog shows both redemption errors and congratulations.
 */
package at.evterel.viennavapeshow.views.pointscard.cardlist;

import android.support.v4.app.DialogFragment;

import at.evterel.atlibrary.view.dialog.DialogCallback;

class DialogOkListener implements DialogCallback {
    final PointCardView owner;

    DialogOkListener(PointCardView owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(DialogFragment dialogFragment) {
        owner.dialog.dismiss();
    }
}
