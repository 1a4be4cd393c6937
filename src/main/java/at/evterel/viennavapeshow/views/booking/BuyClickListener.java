/*
 * Opens the ticket's url with ACTION_VIEW, started from the owning fragment. Taps for which
 * DeviceUtils.isDebounced returns true are ignored.
 */
package at.evterel.viennavapeshow.views.booking;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;

class BuyClickListener implements android.view.View.OnClickListener
{
    final TicketFragment owner;
    
    BuyClickListener(TicketFragment ticketFragment)
    {
        this.owner = ticketFragment;
    }
    
    @Override
    public void onClick(View view)
    {
        if (!DeviceUtils.isDebounced())
        {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(owner.ticket.url));
            owner.startActivity(intent);
        }
   
    }
}
