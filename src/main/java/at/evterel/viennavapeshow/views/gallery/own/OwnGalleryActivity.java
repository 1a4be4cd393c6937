/*
 * Shows the user's own images in a two-column grid backed by ContentManager's own-gallery list.
 * Each onStart registers with EventBus and posts a DelayedGalleryLoader, whose GalleryUpdateTask
 * either calls loadOwnGallery or redraws the cached list. A UserGalleryEvent with result "0" also
 * leads to refreshList, which binds the adapter, sets the items and clears both loading
 * indicators. The helper listeners receive this activity and use refreshLayout and loadingDialog
 * directly.
 */
package at.evterel.viennavapeshow.views.gallery.own;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import at.evterel.atlibrary.utils.FontUtils;
import at.evterel.atlibrary.utils.ScreenUtils;
import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.atlibrary.view.decoration.SpaceItemDecoration;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.GalleryAdapter;
import at.evterel.viennavapeshow.events.VoteImageEvent;
import at.evterel.viennavapeshow.events.UserGalleryEvent;
import at.evterel.viennavapeshow.model.Comment;
import at.evterel.viennavapeshow.utils.ErrorMessages;
import at.evterel.viennavapeshow.utils.LoadingDialog;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.BaseActivity;
import de.greenrobot.event.EventBus;

public class OwnGalleryActivity extends BaseActivity {

    /**
     * Package-visible so GalleryUpdateTask can skip the loading dialog while the swipe spinner is
     * already showing.
     */
    SwipeRefreshLayout refreshLayout;
    private TextView emptyText;
    private RecyclerView galleryList;
    private GridLayoutManager layoutManager;
    private GalleryAdapter adapter;
    /**
     * Created in onCreate and set back to null in onDestroy; every place that uses it checks for
     * null first.
     */
    LoadingDialog loadingDialog = null;

    void updateGallery(boolean refresh) {
        runOnUiThread(new GalleryUpdateTask(this, refresh));
    }

    /**
     * Binds the three views the other setup steps use; it must run before setupViews, which
     * dereferences them.
     */
    private void setupNavBar() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_own_gallery_refresh_layout);
        emptyText = (TextView) findViewById(R.id.activity_own_gallery_empty_text);
        galleryList = (RecyclerView) findViewById(R.id.activity_own_gallery_recycler_view);
    }

    private void setupViews() {
        refreshLayout.setColorSchemeResources(R.color.app_green);
        FontUtils.applyFontToViews(getApplicationContext(), FontUtils.mediumFontPath, emptyText);
        emptyText.setText(getString(R.string.str_no_images));
        refreshLayout.setOnRefreshListener(new GalleryRefreshListener(this));
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        galleryList.setHasFixedSize(true);
        galleryList.setItemAnimator(new DefaultItemAnimator());
        // vertical grid with two columns
        layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        galleryList.addItemDecoration(new SpaceItemDecoration((int)ScreenUtils.dpToPixels(getApplicationContext(), 6)));
        galleryList.setLayoutManager(layoutManager);
    }

    final void refreshList() {
        // The adapter is attached and its three click listeners installed only when the adapter is
        // new or the list has lost it, so repeated refreshes just swap in the items.
        if(adapter == null || galleryList.getAdapter() == null) {
            if(adapter == null) {
                adapter = new GalleryAdapter(true);
            }
            galleryList.setAdapter(adapter);
            adapter.setOnItemClickListener(new OpenDetailsListener(this));
            adapter.setOnLikeClickListener(new DeleteImageListener(this));
            adapter.setOnShareClickListener(new ShareImageListener(this));
        }
        // Items are re-read from ContentManager on each call, and the empty text shows only when
        // the adapter then reports zero items.
        adapter.setItems(ContentManager.getInstance().getOwnGallery());
        if(adapter.getItemCount() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        }
        else {
            emptyText.setVisibility(View.GONE);
        }
        // Both the dialog and the swipe spinner are closed here, so one call ends either kind of
        // loading indicator.
        if(loadingDialog != null && loadingDialog.isShown()) {
            loadingDialog.dismissAsync();
        }
        if(refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void notifyAdapterChanged() {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Increments the vote count of the first own-gallery item whose id matches, then redraws the
     * whole grid; an empty or null id changes nothing and skips the redraw.
     */
    protected void removeImageById(String id) {
        if(!TextUtils.isEmpty(id)) {
            for (Comment comment : ContentManager.getInstance().getOwnGallery()) {
                if (comment.getId().equals(id)) {
                    comment.incrementVotes();
                    break;
                }
            }
            notifyAdapterChanged();
        }
    }

    @Override
    protected int createShadowDrawable() {
        return R.layout.activity_own_gallery;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.str_settings_change_user_library);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(this);
        setupNavBar();
        setupViews();
    }

    @Override
    public void onDestroy() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
            // Nulling the dialog makes the null checks in the listeners and event handlers skip it
            // after destruction.
            loadingDialog = null;
        }
        super.onDestroy();
    }

    /**
     * onEvent method which is called when current activity receives an UserGalleryEvent
     * @param event event
     */
    public void onEventMainThread(UserGalleryEvent event) {
        if(event != null) {
            // Result code "0" means success, and the list is rebuilt from ContentManager. Any
            // other code stops both loading indicators and shows the message ErrorMessages maps
            // from that code.
            if (event.resultCode.equals("0")) {
                refreshList();
            } else {
                if (loadingDialog != null && loadingDialog.isShown()) {
                    loadingDialog.dismissAsync();
                }
                if(refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                ToastUtils.showToast(getApplicationContext(), ErrorMessages.getErrorMessage(getApplicationContext(), event.resultCode));
            }
        }
    }

    /**
     * onEvent method which is called when current activity receives a VoteImageEvent
     * @param event event
     */
    public void onEventMainThread(VoteImageEvent event) {
        // The dialog is dismissed before the event is examined, so it closes even for a null event
        // or a failed vote.
        if(loadingDialog != null && loadingDialog.isShown()) {
            loadingDialog.dismissAsync();
        }
        if(event != null) {
            if (event.resultCode.equals("0")) {
                removeImageById(event.itemId);
            } else {
                ToastUtils.showToast(getApplicationContext(), ErrorMessages.getErrorMessage(getApplicationContext(), event.resultCode));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Posting defers the load until after onStart. Passing false reuses cached items when
        // there are any, so returning to this screen does not fetch again.
        galleryList.post(new DelayedGalleryLoader(this));
    }

    @Override
    public void onStop() {
        // Once unregistered, results that arrive while stopped are missed; the next onStart posts
        // a new load.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }
}
