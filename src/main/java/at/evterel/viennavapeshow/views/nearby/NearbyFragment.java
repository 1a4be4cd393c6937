/*
 * Loads the point categories and then the points through ContentManager, and shows them as a
 * category view when there are several categories or as a list view when there is one. Results
 * come back as EventBus events: a CategoriesResultEvent with status "0" starts the point load, and
 * a ViewRefreshEvent with status "0" builds the view through updateController. Any other status
 * closes the loading dialog and shows an error toast. The fragment stays registered on the bus
 * from onViewCreated until onDestroyView.
 */
package at.evterel.viennavapeshow.views.nearby;

import android.os.Bundle;
import android.view.View;

import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.viennavapeshow.events.CategoriesResultEvent;
import at.evterel.viennavapeshow.events.ViewRefreshEvent;
import at.evterel.viennavapeshow.utils.ErrorMessages;
import at.evterel.viennavapeshow.utils.LoadingDialog;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.EmptyFragment;
import at.evterel.viennavapeshow.views.nearby.list.NearbyListView;
import at.evterel.viennavapeshow.views.nearby.nearbycategory.NearbyCategoryView;

import de.greenrobot.event.EventBus;

/**
 *  Loads the nearby locations and shows them as categories or as a list
 */
public class NearbyFragment extends EmptyFragment {

    /**
     * Shown only while the categories load, and dismissed after a successful refresh or on either
     * error status.
     */
    private LoadingDialog loadingHelper = null;
    /**
     * updateController keeps at most one of these two controllers non-null, to match the current
     * category count.
     */
    private NearbyCategoryView categoryController = null;
    private NearbyListView listController = null;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check is needed because greenrobot EventBus throws if the same subscriber is
        // registered twice, which can happen when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // setup loading dialog helper
        loadingHelper = new LoadingDialog(getActivity());
        // A null or empty category cache starts a fresh load, whose reply arrives as a
        // CategoriesResultEvent. Cached categories skip the dialog and build the view straight
        // away.
        if ((ContentManager.getInstance().getPoiCategories() == null) || (ContentManager.getInstance().getPoiCategories().size() == 0)) {
            loadingHelper.show();
            ContentManager.getInstance().loadPoiCategories(getContext());
        } else {
            updateController();
        }
    }

    /**
     * Reopens the map on the controller that matches the category count. Does nothing until both
     * categories and points are non-empty, or when that controller has not been created yet.
     */
    public void refreshData() {
        if (
            (ContentManager.getInstance().getPoiCategories() != null) &&
            (ContentManager.getInstance().getPoiCategories().size() > 0)
        ) {
            if (
                (ContentManager.getInstance().getPois() != null) &&
                (ContentManager.getInstance().getPois().size() > 0)
            ) {
                // For example, 3 categories use the category view and 1 category uses the list
                // view.
                if (ContentManager.getInstance().getPoiCategories().size() > 1) {
                    if (categoryController != null) {
                        categoryController.openMap();
                    }
                } else {
                    if (listController != null) {
                        listController.openMap();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in onViewCreated, so events stop arriving once the view
        // is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Loads the locations once the categories are loaded
     *
     * @param event the result of the categories call
     */
    public void onEventMainThread(CategoriesResultEvent event) {
        if (event != null) {
            // check Status Codes
            if (event.status.equals("0")) {
                // Categories alone are not enough to show anything, so the point load is chained
                // here, and its result returns as a ViewRefreshEvent.
                ContentManager.getInstance().loadPois(getContext());
            } else {
                // The dialog is dismissed only if it is showing, because it is never shown when
                // the categories came from the cache.
                if ((loadingHelper != null) && (loadingHelper.shown)) {
                    loadingHelper.dismissAsync();
                }
                String error = ErrorMessages.getErrorMessage(getContext(), event.status);
                ToastUtils.showToast(getContext(), error);
            }
        }
    }

    /**
     * Updates the category or list view once the locations are loaded
     *
     * @param event the result of the locations call
     */
    public void onEventMainThread(ViewRefreshEvent event) {
        if (event != null) {
            // check Status Codes
            if (event.status.equals("0")) {
                // On success the points are in ContentManager, so the view is rebuilt from the
                // cache.
                updateController();
            } else {
                if ((loadingHelper != null) && (loadingHelper.shown)) {
                    loadingHelper.dismissAsync();
                }
                String error = ErrorMessages.getErrorMessage(getContext(), event.status);
                ToastUtils.showToast(getContext(), error);
            }
        }
    }

    /**
     * Creates or reloads the view for the cached data. With several categories it clears and drops
     * any list view, then creates or reloads the category view; with one category it does the
     * reverse. An existing controller of the right kind is reloaded, not recreated.
     */
    private void updateController() {
        if (
            (ContentManager.getInstance().getPoiCategories() != null) &&
            (ContentManager.getInstance().getPoiCategories().size() > 0)
        ) {
            if (
                (ContentManager.getInstance().getPois() != null) &&
                (ContentManager.getInstance().getPois().size() > 0)
            ) {
                if (ContentManager.getInstance().getPoiCategories().size() > 1) {
                    if (listController != null) {
                        listController.clearContainer();
                        listController = null;
                    }
                    if (categoryController == null) {
                        categoryController = new NearbyCategoryView(getActivity(), rootView);
                    } else {
                        categoryController.reload(getActivity(), rootView);
                    }
                } else {
                    if (categoryController != null) {
                        categoryController.clearContainer();
                        categoryController = null;
                    }
                    if (listController == null) {
                        listController = new NearbyListView(getActivity(), rootView);
                    } else {
                        listController.reload(getActivity(), rootView);
                    }
                }
            }
        }
        // This runs even when the data checks above fail, so a successful load never leaves the
        // dialog open.
        if ((loadingHelper != null) && (loadingHelper.shown)) {
            loadingHelper.dismissAsync();
        }
    }

}
