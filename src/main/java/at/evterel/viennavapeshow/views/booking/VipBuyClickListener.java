/*
 * Opens the VIP ticket's link with whatever app handles an ACTION_VIEW intent when the buy button
 * is clicked, reading the link from the owning fragment's ticket field.
 */
package at.evterel.viennavapeshow.views.booking;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class VipBuyClickListener implements View.OnClickListener {

    final VipTicketFragment fragment;

    VipBuyClickListener(VipTicketFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Returns early when DeviceUtils.isDebounced() is true, so that click sends no intent.
        if(DeviceUtils.isDebounced()) return;

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.ticket.link));
        fragment.startActivity(browserIntent);
    }
}
