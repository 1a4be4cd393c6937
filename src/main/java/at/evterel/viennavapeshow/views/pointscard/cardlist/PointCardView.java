/*
 * Shows the point cards of the first card voucher category as a vertical list inside a container
 * FrameLayout, and runs the stamp flow for them. onViewCreated builds the list views and the
 * shared dialog. onReady turns ContentManager's loyalty cards into PointCard items and binds the
 * adapter with its share, route and scan listeners. A scan tap stores selectedPosition and starts
 * a QR scan. onActivityResult passes the scanned text to PointCardRedeemer, and
 * onEventRedeemedStampReceived shows the outcome of a RedeemStampEvent and reloads the cards. The
 * redeemed flag and selectedPosition carry state from the first call to the second.
 */
package at.evterel.viennavapeshow.views.pointscard.cardlist;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import at.evterel.atlibrary.utils.DialogUtils;
import at.evterel.atlibrary.utils.Logger;
import at.evterel.atlibrary.utils.ScreenUtils;
import at.evterel.atlibrary.view.decoration.SpaceItemDecoration;
import at.evterel.atlibrary.view.dialog.AlertDialogFragment;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.ViewPointAdapter;
import at.evterel.viennavapeshow.events.RedeemStampEvent;
import at.evterel.viennavapeshow.items.PointCard;
import at.evterel.viennavapeshow.model.LoyaltyCard;
import at.evterel.viennavapeshow.utils.LoadingDialog;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.ScreenCallbacks;
import at.evterel.viennavapeshow.views.pointscard.PointCardRedeemer;
import at.evterel.viennavapeshow.views.pointscard.PointCardsMapActivity;

import java.util.ArrayList;

/**
 * The point card list view.
 */
public class PointCardView extends ScreenCallbacks {

    /**
     * The Activity.
     */
    FragmentActivity mActivity = null;

    /**
     * The Container.
     */
    private FrameLayout mContainer = null;

    /**
     * The Root view.
     */
    private View rootView = null;

    /**
     * The Refresh layout.
     */
    private SwipeRefreshLayout mRefreshLayout = null;

    /**
     * The Recycler view.
     */
    private RecyclerView mRecyclerView = null;

    /**
     * The Layout Manager.
     */
    private LinearLayoutManager layoutManager = null;

    /**
     * The Adapter.
     */
    private ViewPointAdapter adapter;

    /**
     * The Selected card.
     */
    PointCard selectedCard;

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
     * The Dialog.
     */
    AlertDialogFragment dialog;


    /**
     * Instantiates a new point card view.
     *
     * @param activity the activity
     * @param view the container view
     */
    public PointCardView(FragmentActivity activity, View view) {
        super();
        // The views must exist before onReady, which fills mRecyclerView and sets a listener on
        // mRefreshLayout, so the two steps run in this order.
        onViewCreated(activity, view);
        onReady();
    }



    @Override
    protected void onViewCreated(FragmentActivity activity, View view) {
        mActivity = activity;
        mContainer = (FrameLayout) view;

        // The loading dialog and redeemer are created only once, so a rebuild through refreshView
        // keeps the same instances and the loading dialog's shown state.
        if (loadingHelper == null) {
            loadingHelper = new LoadingDialog(activity);
        }

        if (redeemer == null) {
            redeemer = new PointCardRedeemer(mActivity);
        }

        // With attachToRoot true, inflate returns the container itself rather than the inflated
        // layout, so rootView is mContainer and the lookups below search the whole container.
        rootView = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.view_swipe_refresh_recycler_view, mContainer, true);

        mRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.view_swipe_refresh_recycler_view_refresh_layout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.view_swipe_refresh_recycler_view_list);

        // Pull-to-refresh is switched off here, although onReady still attaches a refresh
        // listener.
        mRefreshLayout.setEnabled(false);
        // setHasFixedSize tells RecyclerView that its own size does not change with the adapter
        // contents.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new SpaceItemDecoration((int) ScreenUtils.dpToPixels(mActivity.getApplicationContext(), 6.0F)));

        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);

        mRecyclerView.setLayoutManager(layoutManager);

        // The dialog's button label is read through mActivity, so the dialog is built after
        // mActivity is set.
        initDialog();
    }


    /**
     * Loads the cards and sets up the adapter.
     */
    @Override
    protected void onReady() {
        // The card list is rebuilt from ContentManager on every call and replaces the previous
        // list.
        cards = loadCards();

        // If an adapter is already attached, only its items are swapped. Otherwise (the first run,
        // or a rebuild that produced a new RecyclerView) the existing adapter is reused or created
        // and attached, and the three click listeners are set only on this branch.
        if (adapter != null && mRecyclerView.getAdapter() != null) {
            adapter.setItems(cards);
        } else {
            if (adapter == null) {
                adapter = new ViewPointAdapter(mActivity.getApplicationContext(), cards);
            }
            mRecyclerView.setAdapter(adapter);
            adapter.setShareListener(new ShareClickListener(this));
            adapter.setRouteListener(new MapClickListener(this));
            adapter.setScanListener(new ItemSelectListener(this));
        }

        // A new RefreshListener replaces the previous one on every call.
        mRefreshLayout.setOnRefreshListener(new RefreshListener(this));

    }

    /**
     * Rebuilds the views if they are detached and reloads the cards.
     *
     * @param activity the activity
     * @param view the container view
     */
    public void refreshView(FragmentActivity activity, View view) {
        // The views are rebuilt when they were never created or the root has no parent. Otherwise
        // only the data is reloaded.
        if (rootView == null || rootView.getParent() == null || mRefreshLayout == null || mRecyclerView == null) {
            onViewCreated(activity, view);
        }
        onReady();
        // stop a running refresh
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Clear views.
     */
    public void clearViews() {
        // Removes everything inflated into the container. The fields still refer to the removed
        // views.
        if (mContainer != null)
            mContainer.removeAllViews();
    }


    /**
     * The Activity Result
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Logger.logErrorWithCaller("PointCardFragment requestCode:" + requestCode + "; resultCode:" + resultCode);

        // 1000 is the request code startScan passes to startActivityForResult, so only scan
        // results are handled here. Any other code is only logged.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                Logger.logErrorWithCaller("PointCardFragment QR requestCode:" + requestCode + "; resultCode:" + resultCode);

                // The scanned text is read from the SCAN_RESULT extra and passed unchanged to the
                // redeemer together with the card id.
                String scanResult = data.getStringExtra("SCAN_RESULT");

                // The shown flag keeps the loading dialog from being shown a second time.
                if (loadingHelper != null && !loadingHelper.shown) {
                    loadingHelper.setMessage(mActivity.getApplicationContext().getString(R.string.str_request_process));
                    loadingHelper.show();
                }

                // selectedPosition must still hold the index set by ItemSelectListener when the
                // scan started; it is reset to -1 only after the redemption result is handled.
                // Integer.valueOf throws NumberFormatException if either count is not a numeric
                // string.
                PointCard card = cards.get(selectedPosition);
                String id = card.id;
                int points = Integer.valueOf(card.pointsToCollect);
                int collected = Integer.valueOf(card.pointsCollected);

                // redeemed marks a card that is one stamp short of its total before this scan, for
                // example 9 of 10 collected. onEventRedeemedStampReceived reads this flag to show
                // the congratulations dialog instead of the loading message.
                if (collected == (points - 1)) {
                    redeemed = true;
                } else {
                    redeemed = false;
                }

                redeemer.redeemPointCard(scanResult, id);

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Handle cancel
                Toast.makeText(mActivity.getApplicationContext(), mActivity.getApplicationContext().getString(R.string.str_scan_cancel), Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Opens map.
     */
    public void openMap() {
        // Opens the map for all listed cards. Category 0 matches loadCards, which lists only the
        // first category's cards.
        Intent intent = new Intent(mActivity.getApplicationContext(), PointCardsMapActivity.class);
        intent.putExtra("showAllInCategory", true);
        intent.putExtra("category", 0);
        intent.putExtra("items", cards);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    /**
     * Start scan.
     *
     * @param currentItem the current item
     */
    final void startScan(int currentItem) {
        // Request code 1000 is the value onActivityResult checks. The scanner receives
        // QR_CODE_MODE in the SCAN_MODE extra and returns its text in SCAN_RESULT.
        Intent intentScan = new Intent("at.evterel.hotelurania.SCAN");
        intentScan.putExtra("SCAN_MODE", "QR_CODE_MODE");
        mActivity.startActivityForResult(intentScan, 1000);
        // Only an enter animation is given; the 0 means this screen has no exit animation.
        mActivity.overridePendingTransition(R.anim.slide_in_down, 0);
    }


    /**
     * Init dialog.
     */
    private void initDialog() {
        // One dialog instance is reused for every result. It is created with an empty title and
        // message, and onEventRedeemedStampReceived sets both before each show.
        dialog = DialogUtils.createDialog(R.mipmap.ic_launcher, "", "", true, false);
        // DialogOkListener dismisses this same dialog when OK is pressed.
        dialog.setPositiveButton(mActivity.getApplicationContext().getString(R.string.str_ok), new DialogOkListener(this));
    }


    /**
     * Load cards array list.
     *
     * @return the array list
     */
    private ArrayList<PointCard> loadCards() {
        // Keeps only loyalty cards whose category id equals the id of the first card voucher
        // category, and turns each one into a PointCard list item.
        ArrayList<PointCard> cards = new ArrayList<PointCard>();
        // Only cards in the first tag's category are listed, so getCardVoucherCategories() must not be empty.
        String identifier = ContentManager.getInstance().getCardVoucherCategories().get(0).getId();

        // The size is read once, and each card is then fetched again by index from ContentManager.
        int size = ContentManager.getInstance().getPointCards().size();

        for (int i = 0; i < size; i++) {
            LoyaltyCard card = ContentManager.getInstance().getPointCards().get(i);
            // Cards from other categories are skipped, but the index i passed to PointCard below
            // counts over all point cards. For example, [X in the first category, Y elsewhere, Z
            // in the first category] gives X index 0 and Z index 2.
            if (identifier.equals(card.getCardVoucherCategoryId())) {

                ArrayList<String> points = new ArrayList<String>();

                // Integer.valueOf throws NumberFormatException when either count is not a numeric
                // string.
                int availablePoints = Integer.valueOf(card.getPointsToCollect());

                int collected = Integer.valueOf(card.getPointsCollected());

                // Exactly ten slots are always filled. Slots below collected get "1", the rest up
                // to the card's total get "2", and slots past the total get "0". With 6 to collect
                // and 2 collected this gives 1,1,2,2,2,2,0,0,0,0; totals above ten are cut to ten
                // slots.
                for (int x = 0; x < 10; x++) {
                    if (x < availablePoints) {
                        if (x < collected) {
                            points.add(x, "1");
                        } else {
                            points.add(x, "2");
                        }
                    } else {
                        points.add(x, "0");
                    }
                }

                PointCard c = new PointCard(card.getId(), card.getTitle(), card.getIntroduction(), card.getLogo(), card.getPointsCollected(),
                        card.getPointsToCollect(), card.getText(), points, card.color, i);
                // Coordinates and address are set as fields after construction rather than passed
                // to the constructor.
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
     * Handles the stamp redemption result.
     *
     * @param event the event
     */
    public void onEventRedeemedStampReceived(RedeemStampEvent event) {

        Logger.logErrorWithCaller("EventStampRedeemed");

        // Any loading dialog shown by onActivityResult is dismissed first, whatever the outcome.
        if (loadingHelper != null && loadingHelper.shown) {
            loadingHelper.dismissAsync();
        }

        String message = redeemer.mapResultToMessage(event.code);

        // Mapped results "0" and "100000" take the success branch. Any other string is shown as
        // the error text in the shared dialog.
        if (!message.equals("0") && !message.equals("100000")) {

            dialog.setTitle(mActivity.getApplicationContext().getString(R.string.string_error_title)).setMessage(message);
            // showDialogSafely shows the shared dialog under the tag handleRedemptionResultDialog,
            // the same tag used for the congratulations dialog.
            DialogUtils.showDialogSafely(mActivity, dialog, "handleRedemptionResultDialog");

        } else {

            Toast.makeText(mActivity.getApplicationContext(), mActivity.getApplicationContext().getString(R.string.string_redeem_point_card_success), Toast.LENGTH_LONG).show();

            // The flag is cleared once it is used, so a later regular stamp does not show
            // congratulations again.
            if (redeemed) {
                redeemed = false;

                dialog.setTitle(mActivity.getApplicationContext().getString(R.string.string_congratulations)).setMessage(mActivity.getApplicationContext().getString(R.string.string_redeem_congratulations_message));
                DialogUtils.showDialogSafely(mActivity, dialog, "handleRedemptionResultDialog");
            } else {
                // For a regular stamp, the loading message stays up while loadPointCards fetches fresh
                // content.
                if (loadingHelper != null && !loadingHelper.shown) {
                    loadingHelper.setMessage(mActivity.getApplicationContext().getString(R.string.str_loading_message));
                    loadingHelper.show();
                }
            }

            // The point cards are reloaded after every successful redemption, whichever message
            // was shown.
            ContentManager.getInstance().loadPointCards(mActivity.getApplicationContext());

        }
        //reset
        selectedPosition = -1;
    }

}
