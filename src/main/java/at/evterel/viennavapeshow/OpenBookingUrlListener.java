package at.evterel.viennavapeshow;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.atlibrary.view.dialog.DialogCallback;

/**
 * Positive button of the startup dialog; url has already been checked non-empty and not "null".
 */
class OpenBookingUrlListener implements DialogCallback {

    final MainActivity activity;
    final String url;

    OpenBookingUrlListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onConfirm(DialogFragment fm) {
        // Does nothing while DeviceUtils.isDebounced() is true; otherwise dismisses fm and opens
        // url with ACTION_VIEW.
        if (!DeviceUtils.isDebounced()) {
            fm.dismiss();

            // the actual action performed when clicked.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
