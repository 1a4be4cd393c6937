/*
 * Shows the hotel facilities screen. onViewCreated asks ContentManager to load the hotel
 * amenities; when a CacheLoadedEvent with code "0" arrives on the main thread, showFacility takes
 * the loaded ParseState, attaches a FacilityPagerAdapter to the gallery pager and fills each
 * information zone. The EventBus registration lasts from onStart to onStop, so events posted while
 * the fragment is stopped do not reach it. From onResume until onStop a single-thread scheduler
 * runs SlideshowRunnable every five seconds; it moves currentPage on and switches the pager on the
 * UI thread. galleryPager, currentPage and pageCount are package-private because the adapter and
 * both runnables read or write them.
 */
package at.evterel.viennavapeshow.views.hotelfacility;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.evterel.atlibrary.utils.FontUtils;
import at.evterel.atlibrary.utils.Logger;
import at.evterel.atlibrary.utils.ScreenUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.events.CacheLoadedEvent;
import at.evterel.viennavapeshow.model.ParseState;
import at.evterel.viennavapeshow.utils.AppConfig;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HotelFacilityFragment extends BaseFragment {

    /**
     * Looked up in showFacility, so it stays null until the first load succeeds;
     * PageSwitchRunnable calls it from the UI thread.
     */
    ViewPager galleryPager;
    /**
     * Holds the FacilityPagerAdapter that showFacility sets on galleryPager.
     */
    private PagerAdapter pageChangeListener;

    //Slideshow
    int currentPage = 0;
    /**
     * Created in onResume only when null, then shut down and cleared in onStop, so at most one
     * slideshow schedule exists for this fragment. It runs SlideshowRunnable on its own thread,
     * which writes currentPage while the adapter also writes it on the main thread.
     */
    private ScheduledExecutorService slideshowExecutor = null;

    /**
     * The loaded amenities. Every bind method reads it, so they may only run after showFacility
     * has assigned it.
     */
    private ParseState facility = null;
    /**
     * Set from facility.items.size() in showFacility; the adapter reports it as its page count,
     * and SlideshowRunnable wraps currentPage with it.
     */
    int pageCount = 0;

    public HotelFacilityFragment() {
    }

    @Override
    protected int getLayoutId() {
        // Layout holding the gallery pager and every zone view that showFacility and the bind
        // methods look up by id.
        return R.layout.view_hotel_facility;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The data is bound when its CacheLoadedEvent arrives.
        ContentManager.getInstance().loadHotelAmenities(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus refuses to register the same subscriber twice, so the check prevents a second
        // register call for this fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * EventBus calls this on the main thread for each CacheLoadedEvent; only code "0" leads to
     * binding, and any other code is ignored here.
     */
    public void onEventMainThread(CacheLoadedEvent event) {
        if ("0".equals(event.code)) {
            showFacility();
        }
    }

    private void showFacility() {
        // While the amenities are still null nothing is bound, and the pager and zones stay as
        // laid out.
        if(ContentManager.getInstance().getHotelAmenities() != null) {
            facility = ContentManager.getInstance().getHotelAmenities();
            pageCount = facility.items.size();

            //Gallery viewpager
            galleryPager = (ViewPager) rootView.findViewById(R.id.view_hotel_facility_gallery_viewpager);
            // Keeps one page on each side of the visible one alive.
            galleryPager.setOffscreenPageLimit(1);
            // Detaches any adapter left by an earlier event before the new one is attached.
            galleryPager.setAdapter(null);

            // Built with the child fragment manager, so the gallery page fragments belong to this
            // fragment rather than to the activity.
            pageChangeListener = new FacilityPagerAdapter(this, getChildFragmentManager());
            galleryPager.setAdapter(pageChangeListener);

            // Runs only after facility is assigned, since each zone binder reads it.
            bindAllZones();
        }
    }

    /**
     * Each always-shown zone follows the same steps: the title gets the medium font and keeps its
     * text from the layout, and the body is set from one buffer of facility and gets the default
     * font.
     */
    private void bindDescriptionZone() {
        //Description
        TextView editText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_description_zone_title);
        FontUtils.applyFont(getContext(), editText, FontUtils.mediumFontPath);

        TextView bodyText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_description_zone_text);
        bodyText.setText(facility.descriptionBuffer.toString());
        FontUtils.applyDefaultFont(getContext(), bodyText);

        Logger.logInfoWithCaller("Description finished");
    }

    private void bindReceptionZone() {
        //Reception
        TextView editText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_reception_zone_title);
        FontUtils.applyFont(getContext(), editText, FontUtils.mediumFontPath);

        TextView bodyText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_reception_zone_text);
        bodyText.setText(facility.receptionBuffer.toString());
        FontUtils.applyDefaultFont(getContext(), bodyText);

        Logger.logInfoWithCaller("Reception finished");
    }

    private void bindCheckInZone() {
        //Check in
        TextView editText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_checkin_zone_title);
        FontUtils.applyFont(getContext(), editText, FontUtils.mediumFontPath);

        TextView bodyText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_checkin_zone_text);
        bodyText.setText(facility.checkInBuffer.toString());
        FontUtils.applyDefaultFont(getContext(), bodyText);

        Logger.logInfoWithCaller("Check in finished");
    }

    private void bindLocationZone() {
        //Location
        TextView editText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_location_zone_title);
        FontUtils.applyFont(getContext(), editText, FontUtils.mediumFontPath);

        TextView bodyText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_location_zone_text);
        bodyText.setText(facility.locationBuffer.toString());
        FontUtils.applyDefaultFont(getContext(), bodyText);

        Logger.logInfoWithCaller("Location finished");
    }

    private void bindServiceZone() {
        //Service
        TextView editText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_service_zone_title);
        FontUtils.applyFont(getContext(), editText, FontUtils.mediumFontPath);

        TextView bodyText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_service_zone_text);
        bodyText.setText(facility.particularitiesBuffer.toString());
        FontUtils.applyDefaultFont(getContext(), bodyText);

        Logger.logInfoWithCaller("Service finished");
    }

    private void bindRestaurantZone() {
        //Restaurant
        TextView editText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_restaurant_zone_title);
        FontUtils.applyFont(getContext(), editText, FontUtils.mediumFontPath);

        TextView bodyText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_restaurant_zone_text);
        bodyText.setText(facility.restaurantBuffer.toString());
        FontUtils.applyDefaultFont(getContext(), bodyText);

        Logger.logInfoWithCaller("Restaurant finished");
    }

    private void bindWellnessZone() {
        // Zones use mixed flags: wellness, payment, ski and conference are shown unless their
        // no* flag is true, while taxes, activity and parking are shown only if their has*
        // flag is true. Hidden zones are set to GONE, not removed.
        if (!facility.noWellness) {
            //Wellness
            TextView editText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_wellness_zone_title);
            FontUtils.applyFont(getContext(), editText, FontUtils.mediumFontPath);

            TextView bodyText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_wellness_zone_text);
            bodyText.setText(facility.wellnessBuffer.toString());
            FontUtils.applyDefaultFont(getContext(), bodyText);
        } else {
            //Delete Wellness Zone
            LinearLayout data = (LinearLayout) rootView.findViewById(R.id.view_hotel_facility_hotel_wellness_zone);
            // GONE takes the zone out of the layout so it leaves no gap, unlike INVISIBLE.
            data.setVisibility(View.GONE);
        }

        Logger.logInfoWithCaller("wellness finished");
    }

    /**
     * A different zone from bindServiceZone: this one shows servicesBuffer, while that one shows
     * particularitiesBuffer.
     */
    private void bindServicesZone() {
        //Services
        TextView editText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_services_zone_title);
        FontUtils.applyFont(getContext(), editText, FontUtils.mediumFontPath);

        TextView bodyText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_services_zone_text);
        bodyText.setText(facility.servicesBuffer.toString());
        FontUtils.applyDefaultFont(getContext(), bodyText);

        Logger.logInfoWithCaller("services finished");
    }

    private void bindTaxesZone() {
        if (facility.hasTaxes) {
            //Taxes
            TextView editText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_taxes_zone_title);
            FontUtils.applyFont(getContext(), editText, FontUtils.mediumFontPath);
            TextView bodyText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_taxes_zone_text);
            bodyText.setText(facility.taxesBuffer.toString());
            FontUtils.applyDefaultFont(getContext(), bodyText);
        } else {
            //Delete Tax Zone
            LinearLayout data = (LinearLayout) rootView.findViewById(R.id.view_hotel_facility_hotel_taxes_zone);
            data.setVisibility(View.GONE);
        }
        Logger.logInfoWithCaller("taxes finished");
    }

    private void bindActivityZone() {
        if (facility.hasActivities) {
            //activity
            TextView editText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_activity_zone_title);
            FontUtils.applyFont(getContext(), editText, FontUtils.mediumFontPath);

            TextView bodyText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_activity_zone_text);
            bodyText.setText(facility.activityBuffer.toString());
            FontUtils.applyDefaultFont(getContext(), bodyText);
        } else {
            //Delete activity Zone
            LinearLayout data = (LinearLayout) rootView.findViewById(R.id.view_hotel_facility_hotel_activity_zone);
            data.setVisibility(View.GONE);
        }
        Logger.logInfoWithCaller("activity finished");
    }

    /**
     * When noPayments is true the whole payment zone is hidden; otherwise the icon row gets 10
     * pixels of padding (raw pixels, not dp) and one icon per payment tag.
     */
    private void bindPaymentZone() {
        if (facility.noPayments) {
            //Payment
            LinearLayout data = (LinearLayout) rootView.findViewById(R.id.view_hotel_facility_hotel_payment_zone);
            data.setVisibility(View.GONE);
        } else {
            LinearLayout zone = (LinearLayout) rootView.findViewById(R.id.view_hotel_facility_hotel_payment_icon_zone);
            zone.setPadding(10, 10, 10, 10);

            //addPaymentIcons
            addPaymentIcons(zone);
        }
        Logger.logInfoWithCaller("payment finished");
    }

    /**
     * Adds one ImageView per entry of facility.sections, in list order, and chooses its image by
     * comparing the entry with PAYMENT_TAGS indices 0 to 8. An entry that matches none of them
     * still adds a view, with no image, and an empty list adds no views.
     */
    private void addPaymentIcons(LinearLayout zone) {
        //create Icons programmatic
        int paymentTags = facility.sections.size();

        for (int i = 0; i < paymentTags; i++) {
            String s = facility.sections.get(i);
            ImageView bodyImage = new ImageView(getContext());
            // FIT_CENTER scales each icon to fit its box while keeping its aspect ratio.
            bodyImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            //Padding
            bodyImage.setPadding(5, 5, 5, 5);

            //Icons
            if (s.equals(AppConfig.PAYMENT_TAGS[1])) {
                bodyImage.setImageResource(R.mipmap.icon_payment_dc);
            }
            if (s.equals(AppConfig.PAYMENT_TAGS[2])) {
                bodyImage.setImageResource(R.mipmap.icon_payment_visa);
            }
            if (s.equals(AppConfig.PAYMENT_TAGS[3])) {
                bodyImage.setImageResource(R.mipmap.icon_payment_mcec);
            }
            if (s.equals(AppConfig.PAYMENT_TAGS[4])) {
                bodyImage.setImageResource(R.mipmap.icon_payment_ae);
            }
            if (s.equals(AppConfig.PAYMENT_TAGS[5])) {
                bodyImage.setImageResource(R.mipmap.icon_payment_jcb);
            }
            if (s.equals(AppConfig.PAYMENT_TAGS[6])) {
                bodyImage.setImageResource(R.mipmap.icon_payment_tc);
            }
            if (s.equals(AppConfig.PAYMENT_TAGS[7])) {
                bodyImage.setImageResource(R.mipmap.icon_payment_dc);
            }
            if (s.equals(AppConfig.PAYMENT_TAGS[8])) {
                bodyImage.setImageResource(R.mipmap.icon_payment_maestro);
            }
            if (s.equals(AppConfig.PAYMENT_TAGS[0])) {
                bodyImage.setImageResource(R.mipmap.icon_payment_nocc);
            }

            //Params
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) ScreenUtils.dpToPixels(getContext(), 35.0F), (int) ScreenUtils.dpToPixels(getContext(), 35.0F));
            // Each icon box is 35dp square, converted to pixels for this screen so icons keep the
            // same physical size on every density.
            zone.addView(bodyImage, params);
        }
    }

    private void bindParkingZone() {
        if (facility.hasParking) {
            //Parking
            TextView editText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_parking_zone_title);
            FontUtils.applyFont(getContext(), editText, FontUtils.mediumFontPath);
            TextView bodyText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_parking_zone_text);
            bodyText.setText(facility.parkingBuffer.toString());
            FontUtils.applyDefaultFont(getContext(), bodyText);
        } else {
            //Delete Parking Zone
            LinearLayout data = (LinearLayout) rootView.findViewById(R.id.view_hotel_facility_hotel_parking_zone);
            data.setVisibility(View.GONE);
        }
        Logger.logInfoWithCaller("parking finished");
    }

    private void bindSkiZone() {
        if (facility.noSkiHotel) {
            //Delete
            LinearLayout data = (LinearLayout) rootView.findViewById(R.id.view_hotel_facility_hotel_ski_zone);
            data.setVisibility(View.GONE);
        } else {
            //ski
            TextView editText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_ski_zone_title);
            FontUtils.applyFont(getContext(), editText, FontUtils.mediumFontPath);

            TextView bodyText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_ski_zone_text);
            bodyText.setText(facility.skiBuffer.toString());
            FontUtils.applyDefaultFont(getContext(), bodyText);

        }

        Logger.logInfoWithCaller("ski finished");
    }

    private void bindConferenceZone() {
        if (facility.noMeetingRooms) {
            //Delete
            LinearLayout data = (LinearLayout) rootView.findViewById(R.id.view_hotel_facility_hotel_conference_zone);
            data.setVisibility(View.GONE);
        } else {
            //Conference
            TextView editText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_conference_zone_title);
            FontUtils.applyFont(getContext(), editText, FontUtils.mediumFontPath);

            TextView bodyText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_conference_zone_text);
            bodyText.setText(facility.conferenceBuffer.toString());
            FontUtils.applyDefaultFont(getContext(), bodyText);

        }

        Logger.logInfoWithCaller("conference finished");
    }


    /**
     * Calls each zone binder once; each one looks up only its own views, so the order affects only
     * the order of the log lines.
     */
    private void bindAllZones() {
        //Info
        bindInfoZone();
        bindDescriptionZone();
        bindReceptionZone();
        bindCheckInZone();
        bindLocationZone();
        bindServiceZone();
        bindRestaurantZone();
        bindWellnessZone();
        bindServicesZone();
        bindTaxesZone();
        bindActivityZone();
        bindPaymentZone();
        bindParkingZone();
        bindSkiZone();
        bindConferenceZone();
    }

    /**
     * Unlike the other zones, the info title text is set from titleBuffer instead of being left as
     * laid out.
     */
    private void bindInfoZone() {
        //Info
        TextView headlineText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_info_zone_title);
        headlineText.setText(facility.titleBuffer.toString());
        FontUtils.applyFont(getContext(), headlineText, FontUtils.mediumFontPath);

        TextView bodyText = (TextView) rootView.findViewById(R.id.view_hotel_facility_hotel_info_zone_text);
        bodyText.setText(facility.bodyBuffer.toString());
        FontUtils.applyDefaultFont(getContext(), bodyText);

        Logger.logInfoWithCaller("info finished");
    }

    @Override
    public void onStop() {
        super.onStop();

        Logger.logInfoWithCaller("onStop()");

        // Unregistering here, paired with registering in onStart, stops events that arrive while
        // the fragment is stopped from touching its views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        //Stop Timer for Slideshow
        if(slideshowExecutor != null){
            // shutdown lets a step already running finish but starts no more periodic runs;
            // clearing the field lets onResume create a new executor.
            slideshowExecutor.shutdown();
            slideshowExecutor = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.logInfoWithCaller("onResume()");

        //Set Timer for Slideshow ev. wake up
        if(slideshowExecutor == null) {
            // Created only when none exists, so resuming again without a stop in between keeps the
            // schedule that is already running.
            slideshowExecutor = Executors.newSingleThreadScheduledExecutor();
            // The first step comes 5 seconds after resume, and each later step 5 seconds after the
            // previous one finishes (fixed delay, not fixed rate). Example: with pageCount 3 and
            // currentPage 2, the next step moves to (2+1)%3 = 0, the first image.
            slideshowExecutor.scheduleWithFixedDelay(new SlideshowRunnable(this), 5, 5, TimeUnit.SECONDS);
        }

        Logger.logInfoWithCaller("onResume() finished");
    }
}
