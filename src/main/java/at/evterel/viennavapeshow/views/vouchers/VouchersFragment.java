/*
 * Loads voucher tags and then vouchers into the ContentManager singleton, and builds one of two
 * view helpers from them. The loading is chained through EventBus. onViewCreated starts the first
 * missing step, a successful CardVoucherCategoriesEvent requests the vouchers, and a successful
 * ServerResponseEvent calls updateVoucherView, which swaps or refreshes the helpers. The loading
 * dialog closes once the view is built or a load fails. Bus registration lasts from onViewCreated
 * until onDestroyView.
 */
package at.evterel.viennavapeshow.views.vouchers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.viennavapeshow.events.CardVoucherCategoriesEvent;
import at.evterel.viennavapeshow.events.ServerResponseEvent;
import at.evterel.viennavapeshow.events.RedeemVoucherEvent;
import at.evterel.viennavapeshow.utils.LoadingDialog;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.EmptyFragment;
import at.evterel.viennavapeshow.views.vouchers.vouchercategory.VouchersCategoryView;
import de.greenrobot.event.EventBus;

/**
 * Shows either a category view or a plain voucher list, depending on the tag count. Tags and
 * vouchers are loaded one after the other.
 */
public class VouchersFragment extends EmptyFragment {

    /**
     * Created anew in each onViewCreated; every handler checks it for null and for shown before
     * dismissing it.
     */
    private LoadingDialog progress = null;

    /**
     * At most one of categoryAdapter and singleAdapter is non-null after updateVoucherView,
     * because switching modes tears down the other helper first.
     */
    private VouchersCategoryView categoryAdapter = null;
    private at.evterel.viennavapeshow.views.vouchers.voucherlist.VouchersFragment singleAdapter = null;

    private void updateVoucherView() {
        // Nothing is rebuilt unless both lists are non-empty, so an empty result leaves the
        // previous helper, or none, in place.
        if (ContentManager.getInstance().getCardVoucherCategories() != null &&
                ContentManager.getInstance().getCardVoucherCategories().size() > 0 &&
                ContentManager.getInstance().getVouchers() != null &&
                ContentManager.getInstance().getVouchers().size() > 0)
        {
            // With three tags, for example, the category view is used; with exactly one tag the
            // plain list is used.
            if (ContentManager.getInstance().getCardVoucherCategories().size() > 1) {

                if (singleAdapter != null) {
                    singleAdapter.clearViews();
                    singleAdapter = null;
                }

                if (categoryAdapter == null) {
                    categoryAdapter = new VouchersCategoryView(getActivity(), rootView);
                } else {
                    // An existing helper is rebound to the current activity and rootView instead
                    // of being rebuilt.
                    categoryAdapter.onViewShown(getActivity(), rootView);
                }
            } else {
                if (categoryAdapter != null) {
                    categoryAdapter.removeViews();
                    categoryAdapter = null;
                }
                if (singleAdapter == null) {
                    singleAdapter = new at.evterel.viennavapeshow.views.vouchers.voucherlist.VouchersFragment(getActivity(), rootView);
                } else {
                    singleAdapter.refreshView(getActivity(), rootView);
                }
            }
        }
        // This runs even when the data was missing, so the dialog does not stay up after an update
        // attempt.
        if (progress != null && progress.shown) {
            progress.dismissAsync();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the list helper receives activity results; the category view gets none.
        if (singleAdapter != null) {
            singleAdapter.onActivityResult(requestCode, resultCode, intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.logErrorWithCaller("onViewCreated");
        // greenrobot EventBus rejects a second registration of the same subscriber, so the check
        // guards against repeated onViewCreated calls.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        progress = new LoadingDialog(getActivity());

        // Each step runs only if its data is missing. Tags come first. A successful
        // CardVoucherCategoriesEvent then loads the vouchers, and a successful
        // ServerResponseEvent builds the view.
        if (ContentManager.getInstance().getCardVoucherCategories() == null ||
                ContentManager.getInstance().getCardVoucherCategories().size() == 0) {

            progress.show();
            ContentManager.getInstance().loadCardVoucherCategories(getContext());

        } else if (ContentManager.getInstance().getVouchers() == null ||
                ContentManager.getInstance().getVouchers().size() == 0) {

            progress.show();
            ContentManager.getInstance().loadVouchers(getContext());

        } else {
            updateVoucherView();
        }

    }

    /**
     * Opens the map of all vouchers through whichever helper matches the current tag count. It
     * does nothing when either list is empty or that helper has not been built yet.
     */
    public void refreshVouchers() {
        if (ContentManager.getInstance().getCardVoucherCategories() == null ||
                ContentManager.getInstance().getCardVoucherCategories().size() == 0 ||
                ContentManager.getInstance().getVouchers() == null ||
                ContentManager.getInstance().getVouchers().size() == 0) {
            // no data
        } else {
            if (ContentManager.getInstance().getCardVoucherCategories().size() > 1) {
                // categories
                if (categoryAdapter != null) {
                    categoryAdapter.openAllVouchersMap();
                }
            } else {
                // list
                if (singleAdapter != null) {
                    singleAdapter.openAllOnMap();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Mirrors the registration in onViewCreated, so no handler here runs once the view is
        // destroyed.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Redemption results are passed only to the list helper; in category mode they are ignored.
     */
    public void onEventMainThread(RedeemVoucherEvent pEvent) {
        if (singleAdapter != null) {
            singleAdapter.onEventRedeemedVoucherReceived(pEvent);
        }
    }

    /**
     * This event ends the voucher load. resultCode "0" builds the view; any other code closes the
     * dialog and shows the text ErrorMessages maps to that code. resultCode must be non-null.
     */
    public void onEventMainThread(ServerResponseEvent pEvent) {
        if (pEvent != null) {
            if (pEvent.resultCode.equals("0")) {
                updateVoucherView();
            } else {
                if (progress != null && progress.shown) {
                    progress.dismissAsync();
                }
                String message =
                        at.evterel.viennavapeshow.utils
                                .ErrorMessages
                                .getErrorMessage(getContext(), pEvent.resultCode);
                ToastUtils.showToast(getContext(), message);
            }
        }
    }

    /**
     * Success here only starts the voucher load and keeps the dialog up; the view is built when
     * the following ServerResponseEvent arrives.
     */
    public void onEventMainThread(CardVoucherCategoriesEvent pEvent) {
        if (pEvent != null) {
            if (pEvent.resultCode.equals("0")) {
                ContentManager.getInstance().loadVouchers(getContext());
            } else {
                if (progress != null && progress.shown) {
                    progress.dismissAsync();
                }
                String message =
                        at.evterel.viennavapeshow.utils
                                .ErrorMessages
                                .getErrorMessage(getContext(), pEvent.resultCode);
                ToastUtils.showToast(getContext(), message);
            }
        }
    }
}
