/*
 * Shows one VIP ticket. newInstance stores the ticket in the argument bundle and onCreate reads it
 * back. Once the view exists, bindViews looks up the views in the inherited rootView and sets
 * their fonts, then populateViews fills them from the ticket. The buy button gets a click listener
 * that opens the ticket link and a touch listener that calls setBuyButtonStyle to swap its colors
 * while it is pressed. The ticket field is package-private so both listeners can reach it.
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

public class VipTicketFragment extends BaseFragment {

    private TextView priceMiddle;
    private TextView priceCharacter;
    private TextView priceSuffix;
    private TextView priceTitle;
    private TextView info1Text;
    private TextView info2Text;
    private TextView info3Text;
    private LinearLayout buyButton;
    private ImageView buyButtonImage;
    private TextView buyButtonText;

    /**
     * Read from the arguments in onCreate; it is null when the bundle has no "ticket" entry, and
     * then populateViews fills nothing.
     */
    Ticket ticket;

    public VipTicketFragment() {
    }

    /**
     * The ticket goes into the argument bundle rather than a field so the system can hand it back
     * when it recreates the fragment; putSerializable requires Ticket to be Serializable.
     */
    public static VipTicketFragment newInstance(Ticket ticket){
        VipTicketFragment fragment = new VipTicketFragment();

        Bundle args = new Bundle();
        args.putSerializable("ticket", ticket);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the ticket is already set for anything the base class
        // does during creation.
        this.ticket = (Ticket)getArguments().getSerializable("ticket");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_ticket_vip;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run first, because populateViews writes into the fields it assigns.
        bindViews();
        populateViews();
    }

    private void bindViews(){
        // Price
        priceMiddle = (TextView)rootView.findViewById(R.id.view_ticket_vip_price_middle);
        priceCharacter = (TextView)rootView.findViewById(R.id.view_ticket_vip_price_character);
        priceSuffix = (TextView)rootView.findViewById(R.id.view_ticket_vip_price_suffix);
        priceTitle = (TextView)rootView.findViewById(R.id.view_ticket_vip_price_title);
        // All four price views get the bold font; priceCharacter and priceSuffix are only styled
        // here and keep their layout text, since populateViews never sets them.
        FontUtils.applyFontToViews(getContext(), FontUtils.boldFontPath, priceMiddle, priceCharacter, priceSuffix, priceTitle);

        // Infos
        info1Text = (TextView)rootView.findViewById(R.id.view_ticket_vip_info_1_text);
        info2Text = (TextView)rootView.findViewById(R.id.view_ticket_vip_info_2_text);
        info3Text = (TextView)rootView.findViewById(R.id.view_ticket_vip_info_3_text);

        // Buy Button
        buyButton = (LinearLayout)rootView.findViewById(R.id.view_ticket_vip_buy_btn);
        buyButtonImage = (ImageView)rootView.findViewById(R.id.view_ticket_vip_buy_btn_image);
        buyButtonText = (TextView)rootView.findViewById(R.id.view_ticket_vip_buy_btn_text);
        FontUtils.applyDefaultFontToViews(getContext(), info1Text, info2Text, info3Text, buyButton);
    }

    private void populateViews(){
        // Skipping here also leaves the buy button without listeners, so VipBuyClickListener only
        // ever runs with a non-null ticket.
        if(ticket == null) return;

        priceMiddle.setText(ticket.priceMiddle);
        priceTitle.setText(ticket.priceText);

        info1Text.setText(ticket.text1);
        info2Text.setText(ticket.text2);
        info3Text.setText(ticket.text3);

        // Both listeners keep a reference to this fragment: the click listener reads ticket.link,
        // and the touch listener calls setBuyButtonStyle.
        buyButton.setOnClickListener(new VipBuyClickListener(this));
        buyButton.setOnTouchListener(new VipBuyTouchListener(this));
    }

    /**
     * Pressed look is a black background with a white icon and text; released look is a white
     * background, a black icon and app_green text. Package-private so VipBuyTouchListener can call
     * it.
     */
    void setBuyButtonStyle(boolean isDown){
        // Each branch sets the background, icon and text color together, so repeated down or up
        // events always leave one consistent look.
        if(isDown){
            buyButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.BLACK));
            buyButtonImage.setImageResource(R.mipmap.img_buy_ticket_white);
            buyButtonText.setTextColor(ContextCompat.getColor(getContext(), R.color.WHITE));
        }else{
            buyButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.WHITE));
            buyButtonImage.setImageResource(R.mipmap.img_buy_ticket_black);
            buyButtonText.setTextColor(ContextCompat.getColor(getContext(), R.color.app_green));
        }
    }
}
