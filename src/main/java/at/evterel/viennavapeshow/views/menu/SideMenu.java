/*
 * Builds the side-menu entries as MenuItemView rows and places the ones listed in the AppConfig
 * into a parent layout, in the config's order. When a config is given, the constructor first
 * creates sixteen items, colouring text and icons by the config's menu font colour and adding
 * counts to three titles, then attaches one click handler to each item. Those handlers share this
 * object's package-private state: they read and update selectedCategory, call listener to report a
 * new choice, and ask host to close the menu. The owner supplies the listener with setListener,
 * can preset the selection with setSelectedCategory, and calls addMenuItems to insert the rows.
 */
package at.evterel.viennavapeshow.views.menu;

import android.content.Context;
import android.widget.LinearLayout;

import at.evterel.atlibrary.view.residemenu.MenuItemView;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.data.MenuEntry;
import at.evterel.viennavapeshow.model.AppConfig;

import java.util.ArrayList;

public class SideMenu {

    /**
     * When null, createItems builds nothing and addMenuItems adds nothing.
     */
    private AppConfig config = null;

    /**
     * Package-private so the per-item click handlers can call it; while it is null, every tap only
     * closes the menu.
     */
    MenuListener listener;
    /**
     * Key of the current item, compared with equals by the handlers; the empty start value matches
     * no item key, so the first tap on any item is reported to the listener.
     */
    String selectedCategory = "";
    /**
     * Receives closeMenu calls from the handlers whenever a tap does not lead to a new selection.
     */
    SideMenuController host = null;

    // items
    private MenuItemView newsItem = null;
    private MenuItemView locationItem = null;
    private MenuItemView parkingItem = null;
    private MenuItemView galleriesItem = null;
    private MenuItemView hotelRecommendationsItem = null;
    private MenuItemView pointCardsItem = null;
    private MenuItemView vouchersItem = null;
    private MenuItemView poisItem = null;
    private MenuItemView mealsItem = null;
    private MenuItemView beveragesItem = null;
    private MenuItemView modOfYearItem = null;
    private MenuItemView liquidOfYearItem = null;
    private MenuItemView accountItem = null;
    private MenuItemView contactFormItem = null;
    private MenuItemView hotelAmenitiesItem = null;
    private MenuItemView infoItem = null;

    // fields
    private Context context;

    /**
     * Order matters: setupClickListeners dereferences every item field, so createItems must run
     * first and fill them.
     */
    public SideMenu(Context context,
                    SideMenuController aHost,
                    AppConfig anAppConfig
    ) {
        super();
        this.context = context;
        this.host = aHost;
        this.config = anAppConfig;

        createItems();
        setupClickListeners();
    }

    /**
     * Each item gets its icon, a localized title from the string resources, the chosen text colour
     * and an icon size of 20; three titles also carry a count from the config.
     */
    private void createItems() {
        if (config != null) {
            // White text and the plain icon ids are the defaults; the branch below may replace all
            // of them together.
            int textColor = context.getResources().getColor(R.color.WHITE);
            int newsIconResId = R.mipmap.icon_menu_news;
            int locationIconResId = R.mipmap.icon_menu_anfahrt;
            int parkingIconResId = R.mipmap.icon_menu_garage;
            int galleriesIconResId = R.mipmap.icon_menu_galerie;
            int hotelRecommendationsIconResId = R.mipmap.icon_menu_tipps;
            int stampCardIconResId = R.mipmap.icon_menu_sammelpass;
            int vouchersIconResId = R.mipmap.icon_menu_gutschein;
            int poisIconResId = R.mipmap.icon_menu_naehe;
            int mealsIconResId = R.mipmap.icon_menu_speisen;
            int beveragesIconResId = R.mipmap.icon_menu_getraenke;
            int modOfYearIconResId = R.mipmap.icon_menu_mod;
            int liquidOfYearIconResId = R.mipmap.icon_menu_liquid;
            int accountIconResId = R.mipmap.icon_menu_account;
            int contactFormIconResId = R.mipmap.icon_menu_kontakt;
            int hotelAmenitiesIconResId = R.mipmap.icon_menu_ausstattung;
            int infoIconResId = R.mipmap.icon_menu_info;
            // equals is case-sensitive, so any value other than exactly "white" (for example
            // "black" or "White") switches the text to black and every one of the sixteen icons to
            // its _black variant.
            if (!config.getMenuFontColor().equals("white")) {
                textColor = context.getResources().getColor(R.color.BLACK);
                newsIconResId = R.mipmap.icon_menu_news_black;
                locationIconResId = R.mipmap.icon_menu_anfahrt_black;
                parkingIconResId = R.mipmap.icon_menu_garage_black;
                galleriesIconResId = R.mipmap.icon_menu_galerie_black;
                hotelRecommendationsIconResId = R.mipmap.icon_menu_tipps_black;
                stampCardIconResId = R.mipmap.icon_menu_sammelpass_black;
                vouchersIconResId = R.mipmap.icon_menu_gutschein_black;
                poisIconResId = R.mipmap.icon_menu_naehe_black;
                mealsIconResId = R.mipmap.icon_menu_speisen_black;
                beveragesIconResId = R.mipmap.icon_menu_getraenke_black;
                modOfYearIconResId = R.mipmap.icon_menu_mod_black;
                liquidOfYearIconResId = R.mipmap.icon_menu_liquid_black;
                accountIconResId = R.mipmap.icon_menu_account_black;
                contactFormIconResId = R.mipmap.icon_menu_kontakt_black;
                hotelAmenitiesIconResId = R.mipmap.icon_menu_ausstattung_black;
                infoIconResId = R.mipmap.icon_menu_info_black;
            }
            // create items
            //news
            newsItem = new MenuItemView(context,
                    newsIconResId,
                    context.getString(R.string.str_news));
            newsItem.setTitleTextColor(textColor);
            // Every item receives this same icon size and the text colour chosen above.
            newsItem.setIconSize(20);
            //location
            locationItem = new MenuItemView(context,
                    locationIconResId,
                    context.getString(R.string.str_map));
            locationItem.setTitleTextColor(textColor);
            locationItem.setIconSize(20);
            //parking
            parkingItem = new MenuItemView(context,
                    parkingIconResId,
                    context.getString(R.string.str_parking));
            parkingItem.setTitleTextColor(textColor);
            parkingItem.setIconSize(20);
            //galleries
            galleriesItem = new MenuItemView(context,
                    galleriesIconResId,
                    context.getString(R.string.str_galleries));
            galleriesItem.setTitleTextColor(textColor);
            galleriesItem.setIconSize(20);
            //hotel recommendations
            String numHotelRecommendations = config.getNumHotelRecommendations() == 0 ? "" : " (" + config.getNumHotelRecommendations() + ")";
            hotelRecommendationsItem = new MenuItemView(context,
                    hotelRecommendationsIconResId,
                    context.getString(R.string.str_hotel_recommendations) + numHotelRecommendations);
            hotelRecommendationsItem.setTitleTextColor(textColor);
            hotelRecommendationsItem.setIconSize(20);
            //point cards
            String numPointCards = config.getNumPointCards() == 0 ? "" : " (" + config.getNumPointCards() + ")";
            pointCardsItem = new MenuItemView(context,
                    stampCardIconResId,
                    context.getString(R.string.str_point_cards) + numPointCards);
            pointCardsItem.setTitleTextColor(textColor);
            pointCardsItem.setIconSize(20);
            //vouchers
            String numVouchers = config.getNumVouchers() == 0 ? "" : " (" + config.getNumVouchers() + ")";
            vouchersItem = new MenuItemView(context,
                    vouchersIconResId,
                    context.getString(R.string.str_vouchers) + numVouchers);
            vouchersItem.setTitleTextColor(textColor);
            vouchersItem.setIconSize(20);
            //pois
            poisItem = new MenuItemView(context,
                    poisIconResId,
                    context.getString(R.string.str_whats_near_by));
            poisItem.setTitleTextColor(textColor);
            poisItem.setIconSize(20);
            //meals
            mealsItem = new MenuItemView(context,
                    mealsIconResId,
                    context.getString(R.string.str_meals));
            mealsItem.setTitleTextColor(textColor);
            mealsItem.setIconSize(20);
            //beverages
            beveragesItem = new MenuItemView(context,
                    beveragesIconResId,
                    context.getString(R.string.str_beverages));
            beveragesItem.setTitleTextColor(textColor);
            beveragesItem.setIconSize(20);
            //mod of year
            modOfYearItem = new MenuItemView(context,
                    modOfYearIconResId,
                    context.getString(R.string.str_mod_of_year));
            modOfYearItem.setTitleTextColor(textColor);
            modOfYearItem.setIconSize(20);
            //liquid of year
            liquidOfYearItem = new MenuItemView(context,
                    liquidOfYearIconResId,
                    context.getString(R.string.str_liquid_of_year));
            liquidOfYearItem.setTitleTextColor(textColor);
            liquidOfYearItem.setIconSize(20);
            //account
            accountItem = new MenuItemView(context,
                    accountIconResId,
                    context.getString(R.string.str_account));
            accountItem.setTitleTextColor(textColor);
            accountItem.setIconSize(20);
            //contact form
            contactFormItem = new MenuItemView(context,
                    contactFormIconResId,
                    context.getString(R.string.str_contact_form));
            contactFormItem.setTitleTextColor(textColor);
            contactFormItem.setIconSize(20);
            //hotel ammenities
            hotelAmenitiesItem = new MenuItemView(context,
                    hotelAmenitiesIconResId,
                    context.getString(R.string.str_hotel_amenities));
            hotelAmenitiesItem.setTitleTextColor(textColor);
            hotelAmenitiesItem.setIconSize(20);
            //info
            infoItem = new MenuItemView(context,
                    infoIconResId,
                    context.getString(R.string.str_info));
            infoItem.setTitleTextColor(textColor);
            infoItem.setIconSize(20);
        }// end null check
    }//end createItems()

    /**
     * Each item gets its own handler bound to this menu, and each handler's key string matches the
     * case for the same item in addMenuItems (e.g. PoisClickListener uses "pois"), so selection
     * checks and layout agree; handlers are attached even to items the config never shows.
     */
    private void setupClickListeners() {
        newsItem.setOnClickListener(new NewsClickListener(this));
        hotelAmenitiesItem.setOnClickListener(new HotelAmenitiesClickListener(this));
        locationItem.setOnClickListener(new LocationClickListener(this));
        parkingItem.setOnClickListener(new ParkingClickListener(this));
        galleriesItem.setOnClickListener(new GalleriesClickListener(this));
        contactFormItem.setOnClickListener(new ContactFormClickListener(this));
        hotelRecommendationsItem.setOnClickListener(new HotelRecommendationsClickListener(this));
        infoItem.setOnClickListener(new InfoClickListener(this));
        pointCardsItem.setOnClickListener(new PointCardsClickListener(this));
        vouchersItem.setOnClickListener(new VouchersClickListener(this));
        poisItem.setOnClickListener(new PoisClickListener(this));
        mealsItem.setOnClickListener(new MealsClickListener(this));
        beveragesItem.setOnClickListener(new BeveragesClickListener(this));
        modOfYearItem.setOnClickListener(new ModOfYearClickListener(this));
        liquidOfYearItem.setOnClickListener(new LiquidOfYearClickListener(this));
        accountItem.setOnClickListener(new AccountClickListener(this));
    }

    //****** OPEN METHODS *************************************************************
    public String getSelectedCategory() {
        // Returns the key stored by the last reported tap or by setSelectedCategory, or "" before
        // either.
        return selectedCategory;
    }

    //**** HELPER / UTIL METHODS *****************************************************
    // adds the items in the order given by the config's menu entries
    public void addMenuItems(LinearLayout aParent) {
        // Entries are visited in list order, so the config decides the top-to-bottom order; keys
        // matching no case are skipped silently, and items whose key is absent are never shown
        // although they were built and wired.
        if (config != null) {
            ArrayList<MenuEntry> menuEntries = config.getMenu();
            for (int i = 0, size = menuEntries.size(); i < size; i++) {
                MenuEntry entry = menuEntries.get(i);
                // Each item view exists once, so a key listed twice would add the same view again,
                // and ViewGroup.addView throws IllegalStateException for a child that already has
                // a parent; a second call fails the same way while the items are still attached.
                switch (entry.key) {
                    case "news":
                        aParent.addView(newsItem);
                        break;

                    case "location":
                        aParent.addView(locationItem);
                        break;
                    case "parking":
                        aParent.addView(parkingItem);
                        break;
                    case "galleries":
                        aParent.addView(galleriesItem);
                        break;
                    case "hotel_amenities":
                        aParent.addView(hotelAmenitiesItem);
                        break;

                    case "point_cards":
                        aParent.addView(pointCardsItem);
                        break;
                    case "vouchers":
                        aParent.addView(vouchersItem);
                        break;
                    case "pois":
                        aParent.addView(poisItem);
                        break;
                    case "hotel_recommendations":
                        aParent.addView(hotelRecommendationsItem);
                        break;
                    case "meals":
                        aParent.addView(mealsItem);
                        break;
                    case "beverages":
                        aParent.addView(beveragesItem);
                        break;
                    case "mod_of_the_year":
                        aParent.addView(modOfYearItem);
                        break;
                    case "liquid_of_the_year":
                        aParent.addView(liquidOfYearItem);
                        break;

                    case "account":
                        aParent.addView(accountItem);
                        break;
                    case "contact_form":
                        aParent.addView(contactFormItem);
                        break;
                    case "info":
                        aParent.addView(infoItem);
                        break;
                }//end switch
            }//end for
        }//end null check
    }//end addMenuItems()


    /**
     * Until a listener is set, taps only close the menu and never change the selection.
     */
    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    /**
     * A later tap on the item with this key only closes the menu, while a key that no item uses
     * makes every tap report a new selection.
     */
    public void setSelectedCategory(String itemKey) {
        selectedCategory = itemKey;
    }


}//end class
