/*
 * Lists the point cards of one card voucher category, chosen by the position extra, and runs the
 * stamp flow for them. onCreate resolves the category, then sets up the title and map button, the
 * list views, the shared dialog and the list, in that order. A returning scan is matched to the
 * card at selectedPosition, and onActivityResult passes its text to PointCardRedeemer. The
 * RedeemStampEvent handler reports the outcome and asks ContentManager to reload the cards, and a
 * PointCardsEvent with code "0" rebuilds the list. Both handlers are reached only between onStart
 * and onStop, while the screen is registered with EventBus.
 */
package at.evterel.viennavapeshow.views.pointscard.pointcardcategories;

import android.app.Activity;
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
import at.evterel.viennavapeshow.events.PointCardsEvent;
import at.evterel.viennavapeshow.events.RedeemStampEvent;
import at.evterel.viennavapeshow.items.PointCard;
import at.evterel.viennavapeshow.model.LoyaltyCard;
import at.evterel.viennavapeshow.model.Overview;
import at.evterel.viennavapeshow.utils.ErrorMessages;
import at.evterel.viennavapeshow.utils.LoadingDialog;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.BaseActivity;
import at.evterel.viennavapeshow.views.pointscard.PointCardRedeemer;
import at.evterel.viennavapeshow.views.pointscard.PointCardsMapActivity;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * The Type Point Cards Activity.
 */
public class PointCardsActivity   extends BaseActivity{

    /**
     * The Okay Dialog.
     */
    AlertDialogFragment okDialog;



    /**
     * The Recycler view.
     */
    private RecyclerView recyclerView;
    /**
     * The Layout Manager.
     */
    private LinearLayoutManager layoutManager;
    /**
     * The Adapter.
     */
    private ViewPointAdapter adapter;

    /**
     * The Points card.
     */
    PointCard selectedCard;

    /**
     * The Position.
     */
    private int position = 0;
    /**
     * The Category.
     */
    private Overview category = null;


    // For refresh feature
    /**
     * The Refresh layout.
     */
    private SwipeRefreshLayout refreshLayout = null;

    /**
     * The Cards.
     */
    ArrayList<PointCard> cards = null;

    /**
     * The Selected position.
     */
    int selectedPosition = -1;

    /**
     * The Loading helper.
     */
    private LoadingDialog loadingHelper = null;
    /**
     * The Redeemer.
     */
    private PointCardRedeemer redeemer = null;

    /**
     * The Redeemed.
     */
    private boolean redeemed = false;

    /**
     * Start scan.
     *
     * @param currentItem   the current item
     */
    final void startScan(int currentItem) {
        // Request code 1000 is the value onActivityResult checks. The scanner is asked for
        // QR_CODE_MODE and answers in the SCAN_RESULT extra.
        Intent intentScan = new Intent("at.evterel.hotelurania.SCAN");
        intentScan.putExtra("SCAN_MODE", "QR_CODE_MODE");
        startActivityForResult(intentScan, 1000);
        // Only an enter animation is given; the 0 means this screen has no exit animation.
        overridePendingTransition(R.anim.slide_in_down, 0);
    }


    /**
     * Setup map button.
     */
    private void setupMapButton() {
        // category is set in onCreate before this runs, so the title bar shows the category title
        // whenever the category was found.
        if(category!=null)
            titleBar.setTitle(category.getTitle());

        poisButton.setVisibility(View.VISIBLE);

        // poisButton is made visible and opens the map through MapButtonListener.
        poisButton.setOnClickListener(new MapButtonListener(this));
    }

    /**
     * Open map.
     */
    final void openMap() {
        // Shows only this category's cards. showAllInCategory is true, and category carries the
        // same index into getCardVoucherCategories() that onCreate read from the position extra.
        Intent intent = new Intent(getApplicationContext(), PointCardsMapActivity.class);
        intent.putExtra("showAll",false );
        intent.putExtra("showAllInCategory", true);
        intent.putExtra("category", position);
        intent.putExtra("items", cards);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    /**
     * Setup recycler.
     */
    private void setupRecycler(){
        // Pull-to-refresh is disabled, and this class sets no refresh listener.
        refreshLayout.setEnabled(false);

        // setHasFixedSize tells RecyclerView that its own size does not change with the adapter
        // contents.
        recyclerView.setHasFixedSize(true);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Items are spaced by 6 dp passed through ScreenUtils.dpToPixels, with the result cast to
        // int.
        recyclerView.addItemDecoration(new SpaceItemDecoration((int) ScreenUtils.dpToPixels(getApplicationContext(), 6.0F)));
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        // The dialog is created during setup, so it exists before any redemption result can be
        // handled.
        initDialog();
    }


    /**
     * Init dialog.
     */
    private void initDialog() {
        // One dialog is reused for errors and congratulations. It starts with an empty title and
        // message, and the RedeemStampEvent handler fills both before each show.
        // PointCardsDialogHandler receives the OK press.
        okDialog = DialogUtils.createDialog(R.mipmap.ic_launcher, "", "", true, false);
        okDialog.setPositiveButton(getApplicationContext().getString(R.string.str_ok), new PointCardsDialogHandler(this));
    }


    /**
     * Load cards.
     */
    private void loadCards() {
        // Called from onCreate and again on each PointCardsEvent with code "0". Each call replaces
        // cards with a freshly built list.
        ArrayList<PointCard> cards = buildCards();

        this.cards = cards;

        // If the adapter is already attached, only the items change. The share, route and scan
        // handlers are set only when the adapter is first attached.
        if (adapter != null && recyclerView.getAdapter() != null) {
            adapter.setItems(cards);
        } else {

            if (adapter == null) {
                adapter = new ViewPointAdapter(getApplicationContext(), cards);
            }
            recyclerView.setAdapter(adapter);

            adapter.setShareListener(new PointCardShareClickHandler(this));
            adapter.setRouteListener(new PointCardMapClickHandler(this));
            adapter.setScanListener(new PointCardCategoryClickHandler(this));
        }

    }


    /**
     * Build cards array list.
     *
     * @return the array list
     */
    private ArrayList<PointCard> buildCards() {
        // An empty list results when category is null.
        ArrayList<PointCard> cards = new ArrayList<PointCard>();

        int size = ContentManager.getInstance().getPointCards().size();

        // The size is read once and each card is fetched by index. i counts over all point cards,
        // not just this category, and goes into PointCard as its index; for example, [X here, Y
        // elsewhere, Z here] gives X index 0 and Z index 2.
        for (int i=0; i<size;i++) {
            LoyaltyCard card = ContentManager.getInstance().getPointCards().get(i);
            if(category!=null)
                if (category.getId().equals(card.getCardVoucherCategoryId())) {

                    ArrayList<String> points = new ArrayList<String>();

                    // Integer.valueOf throws NumberFormatException for counts that are not numeric
                    // strings.
                    int availablePoints = Integer.valueOf(card.getPointsToCollect());

                    int collected = Integer.valueOf(card.getPointsCollected());

                    // Ten slots are always filled: "1" below collected, "2" from collected up to
                    // the total, and "0" past the total. With 4 to collect and 1 collected this
                    // gives 1,2,2,2,0,0,0,0,0,0; totals above ten are cut to ten slots.
                    for (int x=0;x<10;x++) {
                        if (x<availablePoints) {
                            if (x<collected) {
                                points.add(x,"1");
                            } else {
                                points.add(x,"2");
                            }
                        } else {
                            points.add(x,"0");
                        }
                    }

                    PointCard c = new PointCard(card.getId(), card.getTitle(), card.getIntroduction(), card.getLogo(), card.getPointsCollected()
                            , card.getPointsToCollect(), card.getText(),points,card.color,i);

                    // Coordinates and address are set as fields after construction.
                    c.gpsLat = card.getGpsLat();
                    c.gpsLong = card.getGpsLong();
                    c.street = card.getStreet();
                    c.zip = card.getZip();
                    c.city = card.getCity();

                    cards.add(c);
                }
        }

        return cards;

    }


    /**
     * Returns the swipe-refresh list layout; setupNavBar looks up its refresh layout and list by
     * their ids.
     */
    @Override
    protected int createShadowDrawable() {
        return R.layout.view_swipe_refresh_recycler_view;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.str_point_cards);
    }

    /**
     * Only looks up the refresh layout and the list. onCreate must call this before setupRecycler,
     * which configures both.
     */
    protected void setupNavBar() {
        refreshLayout=(SwipeRefreshLayout) findViewById(R.id.view_swipe_refresh_recycler_view_refresh_layout);
        recyclerView=(RecyclerView) findViewById(R.id.view_swipe_refresh_recycler_view_list);
    }


    /**
     * The Activity Result
     *
     * @param requestCode   the request code
     * @param resultCode   the result code
     * @param data   the data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Logger.logErrorWithCaller("PointCardFragment requestCode:" + requestCode + "; resultCode:" + resultCode);

        // Only results for request code 1000 from startScan are handled. super still runs
        // afterwards for every request code.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                Logger.logErrorWithCaller("PointCardFragment QR requestCode:" + requestCode + "; resultCode:" + resultCode);

                // The scanned text is passed unchanged to the redeemer together with the card id.
                String scanResult = data.getStringExtra("SCAN_RESULT");

                // The shown check keeps the loading dialog from being shown a second time.
                if (loadingHelper!=null && !loadingHelper.shown) {
                    loadingHelper.setMessage(getString(R.string.str_request_process));
                    loadingHelper.show();
                }

                // selectedPosition must hold a valid index into cards when the scan returns. The
                // RedeemStampEvent handler resets it to -1.
                PointCard card = cards.get(selectedPosition);
                String id = card.id;
                int points = Integer.valueOf(card.pointsToCollect);
                int collected = Integer.valueOf(card.pointsCollected);

                // redeemed marks a card that is one stamp short of its total before this scan, for
                // example 9 of 10. A successful result then shows the congratulations dialog
                // instead of the loading message.
                if (collected == (points-1)) {
                    redeemed = true;
                } else {
                    redeemed = false;
                }

                redeemer.redeemPointCard(scanResult, id);

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Handle cancel
                Toast.makeText(getApplicationContext(),getString(R.string.str_scan_cancel),Toast.LENGTH_SHORT).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // The loading dialog and redeemer are created before the intent is read, so both exist
        // before any result handler can use them.
        loadingHelper = new LoadingDialog(this);

        redeemer = new PointCardRedeemer(this);

        Intent intent = getIntent();
        if (intent != null) {
            // position indexes getCardVoucherCategories() directly, as sent by CategoryClickListener; a missing
            // extra selects the first tag.
            position = intent.getIntExtra("position", 0);
            // A screen restored after the process restarted finds the categories not loaded yet
            // and closes.
            if (position >= ContentManager.getInstance().getCardVoucherCategories().size()) {
                finish();
                return;
            }

            // category supplies the title in setupMapButton and the filter in buildCards, so it is
            // set before either runs.
            category = ContentManager.getInstance().getCardVoucherCategories().get(position);

            // Order matters: setupNavBar finds the views that setupRecycler configures, and
            // setupRecycler creates okDialog before loadCards fills the list.
            setupMapButton();

            setupNavBar();

            setupRecycler();

            loadCards();

        }
    }


    /**
     * The Event handler defined for a {@link PointCardsEvent}.
     *
     * @param event   the event
     */
    public void onEventMainThread(PointCardsEvent event) {
        // A null event skips both the reload and the toast, but the loading dialog is still
        // dismissed below.
        if (event != null) {
            // Code "0" rebuilds the list from ContentManager. Any other code is turned into a
            // toast message by ErrorMessages.
            if (event.code.equals("0")) {
                loadCards();
            } else {
                String message = ErrorMessages.getErrorMessage(getApplicationContext(), event.code);
                ToastUtils.showToast(getApplicationContext(), message);
            }
        }

        // Dismissed in every case, which also closes the loading message the RedeemStampEvent
        // handler shows after a regular stamp.
        if (loadingHelper!=null && loadingHelper.shown) {
            loadingHelper.dismissAsync();
        }

    }


    /**
     * The Event handler defined for a {@link RedeemStampEvent}.
     * Handles redeemed stamps event.
     *
     * @param event the event
     */
    public void onEventMainThread(RedeemStampEvent event) {

        Logger.logErrorWithCaller("EventStampRedeemed");

        // The request-processing dialog shown by onActivityResult is closed first, whatever the
        // outcome.
        if (loadingHelper != null && loadingHelper.shown) {
            loadingHelper.dismissAsync();
        }

        String message = redeemer.mapResultToMessage(event.code);

        // Messages "0" and "100000" take the success branch. Any other string is shown as the
        // error text in okDialog.
        if (!message.equals("0") && !message.equals("100000")) {

            okDialog.setTitle(getString(R.string.string_error_title)).setMessage(message);
            DialogUtils.showDialogSafely(this, okDialog, "handleRedemptionResultDialog");

        } else {

            Toast.makeText(getApplicationContext(), getString(R.string.string_redeem_point_card_success), Toast.LENGTH_LONG).show();

            // redeemed is cleared once used, so a later regular stamp does not show
            // congratulations again.
            if (redeemed) {
                redeemed = false;
                okDialog.setTitle(getString(R.string.string_congratulations)).setMessage(getString(R.string.string_redeem_congratulations_message));
                DialogUtils.showDialogSafely(this, okDialog, "handleRedemptionResultDialog");
            } else {
                // For a regular stamp, the loading message stays up until the PointCardsEvent
                // handler dismisses it.
                if (loadingHelper != null && !loadingHelper.shown) {
                    loadingHelper.setMessage(getString(R.string.str_loading_message));
                    loadingHelper.show();
                }
            }

            // Cards are reloaded after every successful redemption, with or without the
            // congratulations dialog.
            ContentManager.getInstance().loadPointCards(getApplicationContext());
        }

        // Reset after both outcomes, so a later scan result needs a newly selected position.
        selectedPosition = -1;

    }


    @Override
    protected void onStart() {
        super.onStart();

        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first. Methods named onEventMainThread are delivered on the main thread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering in onStop means events posted while the screen is stopped, including
        // redemption results, are not delivered to it.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

}
