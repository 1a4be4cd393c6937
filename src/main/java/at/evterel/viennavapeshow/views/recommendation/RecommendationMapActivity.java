/*
 * Shows hotel recommendations on a map in one of three modes chosen by intent extras: every cached
 * recommendation, the items of one category passed in the intent, or a single item with its tips
 * card and links to point cards and vouchers. onCreate registers for EventBus results and reads
 * the extras, and once map data is ready, onMapDataReady draws the markers for that mode.
 * getLogoUrl matches a marker back to its entry by title and coordinates. Link targets come either
 * from cached card and voucher categories or from a CardVoucherCategoriesEvent after a load, and
 * map taps toggle the tips card with a slide animation.
 */
package at.evterel.viennavapeshow.views.recommendation;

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
import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.items.NearbyItem;
import at.evterel.viennavapeshow.events.CardVoucherCategoriesEvent;
import at.evterel.viennavapeshow.model.Location2;
import at.evterel.viennavapeshow.model.Group;
import at.evterel.viennavapeshow.model.Overview;
import at.evterel.viennavapeshow.utils.ErrorMessages;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.MapTipsActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RecommendationMapActivity extends MapTipsActivity
{
    /**
     * When true, all cached hotel recommendations are shown, and the category and item extras are
     * never read.
     */
    private boolean showAll = false;
    /**
     * Read only when showAll is false; true selects category mode and false selects single-item
     * mode.
     */
    private boolean showAllInCategory = false;
    /**
     * Markers added by the two multi-marker modes; the first one sets the initial camera position.
     */
    private List<Marker> markers = new ArrayList<Marker>();
    private Group category = null;
    /**
     * Category items from the "items" extra; each entry is cast to NearbyItem where it is used.
     */
    private ArrayList<?> items = null;
    private NearbyItem item = null;
    /**
     * Index into the cached hotel categories, taken from the "category" extra.
     */
    private int categoryIndex = 0;
    private int itemIndex = 0;

    @Override
    protected int createShadowDrawable()
    {
        return R.layout.view_item_map_tips;
    }

    @Override
    protected String getScreenTitle()
    {
    	return getString(R.string.str_hotel_recommendations);
    }

    @Override
    protected int getMapFragmentId()
    {
        return R.id.view_item_map_tips_map_holder;
    }

    /**
     * showAll takes precedence; showAllInCategory only matters when showAll is false.
     */
    @Override
    protected void onMapDataReady()
    {
    	if ( showAll )
		{
			// add markers for all hotel locations
			addRecommendationMarkers();
		}
		else
		{
			if ( showAllInCategory )
			{
				addItemMarkers();
			}
			else
			{
				addSingleMarker();
			}
		}
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // subscribe to result events
        if ( !EventBus.getDefault().isRegistered( this ) )
        {
            EventBus.getDefault().register( this );
        }

		Intent intent = getIntent();
		if ( intent != null )
		{
            showAll = intent.getBooleanExtra( "showAll", false );

        	applyIntent( intent );
		}
    }

    private void applyIntent( Intent intent )
	{
    	if ( showAll )
		{
			showHotelRecommendationsTitle();
		}
		else
		{
			showAllInCategory = intent.getBooleanExtra("showAllInCategory", false);

			if ( showAllInCategory )
			{
				loadCategory(intent);
			}
			else
			{
				loadItem(intent);
			}
		}
	}

	private void showHotelRecommendationsTitle()
	{
		// hide tips
		tipsVisible = false;
		tipsCard.setVisibility(View.GONE);

		titleBar.setTitle(getString(R.string.str_hotel_recommendations));
	}

	private void loadCategory(Intent data)
	{
		// hide tips
		tipsVisible = false;
		tipsCard.setVisibility(View.GONE);

		// A missing extra falls back to 0, the first cached hotel category.
		categoryIndex = data.getIntExtra("category", 0);

		// Needs the hotel categories already cached in ContentManager, because this method does
		// not load them.
		category = (Group) ContentManager.getInstance().getHotelCategories().get( categoryIndex );

		titleBar.setTitle( category.getTitle() );

		// get selected items and set data
		items = (ArrayList<?>) data.getSerializableExtra("items");
	}

	private void loadItem(Intent data)
	{
		itemIndex = data.getIntExtra("position", 0);

		item = (NearbyItem) data.getSerializableExtra("item");
		if (item != null)
		{
			titleBar.setTitle(item.name);
			// An empty tips string hides the card and sets tipsVisible false, which also disables
			// tap toggling in dispatchTouchEvent.
			if (item.tips.equals(""))
			{
				tipsVisible = false;

				tipsCard.setVisibility(View.GONE);
			}
			else
			{
				tipsVisible = true;

				tipsCard.setVisibility(View.VISIBLE);
				tipsText.setText(item.tips);
			}

			// Reached only with a non-null item, because loadLinks reads the item fields directly.
			loadLinks();
		}
	}

	private void loadLinks()
	{
		// Each link field holds a category id, and an empty string means no link; with neither
		// link the icon zone is hidden and no load starts.
		if ( !item.hasPointCard.equals("") || !item.hasVoucher.equals("") )
		{
			// A null or empty cache starts an asynchronous load; the result arrives as a
			// CardVoucherCategoriesEvent on the main thread, and its handler applies the links.
			if ( ( ContentManager.getInstance().getCardVoucherCategories() == null ) || ( ContentManager.getInstance().getCardVoucherCategories().size() == 0 ) )
			{
				// get link names

				ContentManager.getInstance().loadCardVoucherCategories(getApplicationContext());
			}
			else
			{
				applyRecommendations( ContentManager.getInstance().getCardVoucherCategories() );
			}
		}
		else
		{
			iconZone.setVisibility( View.GONE );
		}
	}

	private void applyRecommendations(ArrayList<Overview> categories)
	{
		setupFirstLink( categories );
		setupSecondLink( categories );
	}

	private void setupFirstLink( ArrayList<Overview> categories )
	{
		// get first link
		iconZone.setVisibility( View.VISIBLE );

		// An empty id hides only the point card zone, while the icon zone stays visible for the
		// voucher link.
		if ( item.hasPointCard.equals("") )
		{
			pointCardZone.setVisibility( View.GONE );
		}
		else
		{
			String link = item.hasPointCard;
			if (!link.equals(""))
			{
				// The listener keeps this id and opens the point cards screen for that category on
				// tap.
				pointCardZone.setOnClickListener( new PointCardsCategoryClickListener( this, link ) );
			}
			else
			{
				pointCardZone.setVisibility( View.GONE );
			}
		}
	}

	private void setupSecondLink( ArrayList<Overview> categories )
	{
		// get second link
		if (item.hasVoucher.equals(""))
		{
			voucherZone.setVisibility(View.GONE);
		}
		else
		{
			String link = item.hasVoucher;
			if (!link.equals(""))
			{
				// Same pattern as the point card link, but this one opens the vouchers screen for
				// the id.
				voucherZone.setOnClickListener( new VouchersCategoryClickListener(this, link) );
			}
			else
			{
				voucherZone.setVisibility(View.GONE);
			}
		}
	}

	private void addRecommendationMarkers()
    {

		Location2 location = null;
		Marker marker = null;
        String markerTitle = "";
        String markerSnippet = "";

		if ( map != null )
        {
			// Clearing first removes markers left by an earlier call before new ones are added.
			map.clear();

			if ( ContentManager.getInstance().getHotelRecommendations() != null )
			{
				int count = ContentManager.getInstance().getHotelRecommendations().size();
				for ( int i = 0; i < count; i++ )
				{
					// Each recommendation is cast to Location2; its coordinates are strings parsed
					// with Double.valueOf, so a non-numeric value throws NumberFormatException
					// here.
					location = (Location2) ContentManager.getInstance().getHotelRecommendations().get(i);

					markerTitle = location.getName();
					markerSnippet = location.getStreet();

					// Example: street "Street 1", zip "1010" and city "Town" give the two-line
					// snippet "Street 1\n1010 Town".
					markerSnippet += "\n" + location.getZip() + " " + location.getCity();

					marker = map.addMarker( new MarkerOptions().title( markerTitle ).snippet( markerSnippet ).position( new LatLng( Double
							.valueOf( location.getGpsLat() ), Double.valueOf( location.getGpsLong() ) ) ).icon( BitmapDescriptorFactory.fromResource(R.mipmap
							.icon_location)) );

					markers.add( marker );
				}

				if ( markers.size() > 0 )
				{
					// The camera centres on the first marker at defaultZoom; it does not fit all
					// markers into view.
					map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(markers.get(0).getPosition().latitude, markers.get(0).getPosition().longitude), defaultZoom));
				}

				// if only one marker is set, open detail layer
				if (markers.size() == 1)
				{
					markers.get( 0 ).showInfoWindow();
				}
			}
        }
    }

	private void addItemMarkers()
	{
		NearbyItem location = null;
		Marker marker = null;
		String markerTitle = "";
		String markerSnippet = "";

		// Needs both the map and the category set by loadCategory; the items themselves come from
		// the intent, not the cache.
		if ( map != null && category != null )
		{
			map.clear();

			if ( items != null )
			{
				int count = items.size();
				for ( int i = 0; i < count; i++ )
				{
					// NearbyItem coordinates are numeric, so unlike the recommendation loop
					// nothing is parsed, and the address alone forms the snippet.
					location = (NearbyItem) items.get(i);

					markerTitle = location.name;

					markerSnippet = location.address;

					marker = map.addMarker( new MarkerOptions().title( markerTitle ).snippet( markerSnippet ).position( new LatLng( Double
							.valueOf( location.latitude ), Double.valueOf( location.longitude ) ) ).icon( BitmapDescriptorFactory.fromResource(R.mipmap
							.icon_location)) );

					markers.add( marker );
				}

				if ( markers.size() > 0 )
				{
					map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(markers.get(0).getPosition().latitude, markers.get(0).getPosition().longitude), defaultZoom));
				}

				// if only one marker is set, open detail layer
				if (markers.size() == 1)
				{
					markers.get( 0 ).showInfoWindow();
				}
			}
		}
	}

	private void addSingleMarker()
	{
		if ( map != null && item != null )
		{
			map.clear();

			Marker marker = null;
			String markerTitle = "";
			String markerSnippet = "";

			markerTitle = item.name;

			markerSnippet = item.address;

			marker = map.addMarker( new MarkerOptions().title( markerTitle ).snippet( markerSnippet ).position( new LatLng( item.latitude, item.longitude ) ).icon( BitmapDescriptorFactory
					.fromResource(R.mipmap
							.icon_location)) );

			// A single item uses detailZoom instead of defaultZoom, and its info window opens at
			// once.
			map.moveCamera( CameraUpdateFactory.newLatLngZoom( new LatLng( item.latitude, item.longitude ), detailZoom ) );

			marker.showInfoWindow();
		}
	}

    /**
     * Looks up a marker's logo in the current mode's data by exact title and coordinates,
     * returning an empty string when nothing matches.
     */
    @Override
    protected String getLogoUrl( String title, double latitude, double longitude )
    {
        try
        {
			if ( showAll )
			{
				Location2 loc = null;
				double la = 0;
				double lo = 0;

				int count = ContentManager.getInstance().getHotelRecommendations().size();
				for ( int i = 0; i < count; i++ )
				{
					loc = (Location2) ContentManager.getInstance().getHotelRecommendations().get(i);

					// Parsing the same stored strings used to build the markers gives identical
					// doubles, so the exact == comparison matches when it is given a marker's own
					// position.
					la = Double.valueOf(loc.getGpsLat());
					lo = Double.valueOf(loc.getGpsLong());

					if (la == latitude && lo == longitude && title.equals(loc.getName()))
					{
						return loc.getLogo();
					}
				}

				// With no match among the recommendations, this returns an empty string without
				// checking the other modes.
				return "";
			}
			else
			{
				if ( showAllInCategory )
				{
					// show all in category
					if ( items != null )
					{
						NearbyItem loc = null;
						double la = 0;
						double lo = 0;

						int count = items.size();
						for ( int i = 0; i < count; i++ )
						{
							loc = (NearbyItem) items.get(i);

							la = Double.valueOf(loc.latitude);
							lo = Double.valueOf(loc.longitude);

							if (la == latitude && lo == longitude && title.equals(loc.name))
							{
								return loc.logoUrl;
							}
						}
					}
				}
				else
				{
					// show single
					if ( item != null )
					{
						// Single mode ignores the title and coordinates and returns the item's
						// logo.
						return item.logoUrl;
					}
				}
			}
        }
        catch ( NumberFormatException e )
        {
            // A parse failure is only printed; the method then falls through to the empty-string
            // result.
            e.printStackTrace();
        }

        return "";
    }

	@Override
	protected void onLocationUpdated( Location location )
	{

	}

	@Override
	protected void onMarkerSelected( Marker marker )
	{

	}

	@Override
	protected void onMapSetup( GoogleMap map )
	{

	}

    /**
     * Only a "0" result with at least one category applies the links; "0" with none leaves the
     * zones unchanged, and any other code shows a localized error toast.
     */
    public void onEventMainThread( CardVoucherCategoriesEvent chapterDetailEvent )
    {
        if ( chapterDetailEvent != null )
        {
            if ( chapterDetailEvent.resultCode.equals( "0" ) )
            {
				if ( chapterDetailEvent.categories != null && chapterDetailEvent.categories.size() > 0 )
				{
					applyRecommendations( chapterDetailEvent.categories );
				}
            }
            else
            {
                String errorMessage = ErrorMessages.getErrorMessage( getApplicationContext(), chapterDetailEvent.resultCode );
                ToastUtils.show( getApplicationContext(), errorMessage );
            }
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // subscribe again after a stop and refresh links that a missed result may have left unset
        if ( !EventBus.getDefault().isRegistered( this ) )
        {
            EventBus.getDefault().register( this );

            if ( item != null )
            {
                // The first onStart after onCreate finds the bus already registered, so links are
                // reloaded only on a restart after onStop.
                loadLinks();
            }
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();

        // unsubscribe from result events
        if ( EventBus.getDefault().isRegistered( this ) )
        {
            // Paired with the registration in onCreate and onStart.
            EventBus.getDefault().unregister( this );
        }
    }

	/* (non-Javadoc)
         * @see android.app.Activity#dispatchTouchEvent(android.view.MotionEvent)
         */
	@Override
	public boolean dispatchTouchEvent( MotionEvent ev )
	{
		// Intercepts ACTION_UP to toggle the tips card when the map is tapped. Touches on the
		// booking button go straight to super so it keeps working.
		boolean handled = true;

		// x and y are only used in the log line; the hit tests below read the event again.
		float x = ev.getX();
		float y = ev.getY();

		// Every action other than ACTION_UP goes straight to super.
		switch ( ev.getAction() )
		{
			case MotionEvent.ACTION_UP:
				// if on the booking button
				if ( locationUpdater != null )
				{
					Rect r = new Rect();
					// Screen rectangle of locationUpdater's view; a tap inside it is passed to
					// super and never toggles the tips.
					locationUpdater.view.getGlobalVisibleRect( r );

					if ( r.contains( (int) ev.getX(), (int) ev.getY() ) )
					{
						handled = super.dispatchTouchEvent( ev );

						return handled;
					}
				}

				// show overlay for debounce time
				if ((!DeviceUtils.isDebounced()) && mapHolder != null && tipsCard != null && tipsVisible )
				{
					// if click in touch zone
					Rect r = new Rect();
					// Toggling needs all four: not debounced, a map holder, a tips card and
					// tipsVisible. tipsVisible is false whenever the item has no tips.
					mapHolder.getGlobalVisibleRect( r );

					// A tap outside the map holder falls through to super like any other touch.
					if ( r.contains( (int) ev.getX(), (int) ev.getY() ) )
					{
						Logger.logErrorForClass(
								getClass(), "dispatchTouchEvent ACTION_UP x=" + x + "; y=" + y );

						// switch visible
						if ( tipsCard.getVisibility() == View.GONE )
						{
							// show

							AnimatorSet animSetY = new AnimatorSet();
							// Slides in from twice the card height above its place: a 120 px card
							// starts at -240 and reaches 0 in 400 ms, and it is made visible right
							// after the start.
							animSetY.playTogether(
									ObjectAnimator.ofFloat( tipsCard, "translationY", -tipsCard.getHeight() * 2, 0 ));

									animSetY.setDuration( 400 ).start();
									tipsCard.setVisibility( View.VISIBLE );
								}
								else
								{
							// hide
							AnimatorSet animSetY = new AnimatorSet();
							animSetY.playTogether(
									ObjectAnimator.ofFloat( tipsCard, "translationY", 0, -tipsCard.getHeight() * 2 ));
							// Visibility changes only when this listener runs at the end, so a tap
							// that passes the debounce during the 400 ms slide-out still sees the
							// card visible and starts another hide.
							animSetY.addListener( new HideTipsAnimatorListener( this ) );

							animSetY.setDuration( 400 ).start();
						}

						// the touch is consumed here and not passed on
						return handled;
					}
				}
				break;
		}

		handled = super.dispatchTouchEvent( ev );

		return handled;
	}
}
