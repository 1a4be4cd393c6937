/*
 * Keeps the booking screen's page counter in step with the pager. The other two callbacks do
 * nothing.
 */
package at.evterel.viennavapeshow.views.booking;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener
{
    final BookingActivity owner;
    
    PageChangeListener(BookingActivity owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onPageSelected(int position)
    {
        // Position is zero-based, so page 0 shows "1 / 4". The total is fixed text.
        owner.pageIndicator.setText(position+1+" / 4");
    }
    
    @Override
    public void onPageScrolled(int i, float v, int i1)
    {
    
    }
    
    @Override
    public void onPageScrollStateChanged(int position)
    {
    
    }
}
