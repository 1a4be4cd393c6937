package at.evterel.viennavapeshow.views.recommendation;

import android.os.Bundle;
import android.view.View;

import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.viennavapeshow.events.CategoriesEvent;
import at.evterel.viennavapeshow.events.RecommendationsEvent;
import at.evterel.viennavapeshow.utils.ErrorMessages;
import at.evterel.viennavapeshow.utils.LoadingDialog;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.EmptyFragment;
import at.evterel.viennavapeshow.views.recommendation.nearby.NearbyRecommendationsView;
import at.evterel.viennavapeshow.views.recommendation.recommendationcategories.CategoryListView;

import de.greenrobot.event.EventBus;

/**
 * Shows either a category list or a nearby-items list, depending on how many hotel recommendation
 * groups exist.
 */
public class RecommendationFragment extends EmptyFragment
{
    private LoadingDialog progress = null;
    private CategoryListView categoriesFragment = null;
    private NearbyRecommendationsView itemsFragment = null;

    /**
     * Builds views only when both recommendations and hotels are non-empty. More than one group
     * shows categories; exactly one shows the items list. The other view is cleared and dropped
     * first, so only one is attached to rootView.
     */
    private void updateContent()
    {
        // by default there should be link names before

        if ( ( ContentManager.getInstance().getHotelCategories() != null ) &&
                ( ContentManager.getInstance().getHotelCategories().size() > 0 ) &&
                ( ContentManager.getInstance().getHotelRecommendations() != null ) &&
                ( ContentManager.getInstance().getHotelRecommendations().size() > 0 ) )
        {
            // if there are more than 1 link name (category) - we see links (categories)
            if ( ContentManager.getInstance().getHotelCategories().size() > 1 )
            {
                // should be list of cards
                if (itemsFragment != null)
                {
                    itemsFragment.clearContainer();
                    itemsFragment = null;
                }

                if (categoriesFragment == null)
                {
                    categoriesFragment = new CategoryListView(getActivity(), rootView);
                }
                else
                    categoriesFragment.reloadView(getActivity(), rootView);
            }
            // if there is one link name (category) - we see locations from categories
            else
            {
                // should be list of locations in categories
                if (categoriesFragment != null)
                {
                    categoriesFragment.clearContainer();
                    categoriesFragment = null;
                }

                if (itemsFragment == null)
                {
                    itemsFragment = new NearbyRecommendationsView(getActivity(), rootView);
                }
                else
                    itemsFragment.reloadView(getActivity(), rootView);
            }
        }

        // Dismissed whether or not content was built.
        if (progress != null && progress.shown)
        {
            progress.dismissAsync();
        }
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // subscribe to result events
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }

        // Load order is categories, then hotels. The CategoriesEvent handler starts loadHotelRecommendations,
        // and the RecommendationsEvent handler calls updateContent.
        progress = new LoadingDialog(getActivity());

        // by default there should be link names
        if ( ( ContentManager.getInstance().getHotelCategories() == null ) ||
                ( ContentManager.getInstance().getHotelCategories().size() == 0 ) )
        {
            // get hotel categories
            progress.show();

            ContentManager.getInstance().loadHotelCategories(getContext());
        }
        else
        {
            if ( ( ContentManager.getInstance().getHotelRecommendations() == null ) ||
                    ( ContentManager.getInstance().getHotelRecommendations().size() == 0 ) )
            {
                progress.show();

                ContentManager.getInstance().loadHotelRecommendations(getContext());
            }
            else
                updateContent();
        }
    }

    /**
     * Calls openMap on whichever view is active, using the same group-count rule as updateContent.
     * Does nothing if that view has not been built yet.
     */
    public void reloadChildContent()
    {
        // should open map for all fragments
        // by default - there should be categories (links) before
        if ( ( ContentManager.getInstance().getHotelCategories() != null ) &&
                ( ContentManager.getInstance().getHotelCategories().size() > 0 ) )
        {
            // If there are more than 1 item - we see links (categories)
            if ( ContentManager.getInstance().getHotelCategories().size() > 1 )
            {
                if ( categoriesFragment != null )
                    categoriesFragment.openMap();
            }
            // If there is one item - we see points from categories
            else
            {
                if ( itemsFragment != null )
                    itemsFragment.openMap();
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // unsubscribe from result events
        if (EventBus.getDefault().isRegistered(this))
        {
            // Paired with the registration in onViewCreated.
            EventBus.getDefault().unregister(this);
        }
    }

    // This method will be called when a message is received
    public void onEventMainThread(CategoriesEvent categoriesEvent)
    {
        if (categoriesEvent != null)
        {
            if (categoriesEvent.errorCode.equals("0"))
            {
                ContentManager.getInstance().loadHotelRecommendations(getContext());
            }
            else
            {
                String errorMessage = ErrorMessages.getErrorMessage(getContext(), categoriesEvent.errorCode);
                ToastUtils.show(getContext(), errorMessage);
                if (progress != null && progress.shown)
                {
                    progress.dismissAsync();
                }
            }
        }
    }

    public void onEventMainThread(RecommendationsEvent recommendationsEvent)
    {
        if (recommendationsEvent != null)
        {
            // Hotels are not checked here; updateContent skips building while either list is still
            // empty.
            if (recommendationsEvent.errorCode.equals("0"))
            {
                // show view
                updateContent();
            }
            else
            {
                String errorMessage = ErrorMessages.getErrorMessage(getContext(), recommendationsEvent.errorCode);
                ToastUtils.show(getContext(), errorMessage);
                if (progress != null && progress.shown)
                {
                    progress.dismissAsync();
                }
            }
        }
    }
}
