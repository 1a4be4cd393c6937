/*
 * Switches the VIP buy button between its pressed and released look by calling back into the
 * fragment: down sets the pressed look, and up or cancel restores the released one.
 */
package at.evterel.viennavapeshow.views.booking;

import android.view.MotionEvent;
import android.view.View;

class VipBuyTouchListener implements View.OnTouchListener {

    final VipTicketFragment fragment;

    VipBuyTouchListener(VipTicketFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.setBuyButtonStyle(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.setBuyButtonStyle(false);
                break;
        }

        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs and the click listener still gets the tap.
        return false;
    }
}
