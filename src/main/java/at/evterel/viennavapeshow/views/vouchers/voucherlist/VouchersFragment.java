/*
 * Builds and manages a pull-to-refresh list of the vouchers in the first card voucher category,
 * and redeems a chosen voucher by QR scan. The constructor and refreshView run onViewCreated to
 * inflate the layout into the given container and set up the list, loading dialog, redemption
 * helper and message dialog. They then run onReady to build the items and bind the adapter and the
 * package's listener classes. A scan result reaches onActivityResult, which redeems through
 * VoucherRedemptionHelper. onEventRedeemedVoucherReceived then either reloads vouchers or shows
 * the error message.
 */
package at.evterel.viennavapeshow.views.vouchers.voucherlist;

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
import at.evterel.viennavapeshow.adapter.VoucherAdapter;
import at.evterel.viennavapeshow.items.VoucherItem;
import at.evterel.viennavapeshow.events.RedeemVoucherEvent;
import at.evterel.viennavapeshow.model.Voucher;
import at.evterel.viennavapeshow.utils.AppUtils;
import at.evterel.viennavapeshow.utils.LoadingDialog;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.ScreenCallbacks;
import at.evterel.viennavapeshow.views.vouchers.VoucherRedemptionHelper;
import at.evterel.viennavapeshow.views.vouchers.VouchersMapActivity;

import java.util.ArrayList;

/**
 * VouchersFragment shows list of vouchers to {@link Voucher} and redeems the selected ones.
 */
public class VouchersFragment extends ScreenCallbacks {
	
	/**
	 * Host activity, used for contexts and for starting the scan and map screens, also by the
	 * package's listener classes.
	 */
	FragmentActivity activity = null;

	private FrameLayout container = null;
	private View rootView = null;

	private SwipeRefreshLayout swipeRefresh = null;
	private RecyclerView recyclerView = null;
	private LinearLayoutManager layoutManager = null;

	/**
	 * Items currently shown, replaced by each onReady call; list callbacks and selectedIndex index
	 * into this list.
	 */
	ArrayList<VoucherItem> items = null;
	private VoucherAdapter adapter;

	VoucherItem selectedItem;

	private LoadingDialog loadingDialog = null;

	/**
	 * Position in items of the voucher being redeemed; VoucherSelectListener sets it,
	 * onActivityResult reads it, and it is reset to -1 after each redemption event.
	 */
	int selectedIndex = -1;

	/**
	 * A single dialog reused for redemption errors; its title and message are set before each
	 * showing.
	 */
	AlertDialogFragment messageDialog;

	private VoucherRedemptionHelper presenter = null;
	
	
	/**
	 * Views are set up first because onReady uses the recyclerView and swipeRefresh that
	 * onViewCreated creates.
	 */
	public VouchersFragment(FragmentActivity activity, View view) {
		onViewCreated(activity, view);
		
		onReady();
	}

	final void startQrScanner(int position) {

		// Starts an external scan activity in QR code mode; request code 1000 is the value
		// onActivityResult checks to recognise this result.
		Intent intent = new Intent("at.evterel.hotelurania.SCAN");
		intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
		activity.startActivityForResult(intent, 1000);
		activity.overridePendingTransition(R.anim.slide_in_down, 0);

	}
	
	private void initDialog() {
		// Created with an empty title and message, which onEventRedeemedVoucherReceived fills in,
		// plus an OK button that dismisses it.
		messageDialog = DialogUtils.createDialog(
			R.mipmap.ic_launcher, "", "", true, false);
	
		messageDialog.setPositiveButton(activity.getApplicationContext().getString(R.string.str_ok), new VouchersDialogOkListener(this));
	}

	/**
	 * Keeps only categories whose voucher category id equals the first tag's id, so getCardVoucherCategories() must
	 * not be empty. The index passed to each VoucherItem is its position in getVouchers(),
	 * not in the returned list. For example, if the matches are at 2 and 5, they become items 0
	 * and 1 carrying 2 and 5.
	 */
	private ArrayList<VoucherItem> buildVoucherList() {

		String vouchersId = ContentManager.getInstance().getCardVoucherCategories().get(0).getId();

		ArrayList<VoucherItem> voucherItems = new ArrayList<>();

		// One timestamp serves the whole pass, so every item's remaining days are measured from
		// the same moment.
		long now = System.currentTimeMillis();
		int count = ContentManager.getInstance().getVouchers().size();
		Voucher tmp = null;
		VoucherItem voucherItem = null;
		
		for (int i = 0; i < count; i++) {
			tmp = ContentManager.getInstance().getVouchers().get(i);

			if (!vouchersId.equals(tmp.getCardVoucherCategoryId())) {
				continue;
			}
			// Days from now until the voucher's end date, formatted into the days text.
			int validDays = AppUtils.daysBetween(now, tmp.getValidTo());

			String vouchersStringDays = activity.getApplicationContext().getString(R.string.str_voucher_days);
			String daysString = String.format(vouchersStringDays, validDays);

			String vouchersStringWeekday = activity.getApplicationContext().getString(R.string.str_voucher_weekday);
			String allWeek = activity.getApplicationContext().getString(R.string.str_voucher_all_week);
			String freeDaysString = "";
			String happyHourDays = tmp.getHappyHourDays();

			// Happy hour days form a semicolon-separated list. Exactly seven entries show the
			// all-week text, and any other count shows the weekday label followed by the raw
			// string, e.g. "Mon;Fri" gives the label plus "Mon;Fri". An empty string leaves the
			// text empty.
			if (!happyHourDays.equals("")) {

				String [] splitedString = happyHourDays.split(";");
				if (splitedString.length == 7) {
					freeDaysString = allWeek;
				} else {
					String daysList = happyHourDays;
					freeDaysString = vouchersStringWeekday + daysList;
				}
			}

			String vouchersStringTime = activity.getApplicationContext().getString(R.string.str_voucher_time);
			String freeTimeString = "";
			String fromTime = tmp.getHappyHourFrom();
			String toTime = tmp.getHappyHourTo();

			// A time range is shown only when both ends are non-empty; otherwise the time text
			// stays empty.
			if (!fromTime.equals("") && !toTime.equals("")) {
				freeTimeString = String.format(vouchersStringTime, fromTime, toTime);
			}

			String amount = "";
			int amountInt = 0;
			String amountString = tmp.getValidAmount();

			// Amount text appears only for a positive integer. A non-numeric value is printed as a
			// stack trace and leaves amountInt at 0, so "abc" or "0" give an empty amount while
			// "5" is formatted from the original string.
			if (!amountString.equals("")) {
				try {
					amountInt = Integer.valueOf(amountString);

				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				if (amountInt > 0) {
					amount = String.format(activity.getApplicationContext().getString(R.string.str_voucher_amount), tmp.getValidAmount());
				}

			}

			voucherItem = new VoucherItem(tmp.getId(), tmp.getCardVoucherCategoryId(), tmp.getTitle(), tmp.getIntroduction(), tmp.getText(), daysString, freeDaysString,
					freeTimeString, amount, tmp.getLogo(), tmp.color, tmp.getType(), i);
			voucherItem.gpsLat = tmp.getGpsLat();
			voucherItem.gpsLongitude = tmp.getGpsLongitude();

			voucherItem.street = tmp.getStreet();
			voucherItem.zip = tmp.getZip();
			voucherItem.city = tmp.getCity();

			voucherItems.add(voucherItem);

		}
		
		return voucherItems;
	}
	
	@Override
	protected void onReady() {
		// Init list adapter
		items = buildVoucherList();
		
		// An adapter already attached to the list only gets the new items. Otherwise the adapter
		// is created once and attached, which also covers a recycler view rebuilt by onViewCreated
		// while the old adapter is kept.
		if (adapter != null && recyclerView.getAdapter() != null) {
			adapter.setItems(items);
		} else {
			
			if (adapter == null) {
				adapter = new VoucherAdapter(activity.getApplicationContext(), items);
			}
			recyclerView.setAdapter(adapter);
		}
		
		// Each call binds new listener instances: info shares, detail opens the map, and action
		// starts the QR scan.
		adapter.setInfoListener(new VoucherShareListener(this));
		adapter.setDetailListener(new VoucherMapListener(this));
		adapter.setActionListener(new VoucherSelectListener(this));
		
		swipeRefresh.setOnRefreshListener(new VoucherRefreshListener(this));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		Logger.logErrorWithCaller("VouchersFragment requestCode:" + requestCode + "; resultCode:" + resultCode);

		// Only the scan started by startQrScanner is handled; other request codes are ignored.
		if (requestCode == 1000) {

			// Handle successful scan
			if (resultCode == Activity.RESULT_OK) {

				Logger.logErrorWithCaller("VouchersFragment QR requestCode:" + requestCode + "; resultCode:" + resultCode);

				String contents = intent.getStringExtra("SCAN_RESULT");

				// The loading dialog is shown only when not already showing;
				// onEventRedeemedVoucherReceived dismisses it.
				if (loadingDialog != null && !loadingDialog.shown) {
					loadingDialog.setMessage(activity.getApplicationContext().getString(R.string.str_request_process));
					loadingDialog.show();
				}

				// selectedIndex was set by VoucherSelectListener before the scan, so it names the
				// chosen item and must still be a valid position in items here.
				String voucherId = items.get(selectedIndex).id;
				String type = items.get(selectedIndex).type;

				// Sends the scanned code with the voucher id and type; the outcome is handled in
				// onEventRedeemedVoucherReceived.
				presenter.redeemVoucher(contents, voucherId, type);

			} else if (resultCode == Activity.RESULT_CANCELED) {
				// Handle cancel
				Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.str_scan_cancel), Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}
	
	@Override
	protected void onViewCreated(FragmentActivity activity, View view) {
		this.activity = activity;
		container = (FrameLayout)view;
		
		// The dialog and the helper are created only once, so calls from refreshView reuse them,
		// while the view hierarchy below is rebuilt each time.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(activity);
		}
		
		if (presenter == null) {
			presenter = new VoucherRedemptionHelper(activity);
		}
		
		// Load and configure the view
		rootView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.view_swipe_refresh_recycler_view, container, true);
		
		swipeRefresh = (SwipeRefreshLayout)rootView.findViewById(R.id.view_swipe_refresh_recycler_view_refresh_layout);

		recyclerView = (RecyclerView)rootView.findViewById(R.id.view_swipe_refresh_recycler_view_list);
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// 6 dp of spacing between list items, converted to pixels for the current screen.
		recyclerView.addItemDecoration(new SpaceItemDecoration((int) ScreenUtils.dpToPixels(activity.getApplicationContext(), 6.0F)));

		layoutManager = new LinearLayoutManager(activity);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		layoutManager.setSmoothScrollbarEnabled(true);

		recyclerView.setLayoutManager(layoutManager);
		
		// The message dialog is recreated on each call, with the OK text from the current
		// activity.
		initDialog();
	}
	
	/**
	 * Opens the map for every item of this category: showAllInCategory is true, and the whole
	 * items list is passed instead of one item.
	 */
	public void openAllOnMap() {

		Intent intent = new Intent(activity.getApplicationContext(), VouchersMapActivity.class);

		intent.putExtra("showAll", false);
		intent.putExtra("showAllInCategory", true);
		intent.putExtra("items", items);

		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	public void refreshView(FragmentActivity activity, View view) {
		
		// Views are rebuilt only when one is missing or rootView has no parent; otherwise the
		// existing list is kept and onReady just refills it.
		if (rootView == null || rootView.getParent() == null ||
			swipeRefresh == null || recyclerView == null) {
			onViewCreated(activity, view);
		}
		
		onReady();
		
		// Ends a running swipe refresh started through VoucherRefreshListener.
		if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
			swipeRefresh.setRefreshing(false);
		}
	}
	
	public void clearViews() {
		// Removes the inflated list from the container; the fields still reference the old views.
		if (container != null) {
			container.removeAllViews();
		}
	}
	
	/**
	 * Handles the result of a voucher redemption.
	 *
	 * @param event the redemption event
	 */
	public void onEventRedeemedVoucherReceived(RedeemVoucherEvent event) {
		Logger.logErrorWithCaller("EventVoucherRedeemed");
		// The loading dialog from the scan is closed before the result is evaluated.
		if (loadingDialog != null && loadingDialog.shown) {
			loadingDialog.dismissAsync();
		}
		
		String resultMessage = presenter.toResultMessage(event.resultCode);

		// "0" marks success here, and the vouchers are reloaded behind a loading message; any
		// other text is shown as an error in the message dialog.
		if (resultMessage.equals("0")) {
			if (loadingDialog != null && !loadingDialog.shown) {
				final String loadingMessage = activity.getApplicationContext().getString(R.string.str_loading_message);
				loadingDialog.setMessage(loadingMessage);
				loadingDialog.show();
			}
			
			ContentManager.getInstance().loadVouchers(activity.getApplicationContext());
		} else {
			final String errorTitle = activity.getApplicationContext().getString(R.string.string_error_title);
			
			messageDialog.setTitle(errorTitle)
				.setMessage(resultMessage);
			
			DialogUtils.showDialogSafely(activity, messageDialog, "handleRedemptionResultDialog");
		}

		// Reset in both branches so no voucher stays selected after the redemption finishes.
		selectedIndex = -1;
	}

}
