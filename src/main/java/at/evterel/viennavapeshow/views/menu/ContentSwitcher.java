/*
 * Swaps the main content area between app sections named by string keys. switchSection maps a key
 * to a show method. That method sets the title and the toolbar, header and bottom-bar flags in
 * public fields, creates the section's fragment on first use and keeps it for later switches, then
 * calls showFragment. showFragment hides the container and starts a FragmentSwitchTask on a new
 * thread; CommitFragmentRunnable, built from such a task, later replaces the content frame and
 * makes it visible. This class only stores the flags and applies none of them to views.
 */
package at.evterel.viennavapeshow.views.menu;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.views.account.AccountFragment;
import at.evterel.viennavapeshow.views.beverages.BeverageFragment;
import at.evterel.viennavapeshow.views.contact.ContactFragment;
import at.evterel.viennavapeshow.views.hotelfacility.HotelFacilityFragment;
import at.evterel.viennavapeshow.views.gallery.GalleryListView;
import at.evterel.viennavapeshow.views.info.InfoFragment;
import at.evterel.viennavapeshow.views.location.LocationMapView;
import at.evterel.viennavapeshow.views.meals.MealsView;
import at.evterel.viennavapeshow.views.nearby.NearbyFragment;
import at.evterel.viennavapeshow.views.news.NewsListFragment;
import at.evterel.viennavapeshow.views.parking.ParkingListFragment;
import at.evterel.viennavapeshow.views.pointscard.PointCardsFragment;
import at.evterel.viennavapeshow.views.recommendation.RecommendationFragment;
import at.evterel.viennavapeshow.views.usergallery.UserGalleryFragment;
import at.evterel.viennavapeshow.views.vouchers.VouchersFragment;

public class ContentSwitcher
{

    /**
     * title, toolbarVisible, headerHidden and bottomBarVisible describe the section chosen by the
     * last switchSection call that used a known key.
     */
    public String title = "";
    public boolean toolbarVisible = true;
    public boolean headerHidden = false;
    /**
     * Only some show methods set bottomBarVisible and the rest leave it as it was, so after
     * liquid_of_the_year sets it false, a switch to news still leaves it false.
     */
    public boolean bottomBarVisible = true;
    android.support.v4.app.FragmentActivity activity;
    /**
     * The container may be null; showFragment then skips the switch, while the show methods still
     * update the fields and create the fragment.
     */
    private FrameLayout container;

    //content views
    public NewsListFragment newsFragment = null;
    /**
     * Each section fragment is created lazily by its show method and then reused, so a section's
     * state survives switching away and back.
     */
    public HotelFacilityFragment hotelAmenitiesFragment = null;
    public LocationMapView mapFragment = null;
    public ParkingListFragment parkingFragment = null;
    public GalleryListView galleriesFragment = null;
    public ContactFragment contactFormFragment = null;
    public RecommendationFragment recommendationsFragment = null;
    public InfoFragment infoFragment = null;
    public PointCardsFragment pointCardsFragment = null;
    public VouchersFragment vouchersFragment = null;
    public NearbyFragment nearbyFragment = null;
    public MealsView mealsFragment = null;
    /**
     * mod_of_the_year and liquid_of_the_year use two different UserGalleryFragment classes, one
     * from the usergallery2 package and one from the usergallery package.
     */
    public at.evterel.viennavapeshow.views.usergallery2.UserGalleryFragment modOfYearFragment = null;
    public UserGalleryFragment liquidOfYearFragment = null;
    public AccountFragment accountFragment = null;
    public BeverageFragment beveragesFragment = null;

    /**
     * Stores the activity and the container; no fragment exists until the first switchSection
     * call.
     */
    public ContentSwitcher(android.support.v4.app.FragmentActivity activity, FrameLayout container)
    {
        this.activity = activity;
        this.container = container;
    }



    private void showNews()
    {
        this.title = this.activity.getApplicationContext().getString(R.string.str_news);
        this.toolbarVisible = true;
        this.headerHidden = false;
        if (this.newsFragment == null)
        {
            this.newsFragment = new NewsListFragment();
        }

        showFragment(this.newsFragment);
    }

    /**
     * Nothing here waits for the task, so the new fragment appears only when
     * CommitFragmentRunnable runs. The container is hidden here, and that runnable sets the
     * content frame visible after the replace.
     */
    private void showFragment(Fragment fragment)
    {

        if (this.container != null)
        {
            // INVISIBLE keeps the container's layout space while it waits for the new fragment.
            this.container.setVisibility(View.INVISIBLE);

            // Every switch starts a new thread, and each thread carries this switcher and the
            // target fragment.
            Thread fragmentSwitchTask = new Thread(new FragmentSwitchTask(this,fragment));
            fragmentSwitchTask.start();

        }
        System.gc();
        Runtime.getRuntime().gc();
    }

    private void showMap()
    {
        this.title  = this.activity.getApplicationContext().getString(R.string.str_map);
        // The map section turns the toolbar off and keeps the header.
        this.toolbarVisible = false;
        this.headerHidden = false;
        if (this.mapFragment == null)
        {
            this.mapFragment = new LocationMapView();
        }

        showFragment(this.mapFragment);
    }


    private void showParking()
    {
        this.title = this.activity.getApplicationContext().getString(R.string.str_parking);
        this.toolbarVisible = true;
        // Parking, point cards, vouchers, nearby and recommendations share one setup: toolbar on,
        // header hidden, bottom bar on.
        this.headerHidden = true;
        this.bottomBarVisible = true;
        if (this.parkingFragment == null)
        {
            this.parkingFragment = new ParkingListFragment();
        }

        showFragment(this.parkingFragment);
    }

    private void showGalleries()
    {
        this.title = this.activity.getApplicationContext().getString(R.string.str_galleries);
        this.toolbarVisible = true;
        this.headerHidden = false;
        if (this.galleriesFragment == null)
        {
            this.galleriesFragment = new GalleryListView();
        }

        showFragment(this.galleriesFragment);
    }


    private void showHotelAmenities()
    {
        this.title = this.activity.getApplicationContext().getString(R.string.str_hotel_amenities);
        this.toolbarVisible = true;
        this.headerHidden = false;
        if (this.hotelAmenitiesFragment == null)
        {
            this.hotelAmenitiesFragment = new HotelFacilityFragment();
        }

        showFragment(this.hotelAmenitiesFragment);
    }

    private void showPointCards()
    {
        this.title = this.activity.getApplicationContext().getString(R.string.str_point_cards);
        this.toolbarVisible = true;
        this.headerHidden = true;
        this.bottomBarVisible = true;
        if (this.pointCardsFragment == null)
        {
            this.pointCardsFragment = new PointCardsFragment();
        }

        showFragment(this.pointCardsFragment);
    }


    private void showVouchers()
    {
        this.title = this.activity.getApplicationContext().getString(R.string.str_vouchers);
        this.toolbarVisible = true;
        this.headerHidden = true;
        this.bottomBarVisible = true;
        if (this.vouchersFragment == null)
        {
            this.vouchersFragment = new VouchersFragment();
        }

        showFragment(this.vouchersFragment);
    }


    private void showNearby()
    {
        this.title = this.activity.getApplicationContext().getString(R.string.str_whats_near_by);
        this.toolbarVisible = true;
        this.headerHidden = true;
        this.bottomBarVisible = true;
        if (this.nearbyFragment == null)
        {
            this.nearbyFragment = new NearbyFragment();
        }

        showFragment(this.nearbyFragment);

    }

    private void showRecommendations()
    {
        this.title = this.activity.getApplicationContext().getString(R.string.str_hotel_recommendations);
        this.toolbarVisible = true;
        this.headerHidden = true;
        this.bottomBarVisible = true;
        if (this.recommendationsFragment == null)
        {
            this.recommendationsFragment = new RecommendationFragment();
        }

        showFragment(this.recommendationsFragment);
    }

    private void showMeals()
    {
        this.title = this.activity.getApplicationContext().getString(R.string.str_meals);
        this.toolbarVisible = true;
        this.headerHidden = false;

        if (mealsFragment == null)
        {
            this.mealsFragment = new MealsView();
        }

        // toolbarVisible ends up equal to the meals fragment's reloadPending flag, replacing the
        // true set above. On first use, the flag is read from a freshly created fragment.
        this.toolbarVisible = this.mealsFragment.reloadPending;

        showFragment(this.mealsFragment);

    }

    private void showBeverages()
    {
        this.title = this.activity.getApplicationContext().getString(R.string.str_beverages);
        this.toolbarVisible = true;
        this.headerHidden = false;

        if (beveragesFragment == null)
        {
            this.beveragesFragment = new BeverageFragment();
        }

        // As with meals, the final toolbarVisible for beverages is the fragment's loading flag.
        this.toolbarVisible = this.beveragesFragment.loading;

        showFragment(this.beveragesFragment);

    }

    private void showModOfYear()
    {
        this.title = this.activity.getApplicationContext().getString(R.string.str_mod_of_year);
        this.toolbarVisible = true;
        this.headerHidden = true;
        // The two yearly galleries are the only sections that set bottomBarVisible to false, and
        // both also hide the header.
        this.bottomBarVisible = false;
        if (this.modOfYearFragment == null)
        {
            this.modOfYearFragment = new at.evterel.viennavapeshow.views.usergallery2.UserGalleryFragment();
        }

        showFragment(this.modOfYearFragment);
    }

    private void showLiquidOfYear()
    {
        this.title = this.activity.getApplicationContext().getString(R.string.str_liquid_of_year);
        this.toolbarVisible = true;
        this.headerHidden = true;
        this.bottomBarVisible = false;
        if (this.liquidOfYearFragment == null)
        {
            this.liquidOfYearFragment = new UserGalleryFragment();
        }

        showFragment(this.liquidOfYearFragment);
    }

    /**
     * Account, contact form, info, galleries, hotel amenities and news all keep the toolbar and
     * header visible and leave bottomBarVisible unchanged.
     */
    private void showAccount()
    {
        this.title = this.activity.getApplicationContext().getString(R.string.str_account);
        this.toolbarVisible = true;
        this.headerHidden = false;
        if (this.accountFragment == null)
        {
            this.accountFragment = new AccountFragment();
        }

        showFragment(this.accountFragment);
    }


    private void showContactForm()
    {
        this.title = this.activity.getApplicationContext().getString(R.string.str_contact_form);
        this.toolbarVisible = true;
        this.headerHidden = false;
        if (this.contactFormFragment == null)
        {
            this.contactFormFragment = new ContactFragment();
        }

        showFragment(this.contactFormFragment);
    }

    private void showInfo()
    {
        this.title = this.activity.getApplicationContext().getString(R.string.str_info);
        this.toolbarVisible = true;
        this.headerHidden = false;
        if (this.infoFragment == null)
        {
            this.infoFragment = new InfoFragment();
        }

        showFragment(this.infoFragment);
    }

    /**
     * A null section throws NullPointerException from the string switch, and an unknown key
     * returns without changing any field or view.
     */
    public void switchSection(String section)
    {
        switch (section)
        {
            case "news":
                showNews();
                break;

            // The key "location" opens the map and "pois" opens the nearby section, so keys do not
            // always match the method names.
            case "location":
                showMap();
                break;

            case "parking":
                showParking();
                break;

            case "galleries":
                showGalleries();
                break;

            case "hotel_amenities":
                showHotelAmenities();
                break;

            case "point_cards":
                showPointCards();
                break;

            case "vouchers":
                showVouchers();
                break;

            case "pois":
                showNearby();
                break;

            case "hotel_recommendations":
                showRecommendations();
                break;

            case "meals":
                showMeals();
                break;

            case "beverages":
                showBeverages();
                break;

            case "mod_of_the_year":
                showModOfYear();
                break;
            case "liquid_of_the_year":
                showLiquidOfYear();
                break;

            case "account":
                showAccount();
                break;

            case "contact_form":
                showContactForm();
                break;
            case "info":
                showInfo();
                break;

            default:
                return;
        }
    }

}
