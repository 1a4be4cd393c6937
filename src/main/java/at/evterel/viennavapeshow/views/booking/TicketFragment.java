/*
 * One ticket page: the Ticket arrives through the fragment arguments, and once the view exists its
 * price, title and three info lines are filled in and the buy button is wired. onCreate must run
 * before onViewCreated so that bindData finds the ticket. bindViews must run before bindData and
 * before any applyTheme call, since both use the views it looks up. BuyClickListener and
 * BuyTouchListener read ticket and call applyTheme through package access.
 */
package at.evterel.viennavapeshow.views.booking;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.evterel.atlibrary.utils.FontUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.data.Ticket;
import at.evterel.viennavapeshow.views.BaseFragment;

public class TicketFragment extends BaseFragment
{
    private TextView priceTitle;
    private TextView priceMiddle;
    private TextView priceCurrency;
    private TextView priceSuffix;
    
    private TextView info1;
    private TextView info2;
    private TextView info3;
    
    private LinearLayout buyButton;
    private ImageView buyIcon;
    private TextView buyText;
    
    /**
     * Package-visible for BuyClickListener, which opens its url.
     */
    Ticket ticket;
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.view_ticket;
    }
    
    public static TicketFragment newInstance(Ticket ticket)
    {
        TicketFragment fragment = new TicketFragment();
        Bundle args = new Bundle();
        // Stored under "ticket", which must match the key read in onCreate(Bundle).
        args.putSerializable("ticket", ticket);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle args)
    {
        // getArguments is used without a null check, so the fragment must come from newInstance.
        // Fragment arguments are kept when the system recreates the fragment.
        ticket = (Ticket)getArguments().getSerializable("ticket");
    
        super.onCreate(args);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    
        bindViews();
        bindData();
    
    }
    
    /**
     * isDown true gives a black background with a white icon and white text. False restores the
     * resting look: white background, black icon and app-green text.
     */
    void applyTheme(boolean isDown)
    {
        if(isDown)
        {
            buyButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.BLACK));
            buyIcon.setImageResource(R.mipmap.img_buy_ticket_white);
            buyText.setTextColor(ContextCompat.getColor(getContext(), R.color.WHITE));
        }
        else
        {
            buyButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.WHITE));
            buyIcon.setImageResource(R.mipmap.img_buy_ticket_black);
            buyText.setTextColor(ContextCompat.getColor(getContext(), R.color.app_green));
        }
    }
    
    private void bindViews()
    {
        // Lookups run against rootView, so this works only once the view exists, which calling it
        // from onViewCreated ensures.
        priceMiddle = (TextView)rootView.findViewById(R.id.view_ticket_price_middle);
        priceCurrency = (TextView)rootView.findViewById(R.id.view_ticket_price_character);
        priceSuffix = (TextView)rootView.findViewById(R.id.view_ticket_price_suffix);
        priceTitle = (TextView)rootView.findViewById(R.id.view_ticket_price_title);
    
        FontUtils.applyFontToViews(getContext(), FontUtils.boldFontPath, priceMiddle, priceCurrency, priceSuffix, priceTitle);
    
        info1 = (TextView)rootView.findViewById(R.id.view_ticket_info_1_text);
        info2 = (TextView)rootView.findViewById(R.id.view_ticket_info_2_text);
        info3 = (TextView)rootView.findViewById(R.id.view_ticket_info_3_text);
        buyButton = (LinearLayout)rootView.findViewById(R.id.view_ticket_buy_btn);
        buyIcon = (ImageView)rootView.findViewById(R.id.view_ticket_buy_btn_image);
        buyText = (TextView)rootView.findViewById(R.id.view_ticket_buy_btn_text);
        
        FontUtils.applyDefaultFontToViews(getContext(), info1, info2, info3, buyButton);
    
    }
    
    private void bindData()
    {
        // With no ticket, the texts keep their layout defaults and the buy button gets no
        // listeners.
        if(ticket != null)
        {
            priceMiddle.setText(ticket.price);
            priceTitle.setText(ticket.title);
    
            info1.setText(ticket.tip1);
            info2.setText(ticket.tip2);
            info3.setText(ticket.tip3);
            buyButton.setOnClickListener(new BuyClickListener(this));
            buyButton.setOnTouchListener(new BuyTouchListener(this));
        }
    }
}
