/*
 * Opens the web page named by the string resource str_evterel_link when the imprint's logo is
 * tapped, unless the tap falls within the debounce time.
 */
package at.evterel.viennavapeshow.views.info;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.viennavapeshow.R;

/**
 * Developer logo on the imprint: opens the developer's web page.
 */
class LogoClickListener implements View.OnClickListener {

    final ImprintActivity activity;

    LogoClickListener(ImprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // isDebounced is true for a tap too soon after the last counted one, so a double tap opens
        // the page only once.
        if (DeviceUtils.isDebounced()) return;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.str_evterel_link))));
    }
}
