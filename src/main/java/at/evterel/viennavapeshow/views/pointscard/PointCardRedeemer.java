/*
 * Sends a scanned QR code for a chosen card to ContentManager, and later turns that redemption's
 * result code into text for the user. The activity calls redeemPointCard after a scan and
 * mapResultToMessage when the result event arrives, so both steps use the same activity context.
 */
package at.evterel.viennavapeshow.views.pointscard;

import android.support.v4.app.FragmentActivity;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.utils.api.ContentManager;

public class PointCardRedeemer {
    private FragmentActivity activity = null;

    public PointCardRedeemer(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Success codes come back unchanged ("0", "100000") so the caller can test for them; any code
     * not listed here returns an empty string.
     */
    public String mapResultToMessage(String result) {
        Logger.logErrorForClass(getClass(), "result:" + result);

        String message = "";

        if (result.equals("-60000")) {
            message = activity.getApplicationContext().getString(R.string.string_error_no_service);
        } else if (result.equals("-60003")) {
            message = activity.getApplicationContext().getString(R.string.string_error_qr_code);
        } else if (result.equals("-60006")) {
            message = activity.getApplicationContext().getString(R.string.string_error_qr_code);
        } else if (result.equals("-60004")) {
            message = activity.getApplicationContext().getString(R.string.string_error_qr_code);
        } else if (result.equals("-60005")) {
            message = activity.getApplicationContext().getString(R.string.string_error_qr_code);
        } else if (result.equals("100000")) {
            message = "100000";
        } else if (result.equals("0")) {
            message = "0";
        }

        return message;
    }

    public void redeemPointCard(String qrContent, String selectedPointCardId) {
        // Returns nothing; the activity handles the outcome in its RedeemStampEvent handler.
        ContentManager.getInstance().redeemStamp(activity.getApplicationContext(), selectedPointCardId, qrContent);
    }
}
