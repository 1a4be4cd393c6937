/*
 * Closes the activity's OK dialog when its button is pressed; the dialog passed to the callback is
 * ignored, and the activity's okDialog field is dismissed instead.
 */
package at.evterel.viennavapeshow.views.pointscard.pointcardcategories;

import android.support.v4.app.DialogFragment;

import at.evterel.atlibrary.view.dialog.DialogButtonListener;

class PointCardsDialogHandler implements DialogButtonListener
{
    final PointCardsActivity activity;

    PointCardsDialogHandler( PointCardsActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onButtonClick( DialogFragment fragmentDialog )
    {
        activity.okDialog.dismiss();
    }
}
