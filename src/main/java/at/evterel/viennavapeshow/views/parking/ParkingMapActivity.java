/*
 * Shows parking locations on a map in two modes, chosen from the "showAll" extra in onCreate:
 * every store in ContentManager's parking list, or the single store at the list position that was
 * passed in. handleIntent sets the title and the tips card straight away, while the onMapDataReady
 * hook draws the markers for the chosen mode once map data is ready. getLogoUrl finds a marker's
 * logo by matching its title and exact coordinates against the same store list. Touch dispatch
 * slides the tips card in or out when a release lands on the map while a description is shown, and
 * TipsAnimationListener hides the card when the slide-out ends.
 */
package at.evterel.viennavapeshow.views.parking;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.items.NearbyItem;
import at.evterel.viennavapeshow.model.Store;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.MapTipsActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class ParkingMapActivity extends MapTipsActivity {

    /**
     * Set only in onCreate, before handleIntent and before any marker drawing reads it.
     */
    private boolean showAll = false;
    private ArrayList<Marker> markers = new ArrayList<>();
    /**
     * The store picked in single mode; it stays null in show-all mode or when the position is out
     * of range.
     */
    private NearbyItem selectedItem = null;

    /***
     * Handles the given Intent.
     */
    private void handleIntent(Intent newIntent) {

        // showAll must already be read from the same Intent, which onCreate does before calling
        // this.
        if(showAll) {
            showDefaultTitle();
        } else {
            showParkingItem(newIntent);
        }
    }

    /***
     * Fills the fields needed to show the tips box if the description isn't empty.
     * Information comes from the Extra-data given by the calling Intent.
     */
    private void showParkingItem(Intent newIntent) {

        // Cleared first so that an early finish below leaves tap toggling of the tips card
        // switched off.
        tipsVisible = false;

        // A missing "position" falls back to 0, the first store. A screen restored after the
        // process restarted finds the stores not loaded yet and closes.
        int position = newIntent.getIntExtra("position", 0);
        if (position >= ContentManager.getInstance().getParkings().size()) {
            finish();
            return;
        }

        Store store = (Store) ContentManager.getInstance().getParkings().get(position);

        // Built the same way as the list fragment's items, so the title, address and logo match
        // the row that was tapped. Double.valueOf throws NumberFormatException for a coordinate
        // string that is not a number.
        selectedItem = new NearbyItem(position, store.getName(), Double.valueOf(store.getGpsLat()), Double.valueOf(store.getGpsLong()), store.getLogo(), store.getStreet() + ", " + store.getZip() + ", " + store.getCity(), store.getText(), position);

        // With an empty description the card stays hidden and tipsVisible stays false, so taps on
        // the map never reveal an empty box.
        if(selectedItem.description.equals("")) {
            tipsVisible = false;
            tipsCard.setVisibility(View.GONE);
        } else {
            tipsVisible = true;
            tipsCard.setVisibility(View.VISIBLE);

            tipsText.setText(selectedItem.description);
        }

        titleBar.setTitle(selectedItem.title);
    }

    /***
     * Show the default title of the ActionBar.
     */
    private void showDefaultTitle() {

        // Show-all mode has no single description, so the card is hidden and taps do not toggle
        // it.
        tipsVisible = false;
        tipsCard.setVisibility(View.GONE);

        titleBar.setTitle(getString(R.string.str_parking));
    }

    /*
     * Draws a marker for each location. If there is just one location marker will be opened too.
     */ private void addAllMarkers() {

        // Without a map nothing is drawn and the cached markers are left untouched.
        if(map != null) {

            // Clearing both the map and the cache keeps them in step, so repeated calls do not
            // stack duplicate markers.
            map.clear();

            if(markers == null) {

                markers = new ArrayList<>();
            } else {

                markers.clear();
            }

            // A null parking list leaves the map empty and the camera where it was.
            if(ContentManager.getInstance().getParkings() != null) {

                int size = ContentManager.getInstance().getParkings().size();

                Marker marker;

                for(int i = 0; i < size; i++) {

                    Store store = (Store) ContentManager.getInstance().getParkings().get(i);

                    // The snippet uses line breaks here, while the single-store marker shows the
                    // comma-joined address. A malformed coordinate is not caught in this method.
                    marker = map.addMarker(new MarkerOptions().title(store.getName()).snippet(store.getStreet() + "\n" + store.getZip() + " " + store.getCity()).position(
                            new LatLng(Double.valueOf(store.getGpsLat()), Double.valueOf(store.getGpsLong()))).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)));

                    markers.add(marker);	// cache locations for later use
                }

                // The camera centres on the first store at defaultZoom rather than fitting every
                // store. With three stores, for example, it centres on store 0.
                if(markers.size() > 0) {

                    LatLng latLng = new LatLng(markers.get(0).getPosition().latitude, markers.get(0).getPosition().longitude);

                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, defaultZoom));
                }

                if(markers.size() == 1) {

                    // open marker, if it's just one
                    markers.get(0).showInfoWindow();
                }
            }
        }
    }

    /***
     * Adds a marker for the selected location. Centers map at this location.
     */
    private void addSelectedMarker() {

        // Needs selectedItem, which stays null when showParkingItem finished early.
        if(map != null && selectedItem != null) {

            map.clear();

            Marker marker = map.addMarker(new MarkerOptions().title(selectedItem.title).snippet(selectedItem.address).position(
                    new LatLng(selectedItem.latitude, selectedItem.longitude)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)));

            LatLng latLng = new LatLng(selectedItem.latitude, selectedItem.longitude);

            // detailZoom is used here, against defaultZoom for the overview of all stores.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, detailZoom));

            // open marker
            marker.showInfoWindow();
        }
    }


    /**
     * In show-all mode this searches the stores linearly. A match needs the same title and
     * coordinates exactly equal as doubles to the marker's values. It returns "" when nothing
     * matches or a coordinate fails to parse; single mode returns the selected store's logo.
     */
    @Override
    protected String getLogoUrl(String markerTitle, double lat, double lng) {

        try {

            if(showAll) {

                int size = ContentManager.getInstance().getParkings().size();
                for(int i = 0; i < size; i++) {

                    Store store = (Store) ContentManager.getInstance().getParkings().get(i);

                    // A malformed coordinate throws here; the catch below ends the search, and the
                    // method returns "".
                    double latTmp = Double.valueOf(store.getGpsLat());
                    double lngTmp = Double.valueOf(store.getGpsLong());

                    if(latTmp == lat && lngTmp == lng && markerTitle.equals(store.getName())) {

                        return store.getLogo();
                    }
                }

                return "";

            } else {

                if(selectedItem != null) {

                    return selectedItem.logoUrl;
                }
            }
        } catch (NumberFormatException nfex) {

            nfex.printStackTrace();
        }

        return "";
    }

    @Override
    protected void onLocationUpdated(Location location) {
        // do nothing
    }

    @Override
    protected void onMarkerSelected(Marker marker) {
        // do nothing
    }

    @Override
    protected void onMapSetup(GoogleMap map) {
        // do nothing
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Stays true when an ACTION_UP toggles the card, so that release is reported as consumed
        // and never reaches super.
        boolean result = true;

        float x = ev.getX();
        float y = ev.getY();

        switch (ev.getAction()) {

            case MotionEvent.ACTION_UP:

                // A release over the location updater's view always goes through normal dispatch,
                // so that control keeps working while tips are shown.
                if(locationUpdater != null) {

                    Rect hitRect = new Rect();
                    locationUpdater.view.getGlobalVisibleRect(hitRect);
                    if (hitRect.contains((int)ev.getX(), (int)ev.getY())) {

                        result = super.dispatchTouchEvent(ev);
                        break;
                    }
                }

                // Toggling needs the card to exist, a non-empty description (tipsVisible) and
                // DeviceUtils.isDebounced() to be false.
                if(!DeviceUtils.isDebounced() && mapHolder != null && tipsCard != null && tipsVisible) {

                    Rect hitRect = new Rect();
                    mapHolder.getGlobalVisibleRect(hitRect);

                    if (hitRect.contains((int)ev.getX(), (int)ev.getY())) {
                        Logger.logErrorForClass(getClass(), "dispatchTouchEvent ACTION_UP x="+x+"; y="+y);

                        // A hidden card is made visible at once and slides down from two card
                        // heights above. With a height of 150 it runs from -300 to 0 over 400 ms.
                        if(tipsCard.getVisibility() == View.GONE) {

                            AnimatorSet imageSet = new AnimatorSet();
                            imageSet.playTogether(ObjectAnimator.ofFloat(tipsCard, "translationY", -tipsCard.getHeight() * 2, 0));
                            imageSet.setDuration(400).start();

                            tipsCard.setVisibility(View.VISIBLE);
                        } else {

                            // The slide-out leaves the card visible while it moves; the listener
                            // sets it to GONE when the animation ends.
                            final AnimatorSet imageSet = new AnimatorSet();
                            imageSet.playTogether(ObjectAnimator.ofFloat(tipsCard, "translationY", 0, -tipsCard.getHeight() * 2));
                            imageSet.addListener(new TipsAnimationListener(this));
                            imageSet.setDuration(400).start();
                        }
                        // This break skips the default branch, so the toggling release is not
                        // dispatched further.
                        break;
                    }
                }

                // touch did not toggle the tips box, so it is dispatched as usual
            default:

                result = super.dispatchTouchEvent(ev);
                break;
        }

        return result;
    }

    @Override
    protected int createShadowDrawable() {
        return R.layout.view_item_map_tips;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.str_parking);
    }

    @Override
    protected int getMapFragmentId() {
        return R.id.view_item_map_tips_map_holder;
    }

    /**
     * Picks the drawing mode from showAll, which onCreate set.
     */
    @Override
    protected void onMapDataReady() {

        if(showAll) {

            addAllMarkers();
        } else {

            addSelectedMarker();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The icon zone is hidden on this screen.
        if(iconZone != null) {

            iconZone.setVisibility(View.GONE);
        }

        Intent newIntent = getIntent();
        if(newIntent != null) {

            // A missing extra defaults to true, so a bare Intent shows all stores. The list
            // fragment passes true from openMap and false on an item click.
            showAll = newIntent.getBooleanExtra("showAll", true);

            handleIntent(newIntent);
        }
    }
}
