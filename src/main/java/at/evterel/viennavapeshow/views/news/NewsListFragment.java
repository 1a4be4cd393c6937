/*
 * Lists news in a RecyclerView with pull-to-refresh, taking its data from ContentManager. When
 * ContentManager holds no items, the fragment starts a server load and shows the spinner, and the
 * result arrives later as a NewsEvent on a background thread. Cached data, a success and a failure
 * all end in showNews, which posts UpdateListRunnable to the UI thread to attach or reload the
 * adapter and stop the spinner. The fragment is registered with EventBus only between
 * onViewCreated and onDestroyView.
 */
package at.evterel.viennavapeshow.views.news;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import at.evterel.atlibrary.utils.ScreenUtils;
import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.atlibrary.utils.Logger;
import at.evterel.atlibrary.view.decoration.SpaceItemDecoration;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.NewsAdapter;
import at.evterel.viennavapeshow.events.NewsEvent;
import at.evterel.viennavapeshow.utils.ErrorMessages;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.BaseFragment;
import de.greenrobot.event.EventBus;

public class NewsListFragment extends BaseFragment {

    RecyclerView newsList;
    SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    NewsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.view_news_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The check keeps a view recreated for the same fragment from registering it twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.view_news_swipe_refresh_layout);
        newsList = (RecyclerView) rootView.findViewById(R.id.view_news_list_view);
        // Tells the RecyclerView that adapter changes do not alter its own size.
        newsList.setHasFixedSize(true);

        newsList.setItemAnimator(new DefaultItemAnimator());
        newsList.addItemDecoration(new SpaceItemDecoration((int) ScreenUtils.dpToPixels(getContext(), 6.0F)));
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        newsList.setLayoutManager(layoutManager);

        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        // Null and empty are both treated as no data, so a list that loaded with zero items is
        // fetched again each time the view is created.
        if (ContentManager.getInstance().getNews() == null || ContentManager.getInstance().getNews().size() == 0) {
            Logger.logErrorWithCaller("load from server");
            refreshLayout.setRefreshing(true);
            ContentManager.getInstance().loadNews(getContext());
        } else {
            Logger.logErrorWithCaller("load local");
            showNews();
        }
    }

    /**
     * Posts to the UI thread because the background event handler calls this. It does nothing when
     * getActivity() is null.
     */
    public void showNews() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new UpdateListRunnable(this));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus calls this method by its name on a background thread, so no views are touched here
     * directly.
     */
    public void onEventBackgroundThread(final NewsEvent newsEvent) {
        Logger.logErrorWithCaller("updateNewList");
        if (newsEvent != null) {
            // "0" marks a successful load
            if (newsEvent.resultCode.equals("0")) {
                showNews();
            } else {
                // The result code is turned into a readable message and shown as a toast.
                String errorMessage = ErrorMessages.getErrorMessage(getContext(), newsEvent.resultCode);
                ToastUtils.show(getContext(), errorMessage);
                // The list keeps what it had; this also stops the refresh spinner.
                showNews();
            }
        }
    }
}
