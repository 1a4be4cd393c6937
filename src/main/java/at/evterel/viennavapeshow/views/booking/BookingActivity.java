/*
 * Shows four ticket offers as pages of a ViewPager under a green title bar with a close button.
 * onCreate sets the content layout, computes ratio, styles the title bar, looks up views and then
 * builds the pager. The fragments list and ratio are package fields that TicketPagerAdapter reads,
 * so both must be ready before the adapter is attached. PageChangeListener updates the page
 * counter, and both CloseClickListener and the back key leave with a slide-down animation.
 */
package at.evterel.viennavapeshow.views.booking;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import at.evterel.atlibrary.activity.ShadowActivity;
import at.evterel.atlibrary.utils.ColorUtils;
import at.evterel.atlibrary.utils.FontUtils;
import at.evterel.atlibrary.utils.ScreenUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.data.Ticket;

import java.util.ArrayList;

public class BookingActivity extends ShadowActivity
{
    /**
     * Built by buildTickets. TicketPagerAdapter serves these exact instances, so the list order is
     * the page order.
     */
    ArrayList<Fragment> fragments = null;
    
    
    private TextView tip1;
    private TextView tip2;
    private TextView tip3;
    private TextView tip4;
    /**
     * Package-visible so PageChangeListener can write the "n / 4" text.
     */
    TextView pageIndicator = null;
    
    
    private ViewPager viewPager;
    
    /**
     * Share of the pager width that each page takes, returned by TicketPagerAdapter.getPageWidth.
     */
    float ratio = 0;
    
    private TicketPagerAdapter pagerAdapter;
    
    
    private void addShadow()
    {
        // The status bar colour is set only from Lollipop on, where setStatusBarColor exists. It
        // takes effect only with translucent status cleared and system bar backgrounds drawn.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(getResources().getColor(R.color.app_green));
        }
        
        titleBar.setIcon(R.mipmap.ic_launcher)
              .setIconText(getString(R.string.app_name)).setIconTextColor(ColorUtils.parseColor("#FFFFFF"))
              .setBarColor(at.evterel.atlibrary.utils.ColorUtils.getColorRes(getApplicationContext(), R.color.app_green))
              .setTitle(getString(R.string.str_ticket_l))
              .setTitleColor(ColorUtils.parseColor("#FFFFFF"));
        // The default button is hidden so that closeView takes its place.
        titleBar.setDefaultButtonVisible(false);
        titleBar.refresh();
        
        ImageView closeView = new ImageView(getApplicationContext());
        closeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeView.setImageResource(R.mipmap.back_button);
        // 16 dp converted to pixels, so the padding scales with screen density.
        int p = (int) ScreenUtils.dpToPixels(getApplicationContext(), 16);
        closeView.setPadding(p, p, p, p);
        titleBar.setCustomButton(closeView);
        closeView.setOnClickListener(new CloseClickListener(this));
        
    }
    
    
    private void findViews()
    {
        tip1 = (TextView)findViewById(R.id.activity_booking_tips_1);
        tip2 = (TextView)findViewById(R.id.activity_booking_tips_2);
        tip3 = (TextView)findViewById(R.id.activity_booking_tips_3);
        tip4 = (TextView)findViewById(R.id.activity_booking_tips_4);
        pageIndicator = (TextView)findViewById(R.id.activity_booking_view_pager_indicator);
        
        FontUtils.applyFontToViews(getApplicationContext(), FontUtils.boldFontPath, tip1, tip3);
        FontUtils.applyDefaultFontToViews(getApplicationContext(), tip2, tip4, pageIndicator);
        
        viewPager = (ViewPager) findViewById(R.id.activity_booking_view_pager);
        
    }
    
    private void setupViewPager()
    {
        // With four pages, a limit of 4 keeps every page alive whichever page is shown, so no page
        // is destroyed and recreated while swiping.
        viewPager.setOffscreenPageLimit(4);
        
        int p = (int) ScreenUtils.dpToPixels(getApplicationContext(), 6);
        viewPager.setPageMargin(p);
        
        // Runs before the adapter is created, because getItem and getCount read fragments.
        buildTickets();
        pagerAdapter = new TicketPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }
    
    
    private void buildTickets()
    {
        // A repeat call empties and refills the same list object, so the count stays at four
        // instead of growing.
        if (fragments==null)
        {
            fragments = new ArrayList<Fragment>();
        }
        else
        {
            fragments.clear();
        }
        Ticket ticket1 = new Ticket("0", "STANDARD", "15", getString(R.string.str_ticket_title_day),
              getString(R.string.str_ticket_tips_1),
              getString(R.string.str_ticket_tips_2),
              getString(R.string.str_ticket_tips_3),
              "http://www.oeticket.com/tickets.html?affiliate=B38&kuid=&jumpIn=yTix&hideArtist=true&action=tickets&doc=artistPages/tickets&from=erdetaila&fun=artist&key=1564196$7130871&language=de");
        
        Ticket ticket2 = new Ticket("1", "STANDARD", "20", getString(R.string.str_ticket_title_messe),
              getString(R.string.str_messe_ticket_tips_1),
              getString(R.string.str_messe_ticket_tips_2),
              getString(R.string.str_ticket_tips_3),
              "http://www.oeticket.com/vienna-vape-show-wien-Tickets.html?affiliate=B38&doc=artistPages%2Ftickets&fun=artist&action=tickets&key=1564196%247127716&jumpIn=yTix&kuid=&hideArtist=true&from=erdetaila");
        
        Ticket ticket3 = new Ticket("2", "VIP", "129", getString(R.string.str_ticket_title_VIP), getString(R.string.str_vip_ticket_tips_1)
              , getString(R.string.str_vip_ticket_tips_2)
              , getString(R.string.str_vip_ticket_tips_3),
              "http://www.oeticket.com/vienna-vape-show-wien-Tickets.html?affiliate=B38&doc=artistPages%2Ftickets&fun=artist&action=tickets&key=1564196%247127716&jumpIn=yTix&kuid=&hideArtist=true&from=erdetaila");
        
        Ticket ticket4 = new Ticket("3", "STANDARD", "20", getString(R.string.str_ticket_title_dealer),
              getString(R.string.str_messe_ticket_tips_1),
              getString(R.string.str_dealer_ticket_tips_2),
              getString(R.string.str_ticket_tips_3),
              "http://www.oeticket.com/vienna-vape-show-wien-Tickets.html?affiliate=B38&doc=artistPages%2Ftickets&fun=artist&action=tickets&key=1564196%247127716&jumpIn=yTix&kuid=&hideArtist=true&from=erdetaila");
        
        fragments.add(TicketFragment.newInstance(ticket1));
        fragments.add(TicketFragment.newInstance(ticket2));
        // Only the third page uses VipTicketFragment. The fixed "/ 4" counter in
        // PageChangeListener relies on exactly these four entries.
        fragments.add(VipTicketFragment.newInstance(ticket3));
        fragments.add(TicketFragment.newInstance(ticket4));
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.WHITE));
        // Set before findViews, because every lookup there needs this layout.
        setContentLayout(R.layout.activity_booking);
        
        // Example: at 3 pixels per dp, 300 dp is 900 pixels. With a screen width of 1080 pixels,
        // ratio is 900/1080 ≈ 0.83, so each page fills about 83% of the pager and the next page
        // shows at the edge.
        float pixels = ScreenUtils.dpToPixels(getApplicationContext(), 300);
        float width= ScreenUtils.getScreenWidth(getApplicationContext());
        
        ratio = pixels/width;
        
        addShadow();
        
        findViews();
        setupViewPager();
        
    }
    
    @Override
    public void onBackPressed()
    {
        // After the default handling, finish and the slide-down exit give the same leaving
        // animation as the close button.
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.slide_out_down);
        
    }
    
    
}
