/*
 * Lists the vouchers of one category, named by the "categoryID" extra, in a RecyclerView, and
 * redeems a chosen voucher through a QR scan whose text is sent as the employee ID. onCreate
 * requests the category's vouchers, and a VoucherCategoryEvent with code "0" builds VoucherItems
 * from ContentManager and hands them to the adapter. A successful scan sends the selected
 * voucher's id and type through VoucherRedemptionHelper. The RedeemVoucherEvent that follows
 * either reloads the category or shows the mapped error in a dialog. Listeners in this package
 * call back through package-private members such as vouchers, selectedVoucher and openMap, and bus
 * registration spans onStart to onStop.
 */
package at.evterel.viennavapeshow.views.vouchers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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
import at.evterel.atlibrary.view.dialog.DialogCallback;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.VoucherAdapter;
import at.evterel.viennavapeshow.items.VoucherItem;
import at.evterel.viennavapeshow.events.VoucherCategoryEvent;
import at.evterel.viennavapeshow.events.RedeemVoucherEvent;
import at.evterel.viennavapeshow.model.Voucher;
import at.evterel.viennavapeshow.utils.ErrorMessages;
import at.evterel.viennavapeshow.utils.LoadingDialog;
import at.evterel.viennavapeshow.utils.AppUtils;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.BaseActivity;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class VouchersWithCategoryIDActivity extends BaseActivity {

    /**
     * Sent unchanged with each loadVouchersByCategory request, both at start and after a
     * successful redemption.
     */
    private String categoryId = "";
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh = null;
    private LinearLayoutManager layoutManager;
    private VoucherAdapter adapter;

    /**
     * The current display items, replaced as a whole on each refresh. It stays null until the
     * first successful VoucherCategoryEvent, and it is read by position in onActivityResult and
     * the share listener.
     */
    ArrayList<VoucherItem> vouchers = null;
    /**
     * Index into vouchers of the voucher being redeemed, with -1 as the resting value; it is reset
     * to -1 after every redemption result.
     */
    int selectedPosition = -1;
    private LoadingDialog progress = null;

    @Override
    protected int createShadowDrawable() {
        return R.layout.view_swipe_refresh_recycler_view;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.str_vouchers);
    }

    protected void findViews() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.view_swipe_refresh_recycler_view_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.view_swipe_refresh_recycler_view_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // progress and redeemer are created before the intent check, so both exist even if the
        // views are never set up.
        progress = new LoadingDialog(this);
        redeemer = new VoucherRedemptionHelper(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The ID is null if the extra is missing, and it is passed on unchanged to
            // loadVouchersByCategory.
            categoryId = intent.getStringExtra("categoryID");
            showScanButton();
            findViews();
            setupRecycler();
            // Stays visible until the VoucherCategoryEvent handler dismisses it.
            progress.show();
            ContentManager.getInstance().loadVouchersByCategory(getApplicationContext(), categoryId);
        }
    }

    /**
     * Opens the map in category mode with the current list as the "items" extra, which
     * VouchersMapActivity reads back as a Serializable. No "category" extra is put, so that screen
     * uses its default index of 0 for the title.
     */
    final void openMap() { // call from map button
        Intent intent = new Intent(this.getApplicationContext(), VouchersMapActivity.class);
        intent.putExtra("showAll", false);
        intent.putExtra("showAllInCategory", true);
        intent.putExtra("items", vouchers); // list of all items in this category on map
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void setupRecycler() { // when onCreate only once
        // Pull-to-refresh is off. Reloads happen only through loadVouchersByCategory.
        swipeRefresh.setEnabled(false);
        // setHasFixedSize tells RecyclerView that item changes do not alter the RecyclerView's own
        // size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // 6 dp of spacing, converted to pixels and truncated by the int cast.
        recyclerView.addItemDecoration(new SpaceItemDecoration((int) ScreenUtils.dpToPixels(this.getApplicationContext(), 6.0F)));
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // One OK dialog is built here and reused for every redemption error.
        setupDialog();
    }

    VoucherItem selectedVoucher;
    AlertDialogFragment dialog;
    private void setupDialog() {
        int icon = R.mipmap.ic_launcher;
        // Title and message start empty; the RedeemVoucherEvent handler fills them in just before
        // each display.
        this.dialog = DialogUtils.createDialog(icon, "", "", true, false);
        this.dialog.setPositiveButton(this.getApplicationContext().getString(R.string.str_ok), new DialogCallback() {
            @Override
            public void onConfirm(DialogFragment fragment) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Launches the scanner in QR mode through an implicit intent action. The result returns to
     * onActivityResult under QR_SCAN_REQUEST_CODE, where selectedPosition picks the voucher, so
     * selectedPosition must already be set before the scan.
     */
    final void startQrScan(int position) {
        Intent intent = new Intent("at.evterel.hotelurania.SCAN");
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        startActivityForResult(intent, QR_SCAN_REQUEST_CODE);
        this.overridePendingTransition(R.anim.slide_in_down, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.logErrorWithCaller("VouchersFragment requestCode:"+requestCode+"; resultCode:"+resultCode);
        // Only scan results are handled here; other request codes go straight to super.
        if (requestCode == QR_SCAN_REQUEST_CODE){
            if(resultCode == RESULT_OK){
                Logger.logErrorWithCaller("VouchersFragment QR requestCode:"+requestCode+"; resultCode:"+resultCode);
                // SCAN_RESULT holds the scanned text, which is then passed to redeemVoucher as the
                // employee ID.
                String qrcode = intent.getStringExtra("SCAN_RESULT");

                // Reuses the loading dialog with a processing message, and shows it only if it is
                // not already visible.
                if (progress != null && !progress.shown) {
                    progress.setMessage(getString(R.string.str_request_process));
                    progress.show();
                }
                // selectedPosition must be a valid index into vouchers here; the voucher's id and
                // type go to the server together with the scanned code.
                String voucherId = vouchers.get(selectedPosition).id;
                String type = vouchers.get(selectedPosition).type;
                redeemer.redeemVoucher(qrcode, voucherId, type);

            }else if (resultCode == RESULT_CANCELED){
                Toast.makeText(getApplicationContext(), getString(R.string.str_scan_cancel), Toast.LENGTH_SHORT).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
    private static final int QR_SCAN_REQUEST_CODE = 1000;

    /**
     * Rebuilds the items from ContentManager. The first call creates the adapter, attaches it and
     * wires the share, map and action listeners; later calls only swap the adapter's items.
     */
    private void refreshVouchers() {
        vouchers = buildVoucherList();
        if (adapter != null && recyclerView.getAdapter() != null) {
            adapter.setItems(vouchers);
        } else {
            if (adapter == null) {
                adapter = new VoucherAdapter(this.getApplicationContext(), vouchers);
            }

            recyclerView.setAdapter(adapter);
            adapter.setInfoListener(new ShareClickListener(this));
            adapter.setDetailListener(new VouchersMapOpener(this));
            adapter.setActionListener(new VoucherPositionSelector(this));
        }
    }

    private void showScanButton() {
        // The base activity's poisButton is made visible and opens the category map.
        poisButton.setVisibility(View.VISIBLE);
        poisButton.setOnClickListener( new MapButtonClickListener(this) );
    }

    private VoucherRedemptionHelper redeemer = null;
    /**
     * Handles each redemption result. The dialog closes first. A code that maps to "0" then shows
     * the loading message and reloads the category so the list is rebuilt, while any other code
     * shows the mapped text in the shared error dialog.
     */
    public void onEventMainThread(RedeemVoucherEvent pEvent) {

        Logger.logErrorWithCaller("EventVoucherRedeemed");
        if (progress != null && progress.shown) {
            progress.dismissAsync();
        }
        String errorMessage = redeemer.toResultMessage(pEvent.resultCode);
        if (errorMessage.equals("0")) {
            if (progress != null && !progress.shown) {
                progress.setMessage(getString(R.string.str_loading_message));
                progress.show();
            }
            ContentManager.getInstance().loadVouchersByCategory(getApplicationContext(), categoryId);
        } else {
            dialog.setTitle(getString(R.string.string_error_title)).setMessage(errorMessage);
            DialogUtils.showDialogSafely(this, dialog, "handleRedemptionResultDialog");
        }

        // Cleared whatever the outcome, so the next redemption needs a fresh selection.
        selectedPosition = -1;

    }

    @Override
    protected void onStart(){
        super.onStart();
        // Because registration runs only from onStart to onStop, events posted while the activity
        // is stopped are not delivered to it.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The dialog is dismissed before the result is checked, so it closes on success and failure
     * alike. Code "0" rebuilds the list, and any other code shows a toast with text from
     * ErrorMessages.
     */
    public void onEventMainThread(VoucherCategoryEvent event) {
        if (progress != null && progress.shown) {
            progress.dismissAsync();
        }
        if (event != null) {
            if (event.resultCode.equals("0")) {
                refreshVouchers();
            } else {
                String message =
                        ErrorMessages.
                                getErrorMessage(this.getApplicationContext(), event.resultCode);
                ToastUtils.showToast(this.getApplicationContext(), message);
            }
        }
    }

    @Override
    public void onStop(){
        super.onStop();
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Builds display items from getVouchersByCategory(), where each entry must be a Voucher. The
     * loop index is stored in the item.
     */
    private ArrayList<VoucherItem> buildVoucherList() {
        ArrayList<VoucherItem> items = new ArrayList<>();
        // One timestamp serves the whole loop, so every item's days-left count is measured from
        // the same moment.
        long now = System.currentTimeMillis();
        int cnt = ContentManager.getInstance().getVouchersByCategory().size();
        for (int i=0; i<cnt; i++) {
            Voucher voucher = (Voucher) ContentManager.getInstance().getVouchersByCategory().get(i);
            int daysLeft = AppUtils.daysBetween(now, voucher.getValidTo());
            String daysLeftString = String.format(getString(R.string.str_voucher_days), daysLeft);
            String weekdaysString = "";
            String weekdays = voucher.getHappyHourDays();
            // Happy-hour days form a semicolon-separated string. Exactly seven parts show the
            // all-week text. Any other count shows the raw string after the weekday prefix, so
            // "x;y" appears unchanged. An empty string shows nothing.
            if (!weekdays.equals("")) {
                String[] weekdaysArray = weekdays.split(";");
                if (weekdaysArray.length == 7) {
                    weekdaysString = getString(R.string.str_voucher_all_week);
                } else {
                    weekdaysString = getString(R.string.str_voucher_weekday) + weekdays;
                }
            }
            String timeString = "";
            // The time text appears only when both the from and the to strings are non-empty.
            if (!voucher.getHappyHourFrom().equals("") && !voucher.getHappyHourTo().equals("")) {
                timeString = String.format(getString(R.string.str_voucher_time), voucher.getHappyHourFrom(), voucher.getHappyHourTo());
            }
            String amountString = "";
            // The amount is shown only when it parses to a positive integer, and the original
            // string is what gets formatted. "5" is shown as 5, while "0" or unparsable text such
            // as "abc" leaves the amount text empty.
            if (!voucher.getValidAmount().equals("")) {
                int amount = 0;
                try {
                    amount = Integer.valueOf(voucher.getValidAmount());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (amount > 0) {
                    amountString = String.format(getString(R.string.str_voucher_amount), voucher.getValidAmount());
                }
            }
            VoucherItem item =
                    new VoucherItem(voucher.getId(),
                            voucher.getCardVoucherCategoryId(),
                            voucher.getTitle(), voucher.getIntroduction(), voucher.getText(),
                            daysLeftString, weekdaysString, timeString, amountString,
                            voucher.getLogo(), voucher.color, voucher.getType(), i);
            // Location fields are set after construction; the map screen parses gpsLat and
            // gpsLongitude as doubles for markers and logo lookup.
            item.gpsLat = voucher.getGpsLat();
            item.gpsLongitude = voucher.getGpsLongitude();
            item.street = voucher.getStreet();
            item.zip = voucher.getZip();
            item.city = voucher.getCity();
            items.add(item);
        }
        return items;
    }
}
