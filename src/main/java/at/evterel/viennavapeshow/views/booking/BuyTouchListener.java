/*
 * Shows a pressed look on the buy button while a finger is down and restores it on release or
 * cancel. Returning false leaves the event to the view, so the BuyClickListener on the same button
 * still gets the click.
 */
package at.evterel.viennavapeshow.views.booking;

import android.view.MotionEvent;
import android.view.View;

class BuyTouchListener implements android.view.View.OnTouchListener
{
    final TicketFragment owner;
    
    BuyTouchListener(TicketFragment ticketFragment)
    {
        this.owner = ticketFragment;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        switch (motionEvent.getAction())
        {
        
            case MotionEvent.ACTION_DOWN:
                owner.applyTheme(true);
                break;
        
            case MotionEvent.ACTION_UP:
                owner.applyTheme(false);
                break;
        
            case MotionEvent.ACTION_CANCEL:
                owner.applyTheme(false);
                break;
      
            default:
                break;
        }
        return false;
    }
}
