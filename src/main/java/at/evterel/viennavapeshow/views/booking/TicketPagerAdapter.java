package at.evterel.viennavapeshow.views.booking;

import android.support.v4.app.Fragment;
import android.support.v4.app.ad;
import android.support.v4.app.aq;

/**
 * Reads owner.fragments on each call, so it follows changes made by buildTickets. Every page
 * returns the same ratio.
 */
public class TicketPagerAdapter extends aq
{
    final BookingActivity owner;
    
    public TicketPagerAdapter(BookingActivity owner, ad fm)
    {
        super(fm);
        this.owner = owner;
    }
    
    @Override
    public Fragment a(int position)
    {
        return owner.fragments.get(position);
    }
    
    @Override
    public int b()
    {
        return owner.fragments.size();
    }
    
    @Override
    public float c(int position)
    {
        return owner.ratio;
    }
}
