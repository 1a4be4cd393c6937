/*
 * Builds and shows the list of card voucher categories that contain vouchers, inside a container
 * view supplied by the host. The constructor inflates the swipe-refresh list into the container
 * and fills it. onViewShown re-inflates the views when they are missing or detached, then
 * refreshes the items from ContentManager. A tap on a category opens VouchersActivity through
 * CategoryItemClickListener, which reads activity and items from this object, and pull-to-refresh
 * reloads the categories.
 */
package at.evterel.viennavapeshow.views.vouchers.vouchercategory;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.atlibrary.utils.ScreenUtils;
import at.evterel.atlibrary.view.decoration.SpaceItemDecoration;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.CategoryRecyclerAdapter;
import at.evterel.viennavapeshow.items.CategoryItem;
import at.evterel.viennavapeshow.model.Overview;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.ScreenCallbacks;
import at.evterel.viennavapeshow.views.vouchers.VouchersMapActivity;

import java.util.ArrayList;

public class VouchersCategoryView extends ScreenCallbacks
{
	/**
	 * Package-visible so the listener classes can start activities and read items through this
	 * object.
	 */
	FragmentActivity		activity 	= null;
	ArrayList<CategoryItem>		items 		= null;

	private FrameLayout 		container 	= null;
	private View                rootView        = null;

	private SwipeRefreshLayout  refreshLayout       = null;

	private RecyclerView        recyclerView        = null;
	private LinearLayoutManager layoutManager       = null;
	private CategoryRecyclerAdapter adapter         = null;

	/**
	 * Runs the same two steps as onViewShown, without its reattach check.
	 */
	public VouchersCategoryView(FragmentActivity _activity, View parent)
	{
		onViewCreated(_activity, parent);
		onReady();
	}


	/**
	 * counter numbers the shown items consecutively, while i keeps the index into getCardVoucherCategories() that
	 * VouchersActivity needs. Counts 0, 3, 2 give items 0 and 1 with positions 1 and 2.
	 * getVouchers must be numeric, or Integer.valueOf throws NumberFormatException.
	 */
	private ArrayList<CategoryItem> buildItemList()
	{
		ArrayList<CategoryItem> list = new ArrayList<>();
		Overview category   = null;
		int vouchers        = 0;
		int size = ContentManager.getInstance().getCardVoucherCategories().size();
		int categoryCounter = 0;
		for(int i = 0; i < size; i++)
		{
			category = (Overview) ContentManager.getInstance().getCardVoucherCategories().get(i);
			vouchers = Integer.valueOf(category.getVouchers());
			if (vouchers > 0)
			{
				list.add(
					new CategoryItem(
						categoryCounter,
						category.getTitle(),
						"",
						category.getVouchers(),
						i
					)
				);
				categoryCounter ++;
			}
		}
		return list;
	}


	@Override
	protected void onReady()
	{
		Logger.logErrorWithCaller("prepareViews!!");
		items   = buildItemList();
		// Creates the adapter on first use. If the adapter exists but the RecyclerView has none,
		// the adapter gets the new items and is reattached; otherwise only the items are swapped.
		if ((adapter == null) || (recyclerView.getAdapter() == null))
		{
			if(adapter == null)
				adapter = new CategoryRecyclerAdapter(
					activity.getApplicationContext(),
					items
				);
			else
				adapter.setItems(items);

			recyclerView.setAdapter(adapter);
		}
		else
			adapter.setItems(items);

		// Set once per adapter; the listener reads items at tap time, so it does not need
		// replacing when the list changes.
		if (adapter.getListener() == null)
		{
			adapter.setListener(new CategoryItemClickListener(this));
		}
		// Each call sets a new refresh listener, replacing the previous one.
		refreshLayout.setOnRefreshListener(new CategoryRefreshListener(this));
	}

	@Override
	protected void onViewCreated(FragmentActivity _activity, View parent)
	{
		Logger.logErrorWithCaller("assignViews!!");
		this.activity = _activity;
		container = (FrameLayout) parent;

		// With attachToRoot set to true, the layout is added to container and inflate returns
		// container itself as rootView.
		rootView = LayoutInflater.from(activity.getApplicationContext()).inflate(
			R.layout.view_swipe_refresh_recycler_view, container, true
		);

		refreshLayout 	= (SwipeRefreshLayout) rootView.findViewById(R.id.view_swipe_refresh_recycler_view_refresh_layout);
		recyclerView 	= (RecyclerView) rootView.findViewById(R.id.view_swipe_refresh_recycler_view_list);
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// Adds 6 dp between cards, the same spacing as VouchersActivity.
		recyclerView.addItemDecoration(
			new SpaceItemDecoration(
				(int) ScreenUtils.dpToPixels(activity.getApplicationContext(), 6)
			)
		);

		layoutManager = new LinearLayoutManager(activity);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		layoutManager.setSmoothScrollbarEnabled(true);
		recyclerView.setLayoutManager(layoutManager);
	}




	/**
	 * showAll set to true selects the map of all vouchers, with no category or items extras.
	 */
	public void openAllVouchersMap()
	{
		Intent intent = new Intent(
			activity.getApplicationContext(), VouchersMapActivity.class
		);
		intent.putExtra("showAll", true);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}


	public void onViewShown(FragmentActivity _activity, View parent)
	{
		Logger.logErrorWithCaller("showViews!!");

		// rebuild the views if they are missing or no longer attached
		if (rootView == null
			||
			rootView.getParent() == null
			||
			refreshLayout == null
			||
			recyclerView == null
		)
		{
			onViewCreated(_activity, parent);
		}

		onReady();

		// ensure that the refreshing is stopped
		if (refreshLayout != null &&
			refreshLayout.isRefreshing()
		)
		{
			// In the code shown, this is the only place a pull-to-refresh spinner is turned off.
			refreshLayout.setRefreshing(false);
		}
	}

	/**
	 * Removes every child of the container, which holds the inflated list; the stored view
	 * references are kept.
	 */
	public void removeViews()
	{
		if (container != null)
			container.removeAllViews();
	}

}
