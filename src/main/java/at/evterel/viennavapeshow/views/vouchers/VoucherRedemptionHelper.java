/*
 * Turns redemption result codes into user-facing text, and starts a redemption through the
 * ContentManager singleton. The host activity supplies the context for both. The result of a
 * redemption arrives separately: the caller in this package receives it as a RedeemVoucherEvent
 * and passes its code to toResultMessage.
 */
package at.evterel.viennavapeshow.views.vouchers;

import android.support.v4.app.FragmentActivity;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.utils.api.ContentManager;

public class VoucherRedemptionHelper {

    /**
     * Kept only for its application context, used for string lookups and for the redemption
     * request.
     */
    private FragmentActivity host;

    public VoucherRedemptionHelper(FragmentActivity host) {
        this.host = host;
    }

    /**
     * Codes are compared as exact strings, so a null resultCode throws. Several codes share one
     * message resource, for example -60010, -60011 and -60012. "0" is returned unchanged so that
     * callers can test for success, and any other code yields an empty string.
     */
    public String toResultMessage(String resultCode){
        Logger.logErrorForClass(getClass(), "result:"+resultCode);
        String errorMessage = "";
        if (resultCode.equals("-60000")) {
            errorMessage = host.getApplicationContext().getString(R.string.string_error_no_service);
        } else if (resultCode.equals("-60007")) {
            errorMessage = host.getApplicationContext().getString(R.string.strRedeemVoucherCodeErrorMessageWrongEmployeeId);
        } else if (resultCode.equals("-60008")) {
            errorMessage = host.getApplicationContext().getString(R.string.strRedeemVoucherCodeErrorMessageWrongEmployeeId);
        } else if (resultCode.equals("-60009")) {
            errorMessage = host.getApplicationContext().getString(R.string.strRedeemVoucherCodeErrorMessageWrongEmployeeId);
        } else if (resultCode.equals("-60010")) {
            errorMessage = host.getApplicationContext().getString(R.string.strRedeemVoucherCodeErrorMessageCodeNotWithinHappyHour);
        } else if (resultCode.equals("-60011")) {
            errorMessage = host.getApplicationContext().getString(R.string.strRedeemVoucherCodeErrorMessageCodeNotWithinHappyHour);
        } else if (resultCode.equals("-60012")) {
            errorMessage = host.getApplicationContext().getString(R.string.strRedeemVoucherCodeErrorMessageCodeNotWithinHappyHour);
        } else if (resultCode.equals("-60004")) {
            errorMessage = host.getApplicationContext().getString(R.string.strRedeemVoucherCodeErrorMessage);
        } else if (resultCode.equals("-60005")) {
            errorMessage = host.getApplicationContext().getString(R.string.strRedeemVoucherCodeErrorMessage);
        } else if (resultCode.equals("0")) {
            errorMessage = "0";
        }
        return errorMessage;
    }



    /**
     * Mind the argument order: the employee ID comes first here but is passed to ContentManager
     * second, after the voucher ID. The caller in this package passes the scanned QR text as the
     * employee ID.
     */
    public void redeemVoucher(String employeeID, String voucherID, String type) {
        ContentManager.getInstance().redeemVoucher(host.getApplicationContext(), voucherID, employeeID, type);
    }
}
