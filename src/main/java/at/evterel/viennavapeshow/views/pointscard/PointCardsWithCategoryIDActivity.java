/*
 * Lists the point cards of one category, given by the "categoryID" extra, and handles stamp
 * redemption by QR scan. onCreate wires the views and asks ContentManager for the category's
 * cards; the PointCardsResultEvent handler then builds PointCard items and fills the adapter. A
 * scan tap stores the card position, the scan result starts the redemption, and the
 * RedeemStampEvent handler shows the outcome in one reused dialog and reloads the cards. EventBus
 * events are received only between onStart and onStop.
 */
package at.evterel.viennavapeshow.views.pointscard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import at.evterel.atlibrary.utils.DialogUtils;
import at.evterel.atlibrary.utils.Logger;
import at.evterel.atlibrary.utils.ScreenUtils;
import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.atlibrary.view.decoration.SpaceItemDecoration;
import at.evterel.atlibrary.view.dialog.AlertDialogFragment;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.ViewPointAdapter;
import at.evterel.viennavapeshow.events.PointCardsResultEvent;
import at.evterel.viennavapeshow.events.RedeemStampEvent;
import at.evterel.viennavapeshow.items.PointCard;
import at.evterel.viennavapeshow.model.LoyaltyCard;
import at.evterel.viennavapeshow.utils.ErrorMessages;
import at.evterel.viennavapeshow.utils.LoadingDialog;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.BaseActivity;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PointCardsWithCategoryIDActivity extends BaseActivity {
    /**
     * Replaced in onCreate by the intent extra and reused for every reload after a redemption.
     */
    private String categoryId = "";

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout = null;
    private LinearLayoutManager layoutManager;
    private ViewPointAdapter adapter;
    PointCard selectedItem;
    /**
     * Rebuilt on every successful load; the listeners index into it by adapter position.
     */
    ArrayList<PointCard> items = null;
    /**
     * Position of the card being scanned, set by ScanListener and reset to -1 after each
     * redemption result.
     */
    int selectedPosition = -1;

    private LoadingDialog loadingDialog = null;

    private PointCardRedeemer redeemer = null;

    /**
     * Set before the redemption request and read in the RedeemStampEvent handler to decide whether
     * to show the congratulations dialog.
     */
    private boolean completesCard = false; //identifies if user completed card

    @Override
    protected int createShadowDrawable() {
        return R.layout.view_swipe_refresh_recycler_view;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.str_point_cards);
    }

    /**
     * Must run before setupRecyclerView, which uses both views found here.
     */
    protected void setupNavBar() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.view_swipe_refresh_recycler_view_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.view_swipe_refresh_recycler_view_list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.logErrorWithCaller("PointCardFragment requestCode:" + requestCode + "; resultCode:" + resultCode);

        // 1000 is the request code used by startScan, so only scan results are handled here.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                Logger.logErrorWithCaller("PointCardFragment QR requestCode:" + requestCode + "; resultCode:" + resultCode);

                String qrContent = intent.getStringExtra("SCAN_RESULT");

                if (loadingDialog != null && !loadingDialog.shown) {
                    loadingDialog.setMessage(getString(R.string.str_request_process));
                    loadingDialog.show();
                }

                // Relies on selectedPosition having been set by ScanListener before the scan; the
                // point fields are strings parsed to int, so a non-numeric value throws
                // NumberFormatException.
                PointCard selectedPointCard = items.get(selectedPosition);

                String selectedPointCardId = selectedPointCard.id;
                int pointsToCollect = Integer.valueOf(selectedPointCard.pointsToCollect);
                int pointsCollected = Integer.valueOf(selectedPointCard.pointsCollected);

                //if the amount of collected points is equal to the pointsToCollect minus one is because this QRs code is the one that will complete the card
                if (pointsCollected == pointsToCollect - 1) {
                    completesCard = true;
                } else {
                    completesCard = false;
                }

                // The result comes back later as a RedeemStampEvent; the loading dialog shown
                // above stays open until then.
                redeemer.redeemPointCard(qrContent, selectedPointCardId);
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), getString(R.string.str_scan_cancel), Toast.LENGTH_SHORT).show();
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    final void startScan(int position) {
        Intent intent = new Intent("at.evterel.hotelurania.SCAN");
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");

        // Request code 1000 lets onActivityResult recognise the scan result; the slide-in
        // animation replaces the default transition.
        startActivityForResult(intent, 1000);
        overridePendingTransition(R.anim.slide_in_down, 0);
    }

    private void setupMapButton() {
        poisButton.setVisibility(View.VISIBLE);
        poisButton.setOnClickListener(new MapButtonListener(this));
    }

    /**
     * loads pointCardsMap
     */
    final void openMap() {
        // Passes the whole item list with showAllInCategory true, unlike ViewMapListener, which
        // sends a single card; items is still null if no load has succeeded yet.
        Intent intent = new Intent(getApplicationContext(), PointCardsMapActivity.class);
        intent.putExtra("showAll", false);
        intent.putExtra("showAllInCategory", true);
        intent.putExtra("items", items);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * initializes the recyclerView
     */
    private void setupRecyclerView() {
        // Pull-to-refresh is turned off; the list reloads only in onCreate and after a redemption.
        swipeRefreshLayout.setEnabled(false);

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adds 6 dp of spacing between rows, converted to pixels for this screen.
        recyclerView.addItemDecoration(new SpaceItemDecoration((int) ScreenUtils.dpToPixels(getApplicationContext(), 6.0F)));

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);

        recyclerView.setLayoutManager(layoutManager);

        // Creates the shared dialog here so it exists before any redemption result needs it.
        showInfoDialog();
    }

    /**
     * One dialog reused for success and error results; its title and message are overwritten
     * before each show, and DialogOkListener dismisses it.
     */
    AlertDialogFragment dialog;

    private void showInfoDialog() {
        // Built with an empty title and message, which the RedeemStampEvent handler fills in.
        dialog = DialogUtils.createDialog(R.mipmap.ic_launcher,
                "",
                "",
                true,
                false);

        dialog.setPositiveButton(getApplicationContext().getString(R.string.str_ok), new DialogOkListener(this));
    }

    private void updateAdapter() {
        items = buildItems();

        // After the first fill only the items are swapped; the listeners are attached once, when
        // the adapter is set on the list.
        if (adapter != null && recyclerView.getAdapter() != null) {
            adapter.setItems(items);
        } else {
            if (adapter == null)
                adapter = new ViewPointAdapter(getApplicationContext(), items);

            recyclerView.setAdapter(adapter);
            adapter.setShareListener(new ShareListener(this));
            adapter.setRouteListener(new ViewMapListener(this));
            adapter.setScanListener(new ScanListener(this));
        }
    }

    private ArrayList<PointCard> buildItems() {
        ArrayList<PointCard> items = new ArrayList<>();

        // Each entry from getPointCardsByCategory is cast to LoyaltyCard, so any other type in
        // that list throws ClassCastException.
        int rowCount = ContentManager.getInstance().getPointCardsByCategory().size();

        for (int i = 0; i < rowCount; i++) {
            LoyaltyCard loyaltyCard = (LoyaltyCard) ContentManager.getInstance().getPointCardsByCategory().get(i);


            ArrayList<String> listStamps = new ArrayList<>();

            int size = Integer.valueOf(loyaltyCard.getPointsToCollect());

            int pointsCollected = Integer.valueOf(loyaltyCard.getPointsCollected());

            // Always builds exactly 10 stamp slots: "1" for a collected stamp, "2" for one still
            // open, and "0" past the card's size. For pointsToCollect 6 and pointsCollected 2 the
            // list is 1,1,2,2,2,2,0,0,0,0; points beyond 10 get no slot.
            for (int j = 0; j < 10; j++) {
                if (j < size) {
                    if (j < pointsCollected) {
                        listStamps.add(j, "1");
                    } else {
                        listStamps.add(j, "2");
                    }
                } else {
                    listStamps.add(j, "0");
                }
            }

            // The last argument is the row index i, matching the card's position in items.
            PointCard pointCard = new PointCard(loyaltyCard.getId(),
                    loyaltyCard.getTitle(),
                    loyaltyCard.getIntroduction(),
                    loyaltyCard.getLogo(),
                    loyaltyCard.getPointsCollected(),
                    loyaltyCard.getPointsToCollect(),
                    loyaltyCard.getText(),
                    listStamps,
                    loyaltyCard.color,
                    i);

            pointCard.gpsLat = loyaltyCard.getGpsLat();
            pointCard.gpsLong = loyaltyCard.getGpsLong();
            pointCard.street = loyaltyCard.getStreet();
            pointCard.zip = loyaltyCard.getZip();
            pointCard.city = loyaltyCard.getCity();

            items.add(pointCard);
        }
        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingDialog = new LoadingDialog(this);
        // Both are created before any event can arrive, because registration happens later in
        // onStart and the handlers use them.
        redeemer = new PointCardRedeemer(this);
        Intent intent = getIntent();

        if (intent != null) {
            // Null when the extra is missing, and passed on unchanged to loadPointCardsByCategory.
            categoryId = intent.getStringExtra("categoryID");

            setupMapButton();
            setupNavBar();
            setupRecyclerView();

            loadingDialog.show();
            // The result arrives as a PointCardsResultEvent.
            ContentManager.getInstance().loadPointCardsByCategory(getApplicationContext(), categoryId);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Same guard as in onStop: EventBus throws on a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PointCardsResultEvent ev) {
        // The dialog is closed before the result is checked, so it also closes on errors.
        if (loadingDialog != null && loadingDialog.shown)
            loadingDialog.dismissAsync();

        if (ev != null) {
            // Only "0" refills the list; other codes show a toast from ErrorMessages and keep the
            // current items.
            if (ev.resultCode.equals("0")) {
                updateAdapter();
            } else {
                String errMessage = ErrorMessages.getErrorMessage(getApplicationContext(), ev.resultCode);
                ToastUtils.show(getApplicationContext(), errMessage);
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RedeemStampEvent ev) {
        Logger.logErrorWithCaller("EventStampRedeemed");

        if (loadingDialog != null && loadingDialog.shown) {
            loadingDialog.dismissAsync();
        }

        // Unknown codes give an empty message and fall into the error branch below.
        String resultMessage = redeemer.mapResultToMessage(ev.code);

        // mapResultToMessage returns both success codes unchanged, so comparing the message works
        // as a code check.
        if (resultMessage.equals("0") || resultMessage.equals("100000")) {
            Toast.makeText(getApplicationContext(), getString(R.string.string_redeem_point_card_success), Toast.LENGTH_LONG).show();

            // Cleared first so a later redemption does not show the congratulations dialog again.
            if (completesCard) {
                completesCard = false;

                dialog.setTitle(getString(R.string.string_congratulations))
                        .setMessage(getString(R.string.string_redeem_congratulations_message));

                DialogUtils.showDialogSafely(this, dialog, "handleRedemptionResultDialog");
            } else {
                // Without the congratulations dialog, a loading dialog covers the reload started
                // below; with it, the reload runs behind that dialog.
                if (loadingDialog != null && !loadingDialog.shown) {
                    loadingDialog.setMessage(getString(R.string.str_loading_message));
                    loadingDialog.show();
                }
            }

            // Reloads so the stamp counts include this redemption, which triggers another
            // PointCardsResultEvent.
            ContentManager.getInstance().loadPointCardsByCategory(getApplicationContext(), categoryId);
        } else {
            dialog.setTitle(getString(R.string.string_error_title))
                    .setMessage(resultMessage);

            DialogUtils.showDialogSafely(this, dialog, "handleRedemptionResultDialog");
        }

        // Reset after every result, success or error; the next scan tap sets it again.
        selectedPosition = -1;
    }
}
