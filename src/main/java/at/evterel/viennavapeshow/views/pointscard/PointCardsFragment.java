/*
 * Shows the point-card section as a fragment: it loads card categories and point cards through
 * ContentManager, waits for their EventBus results, and then builds either a category list or a
 * single card list. onViewCreated registers the fragment and starts a load only for the data still
 * missing. The two result handlers continue the chain and end in showViews, which also closes the
 * loading dialog. Stamp redemption results and activity results are forwarded only to the single
 * card list, and the fragment stops receiving events in onDestroyView.
 */
package at.evterel.viennavapeshow.views.pointscard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.viennavapeshow.events.CardVoucherCategoriesEvent;
import at.evterel.viennavapeshow.events.PointCardsEvent;
import at.evterel.viennavapeshow.events.RedeemStampEvent;
import at.evterel.viennavapeshow.utils.ErrorMessages;
import at.evterel.viennavapeshow.utils.LoadingDialog;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.EmptyFragment;
import at.evterel.viennavapeshow.views.pointscard.pointcardcategories.CategoryView;
import at.evterel.viennavapeshow.views.pointscard.cardlist.PointCardView;
import de.greenrobot.event.EventBus;

public class PointCardsFragment extends EmptyFragment {

    private LoadingDialog loadingDialog = null;
    private CategoryView categoryView = null;
    private PointCardView cardView = null;

    /**
     * Builds the view that fits the loaded data: more than one category gives a CategoryView,
     * exactly one gives a PointCardView. The other view is cleared and dropped so only one is
     * alive, and an existing view is refreshed instead of rebuilt. If either list is null or empty
     * nothing is built, but the loading dialog is still closed.
     */
    private void showViews() {
        if (ContentManager.getInstance().getCardVoucherCategories() != null && ContentManager.getInstance().getCardVoucherCategories().size() > 0 && ContentManager.getInstance().getPointCards() != null && ContentManager.getInstance().getPointCards().size() > 0) {
            if (ContentManager.getInstance().getCardVoucherCategories().size() > 1) {
                if (cardView != null) {
                    cardView.clearViews();
                    cardView = null;
                }

                if (categoryView == null) {
                    categoryView = new CategoryView(getActivity(), rootView);
                } else {
                    categoryView.refreshView(getActivity(), rootView);
                }
            } else {
                if (categoryView != null) {
                    categoryView.clearViews();
                    categoryView = null;
                }

                if (cardView == null) {
                    cardView = new PointCardView(getActivity(), rootView);
                } else {
                    cardView.refreshView(getActivity(), rootView);
                }
            }
        }
        if (loadingDialog != null) {
            if (loadingDialog.shown) {
                loadingDialog.dismissAsync();
            }
        }
    }

    /**
     * this is only used on the pointcard view that has no categories
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (cardView != null) {
            cardView.onActivityResult(requestCode, resultCode, intent);
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // EventBus throws if the same subscriber registers twice, so the check keeps a re-created
        // view from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        loadingDialog = new LoadingDialog(getActivity());

        // Load chain is categories, then CardVoucherCategoriesEvent, then loadPointCards, then
        // PointCardsEvent, then showViews. Steps whose data is already loaded are skipped.
        if (ContentManager.getInstance().getCardVoucherCategories() != null && ContentManager.getInstance().getCardVoucherCategories().size() != 0) {

            if (ContentManager.getInstance().getPointCards() != null && ContentManager.getInstance().getPointCards().size() != 0) {
                showViews();
            } else {
                loadingDialog.show();
                ContentManager.getInstance().loadPointCards(getContext());
            }
        } else {
            loadingDialog.show();
            ContentManager.getInstance().loadCardVoucherCategories(getContext());
        }
    }

    /**
     * Opens the next screen for whichever view showViews built, using the same category count
     * test: the category list opens its point cards, and the single card list opens the map. Does
     * nothing if the data is not loaded or the view has not been built yet.
     */
    public void openCurrentView() {
        if (ContentManager.getInstance().getCardVoucherCategories() != null && ContentManager.getInstance().getCardVoucherCategories().size() > 0 && ContentManager.getInstance().getPointCards() != null && ContentManager.getInstance().getPointCards().size() > 0) {
            if (ContentManager.getInstance().getCardVoucherCategories().size() > 1) {
                if (categoryView != null) {
                    categoryView.openPointCards();
                }
            } else if (cardView != null) {
                cardView.openMap();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so events stop reaching this fragment once
        // its views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PointCardsEvent ev) {
        if (ev != null) {
            // Only code "0" counts as success; any other code becomes a toast, the loading dialog
            // is closed, and the views stay as they were.
            if (ev.code.equals("0")) {
                showViews();
            } else {
                String errMessage = ErrorMessages.getErrorMessage(getContext(), ev.code);
                ToastUtils.show(getContext(), errMessage);
                if (loadingDialog != null && loadingDialog.shown) {
                    loadingDialog.dismissAsync();
                }
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RedeemStampEvent ev) {
        // Redemption results matter only to the single card list; when the category list is shown,
        // the event is ignored here.
        if (cardView != null) {
            cardView.onEventRedeemedStampReceived(ev);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CardVoucherCategoriesEvent ev) {
        if (ev != null) {
            // On success the loading dialog stays open, because the chain continues with
            // loadPointCards and ends in showViews after the PointCardsEvent.
            if (ev.resultCode.equals("0")) {
                ContentManager.getInstance().loadPointCards(getContext());
            } else {
                String errMessage = ErrorMessages.getErrorMessage(getContext(), ev.resultCode);
                ToastUtils.show(getContext(), errMessage);
                if (loadingDialog != null && loadingDialog.shown) {
                    loadingDialog.dismissAsync();
                }
            }
        }
    }
}
