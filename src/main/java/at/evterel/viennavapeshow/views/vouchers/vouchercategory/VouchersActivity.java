/*
 * Shows the vouchers of one card voucher category and handles their redemption. onCreate resolves
 * the category from the "position" extra, binds the views, and fills a RecyclerView from
 * ContentManager's voucher list, filtered to that category. The adapter callbacks share a voucher,
 * show it on a map or redeem it. Redeeming records selectedIndex and launches a QR scan, and
 * onActivityResult then passes the scanned text, the voucher id and the voucher type to
 * VoucherRedemptionHelper. Results arrive as EventBus events, which this screen receives only
 * between onStart and onStop.
 */
package at.evterel.viennavapeshow.views.vouchers.vouchercategory;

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
import at.evterel.viennavapeshow.adapter.VoucherAdapter;
import at.evterel.viennavapeshow.items.VoucherItem;
import at.evterel.viennavapeshow.events.ServerResponseEvent;
import at.evterel.viennavapeshow.events.RedeemVoucherEvent;
import at.evterel.viennavapeshow.model.Overview;
import at.evterel.viennavapeshow.model.Voucher;
import at.evterel.viennavapeshow.utils.AppUtils;
import at.evterel.viennavapeshow.utils.ErrorMessages;
import at.evterel.viennavapeshow.utils.LoadingDialog;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.BaseActivity;
import at.evterel.viennavapeshow.views.vouchers.VoucherRedemptionHelper;
import at.evterel.viennavapeshow.views.vouchers.VouchersMapActivity;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class VouchersActivity extends BaseActivity
{
	private RecyclerView                recyclerView   = null;
	private LinearLayoutManager         layoutManager  = null;
	private VoucherAdapter              adapter        = null;

	private int                 position    = 0;
	private Overview            category    = null;
	private SwipeRefreshLayout  refreshLayout   =   null;

	/**
	 * Holds the filtered vouchers currently shown; updateVoucherList replaces the whole list, and
	 * the listener classes in this package read it.
	 */
	ArrayList<VoucherItem> vouchers	= null;
	/**
	 * -1 means no redemption is in progress; ScanRequestListener sets it before the scan, and it
	 * is reset after each RedeemVoucherEvent.
	 */
	int		selectedIndex	=-1;
	/**
	 * Set by ShareVoucherListener and VoucherMapOpenListener to the voucher they act on.
	 */
	VoucherItem selectedVoucher	= null;

	/**
	 * One error dialog is reused for every failed redemption: it is created once in
	 * createErrorDialog and retitled for each failure.
	 */
	AlertDialogFragment	dialog      = null;
	private LoadingDialog      progressDialog  = null;
	/**
	 * Sends a scanned code for redemption and maps result codes to messages; it is created in
	 * onCreate, before any scan can start.
	 */
	private VoucherRedemptionHelper presenter = null;



	/**
	 * Launches the scanner through an implicit intent action in QR mode; request code 1000 is the
	 * code onActivityResult matches to treat the result as a scan.
	 */
	final void startQrScan(int index)
	{
		Intent intentScan = new Intent("at.evterel.hotelurania.SCAN");
		intentScan.putExtra("SCAN_MODE", "QR_CODE_MODE");
		startActivityForResult(intentScan, 1000);

		// Slide-down enter animation; the 0 means this screen gets no exit animation.
		overridePendingTransition(R.anim.slide_in_down, 0);
	}

	/**
	 * Requires category to be set, which onCreate does before calling this; titleBar and
	 * poisButton are inherited fields.
	 */
	private void setupHeader()
	{
		titleBar.setTitle(category.getTitle());
		poisButton.setVisibility(View.VISIBLE);
		poisButton.setOnClickListener(new MapOpenClickListener(this));
	}

	final void openMap()
	{
		Intent intent = new Intent(getApplicationContext(), VouchersMapActivity.class);
		intent.putExtra("showAll", false);
		// showAllInCategory set to true, together with the category index and the full filtered
		// list, selects the per-category map mode.
		intent.putExtra("showAllInCategory", true);
		intent.putExtra("category", position);
		intent.putExtra("items", vouchers);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}



	private void setupRecyclerView()
	{
		// Pull-to-refresh is off on this screen; the list is rebuilt from onCreate and on a
		// successful ServerResponseEvent instead.
		refreshLayout.setEnabled(false);
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// Adds 6 dp of spacing between cards, converted to pixels for the screen density.
		recyclerView.addItemDecoration(
			new SpaceItemDecoration(
				(int)ScreenUtils.dpToPixels(getApplicationContext(), 6)
			)
		);

		layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		layoutManager.setSmoothScrollbarEnabled(true);
		recyclerView.setLayoutManager(layoutManager);

		// Built here so the dialog exists before any RedeemVoucherEvent needs it.
		createErrorDialog();
	}

	private void createErrorDialog()
	{
		// Title and message start empty; the redemption handler fills them in for each failure.
		dialog = DialogUtils.createDialog(
			R.mipmap.ic_launcher, "", "",
			true, false
		);
		dialog.setPositiveButton(getApplicationContext().getString(R.string.str_ok), new DialogDismissListener(this));
	}

	/**
	 * Rebuilds vouchers from ContentManager on every call. The first call, or any call after the
	 * RecyclerView has lost its adapter, attaches the adapter and its three listeners; later calls
	 * only swap the items.
	 */
	private void updateVoucherList()
	{
		vouchers = buildVoucherList();

		if (adapter == null || recyclerView.getAdapter() == null)
		{
			if (adapter == null)
				adapter = new VoucherAdapter(getApplicationContext(), vouchers);
			recyclerView.setAdapter(adapter);
			// Each listener wraps this activity: the info listener shares a voucher, the detail
			// listener opens the map, and the action listener starts a QR scan.
			adapter.setInfoListener(new ShareVoucherListener(this));
			adapter.setDetailListener(new VoucherMapOpenListener(this));
			adapter.setActionListener(new ScanRequestListener(this));
		}
		else
			adapter.setItems(vouchers);
	}

	/**
	 * Keeps only entries whose card voucher category id equals this category's id. Each item
	 * stores pos, its index in the full getVouchers() list, not in the filtered result. The
	 * result is empty when nothing matches.
	 */
	private ArrayList<VoucherItem> buildVoucherList()
	{
		ArrayList<VoucherItem> voucherItems = new ArrayList<>();
		// One timestamp for the whole pass, so every voucher's remaining days are counted from the
		// same instant.
		long currentTimeMillis  = System.currentTimeMillis();
		int daysBetween         = 0;
		int size = ContentManager.getInstance().getVouchers().size();
		Voucher voucherCategory= null;
		String strValidDays 	= "";
		String strValidDays2 	= "";
		String strValidTime 	= "";
		String strValidAmount 	= "";

		for(int pos = 0; pos < size; pos++)
		{
			voucherCategory = (Voucher) ContentManager.getInstance().getVouchers().get(pos);
			if (category.getId().equals(voucherCategory.getCardVoucherCategoryId()))
			{
				// Days left from now until getValidTo(), formatted into the str_voucher_days text.
				daysBetween = AppUtils.daysBetween(currentTimeMillis, voucherCategory.getValidTo());

				strValidDays = String.format(
					getString(R.string.str_voucher_days),
					daysBetween
				);

				strValidDays2 = "";
				String happyHourDays = voucherCategory.getHappyHourDays();
				// An empty happyHourDays produces no day line at all.
				if (!happyHourDays.equals(""))
				{
					// Exactly seven semicolon-separated entries count as the whole week; fewer,
					// such as "Mon;Tue" (two entries), give the weekday label followed by the raw
					// string, semicolons included.
					if ((happyHourDays.split(";").length) == (7))
						strValidDays2 = getString(R.string.str_voucher_all_week);
					else
						strValidDays2 =
							getString(R.string.str_voucher_weekday) +
							happyHourDays;
				}

				strValidTime = "";
				String validFrom = voucherCategory.getHappyHourFrom();
				String validTo = voucherCategory.getHappyHourTo();
				// The time line appears only when both ends are set; a start time without an end
				// time gives no time text.
				if (!(validFrom.equals("")) && !(validTo.equals("")))
					strValidTime = String.format(
						getString(R.string.str_voucher_time),
						validFrom, validTo
					);

				strValidAmount = "";
				String validAmount = voucherCategory.getValidAmount();
				// The amount is shown only if it parses as a positive int: "0", "-2" and "abc"
				// (which throws and falls back to 0) all leave strValidAmount empty. The text
				// shows the original string, not the parsed number.
				if (!validAmount.equals(""))
				{
					int amount = 0;
					try
					{
						amount = Integer.valueOf(validAmount);
					}
					catch (NumberFormatException exception)
					{
						exception.printStackTrace();
						amount = 0;
					}
					if (amount > 0)
						strValidAmount = String.format(
							getString(R.string.str_voucher_amount),
							voucherCategory.getValidAmount()
						);
				}

				VoucherItem voucherItem = new VoucherItem(
						voucherCategory.getId(),
						voucherCategory.getCardVoucherCategoryId(),
						voucherCategory.getTitle(),
						voucherCategory.getIntroduction(),
						voucherCategory.getText(),
						strValidDays,
						strValidDays2,
						strValidTime,
						strValidAmount,
						voucherCategory.getLogo(),
						voucherCategory.color,
						voucherCategory.getType(),
						pos
				);
				voucherItem.gpsLat 			= voucherCategory.getGpsLat();
				voucherItem.gpsLongitude 	= voucherCategory.getGpsLongitude();
				voucherItem.street 			= voucherCategory.getStreet();
				voucherItem.zip 			= voucherCategory.getZip();
				voucherItem.city 			= voucherCategory.getCity();
				voucherItems.add(voucherItem);
			}
		}
		return voucherItems;
	}


	/**
	 * Returns the swipe-refresh list layout resource, the same layout that VouchersCategoryView
	 * inflates.
	 */
	@Override
	protected int createShadowDrawable()
	{
		return R.layout.view_swipe_refresh_recycler_view;
	}

	@Override
	protected String getScreenTitle()
	{
		return getString(R.string.str_vouchers);
	}

	/**
	 * Only binds the two views; it must run before setupRecyclerView, which uses both.
	 */
	protected void setupNavBar()
	{
		refreshLayout 		    = (SwipeRefreshLayout) findViewById(R.id.view_swipe_refresh_recycler_view_refresh_layout);
		recyclerView			= (RecyclerView) findViewById(R.id.view_swipe_refresh_recycler_view_list);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		Logger.logErrorWithCaller("VouchersFragment requestCode:" + requestCode + "; resultCode:" + resultCode);
		// Only request code 1000, which startQrScan issues, is handled here; other codes go
		// straight to super.
		if (requestCode == 1000)
		{
			if (resultCode == RESULT_OK)
			{
				Logger.logErrorWithCaller("VouchersFragment QR requestCode:" + requestCode + "; resultCode:" + resultCode);
				// Handle successful scan
				String contents = intent.getStringExtra("SCAN_RESULT");

				// The shown check keeps the loading dialog from being opened twice.
				if (progressDialog != null && ! progressDialog.shown)
				{
					progressDialog.setMessage(getString(R.string.str_request_process));
					progressDialog.show();
				}

				// selectedIndex was set by ScanRequestListener before the scan and indexes the
				// filtered vouchers list.
				String voucherId = vouchers.get(selectedIndex).id;
				String voucherType = vouchers.get(selectedIndex).type;

				presenter.redeemVoucher(contents, voucherId, voucherType);
			}
			else if (resultCode == RESULT_CANCELED)
			{
				// Result codes other than OK and CANCELED are ignored.
				Toast.makeText(
					getApplicationContext(),
					getString(R.string.str_scan_cancel),
					Toast.LENGTH_SHORT
				).show();
			}
		}
		// super is called for every request code, after this handling.
		super.onActivityResult(requestCode, resultCode, intent);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);


		// Created before the early finish() so that both fields are set on every path through
		// onCreate.
		progressDialog = new LoadingDialog(this);
		presenter	 = new VoucherRedemptionHelper(this);

		Intent intent = getIntent();
		if (intent != null)
		{
			// Defaults to 0 when the extra is missing.
			this.position = intent.getIntExtra("position", 0);
			// A screen restored after the process restarted finds the categories not loaded yet
			// and closes.
			if (position >= ContentManager.getInstance().getCardVoucherCategories().size())
			{
				finish();
				return;
			}
			// position indexes getCardVoucherCategories(), the same list VouchersCategoryView counts its items in.
			this.category = (Overview) ContentManager.getInstance().getCardVoucherCategories().get(position);

			// setupHeader needs category; setupNavBar must come before setupRecyclerView and
			// updateVoucherList, which use the views it binds.
			setupHeader();
			setupNavBar();

			setupRecyclerView();
			updateVoucherList();
		}

	}

	/**
	 * Receives the outcome of a redemption. The loading dialog closes first. A "0" from
	 * toResultMessage means success and starts a voucher reload under the loading dialog; any
	 * other text is shown in the shared error dialog.
	 */
	public void onEventMainThread(RedeemVoucherEvent event)
	{
		Logger.logErrorWithCaller("EventVoucherRedeemed");

		if (progressDialog != null && progressDialog.shown)
			progressDialog.dismissAsync();

		String message = presenter.toResultMessage(event.resultCode);
		if(message.equals("0"))
		{
			if (progressDialog != null && ! progressDialog.shown)
			{
				progressDialog.setMessage(getString(R.string.str_loading_message));
				progressDialog.show();
			}

			ContentManager.getInstance().loadVouchers(getApplicationContext());
		}
		else
		{
			// The reused dialog gets the error title and the mapped message before each show.
			dialog.setTitle(getString(R.string.string_error_title)).setMessage(message);
			DialogUtils.showDialogSafely(
				this, dialog, "handleRedemptionResultDialog"
			);
		}

		// Cleared on both outcomes; the next scan sets it again through ScanRequestListener.
		selectedIndex = -1;
	}

	/**
	 * Rebuilds the list on a successful server response, otherwise shows the error message.
	 */
	public void onEventMainThread(ServerResponseEvent event)
	{
		// A null event skips the update but still closes the loading dialog below.
		if (event != null)
		{
			String message = "";
			switch (event.resultCode)
			{
				case "0":
					updateVoucherList();
					break;

				// Any other code is turned into text by ErrorMessages and shown as a toast, and
				// the current list stays as it is.
				default:
					message = ErrorMessages.getErrorMessage(
						getApplicationContext(), event.resultCode
					);
					ToastUtils.show(getApplicationContext(), message);
					break;
			}
		}

		// Runs on every path and closes the dialog opened by onActivityResult or by the redemption
		// handler.
		if ((progressDialog != null) && progressDialog.shown)
		{
			progressDialog.dismissAsync();
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Registers only while the screen is visible, and the isRegistered check prevents
		// registering twice.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Mirrors onStart; events posted while the screen is stopped are not delivered here.
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}

}
