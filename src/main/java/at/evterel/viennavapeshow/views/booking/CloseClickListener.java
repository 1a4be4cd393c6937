/*
 * Closes the booking screen from the title bar's custom button, with no enter animation and a
 * slide-down exit, matching onBackPressed.
 */
package at.evterel.viennavapeshow.views.booking;

import android.view.View;

import at.evterel.viennavapeshow.R;

class CloseClickListener implements android.view.View.OnClickListener
{
    final BookingActivity owner;
    
    CloseClickListener(BookingActivity owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View view)
    {
        
        owner.finish();
        owner.overridePendingTransition(0, R.anim.slide_out_down);
    }
}
