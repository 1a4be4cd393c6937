/*
 * Serves BookingActivity's prebuilt fragments list to the pager by index and sizes every page by
 * the activity's ratio, so both must be set before this adapter is attached.
 */
package at.evterel.viennavapeshow.views.booking;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class TicketPagerAdapter extends FragmentStatePagerAdapter
{
    final BookingActivity owner;
    
    public TicketPagerAdapter(BookingActivity owner, FragmentManager fm)
    {
        super(fm);
        this.owner = owner;
    }
    
    @Override
    public Fragment getItem(int position)
    {
        return owner.fragments.get(position);
    }
    
    @Override
    public int getCount()
    {
        return owner.fragments.size();
    }
    
    @Override
    public float getPageWidth(int position)
    {
        return owner.ratio;
    }
}
