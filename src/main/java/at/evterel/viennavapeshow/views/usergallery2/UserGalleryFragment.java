/*
 * Shows gallery items in a two-column grid under three tab buttons, keyed "1" for newItems, "3"
 * for voteItems and "6" for searchResults. On each resume it shows the loading indicator and asks
 * ContentManager to load the gallery. A successful GalleryListEvent2 replaces newItems and
 * voteItems and redraws the current tab. Tabs change only through switchTab, which restyles the
 * buttons, gives the matching list to the one shared adapter and records the previous non-search
 * tab in lastTab. Searches filter newItems locally, and a vote is applied to the items when a
 * VoteImageEvent comes back; EventBus registration lasts from onStart to onStop, where every list
 * is cleared.
 */
package at.evterel.viennavapeshow.views.usergallery2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import at.evterel.atlibrary.utils.DialogUtils;
import at.evterel.atlibrary.utils.FontUtils;
import at.evterel.atlibrary.utils.Logger;
import at.evterel.atlibrary.utils.ScreenUtils;
import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.atlibrary.view.decoration.SpaceItemDecoration;
import at.evterel.atlibrary.view.dialog.AlertDialogFragment;
import at.evterel.viennavapeshow.AppApplication;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.GalleryAdapter;
import at.evterel.viennavapeshow.events.VoteImageEvent;
import at.evterel.viennavapeshow.events.GalleryListEvent2;
import at.evterel.viennavapeshow.model.Comment;
import at.evterel.viennavapeshow.utils.ErrorMessages;
import at.evterel.viennavapeshow.utils.LoadingDialog;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.BaseFragment;
import at.evterel.viennavapeshow.views.gallery.own.UploadImageActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Fragment which holds the user gallery.
 */
public class UserGalleryFragment extends BaseFragment {

    /**
     * Public so the listener classes can show it before a request. Null until onViewCreated, which
     * is why every use checks it first.
     */
    public LoadingDialog loadingIndicator;
    // Tabs
    protected ImageView voteButton;
    protected ImageView newButton;
    protected ImageView searchButton;
    // Views
    protected TextView emptyText;
    protected RecyclerView recyclerView;
    protected GridLayoutManager gridLayoutManager;
    // Adapter
    protected GalleryAdapter adapter;

    // Data
    public ArrayList<Comment> newItems = new ArrayList<>();
    /**
     * newItems and voteItems are replaced by new list objects on each successful
     * GalleryListEvent2. Code that needs the current data must read these fields again instead of
     * keeping an older reference.
     */
    public ArrayList<Comment> voteItems = new ArrayList<>();
    /**
     * Filled only by search, and only with entries taken from newItems; it is also the list handed
     * to ContentManager.setItems.
     */
    public ArrayList<Comment> searchResults = new ArrayList<>();
    /**
     * currentTab picks the list the adapter shows and the list the item listeners index by
     * position. lastTab is where cancelling a search returns to; switchTab never copies "6" into
     * it.
     */
    protected String currentTab="1";
    protected String lastTab="1";


    /**
     * Called from onResume, so the gallery is reloaded every time the screen comes back. The
     * indicator is shown first, and the event handlers below dismiss it.
     */
    protected void releaseResources(){
        if (loadingIndicator != null && loadingIndicator.isShown() == false)
            loadingIndicator.show();
        ContentManager.getInstance().loadModOfTheYearGallery();
    }

    /**
     * Image shown in the login tips dialog. It is protected so a subclass can supply another one.
     */
    protected int getPlaceholderResId(){
        return R.mipmap.img_post_mod_and_win;
    }

    /**
     * The tab the screen starts on and returns to when stopped.
     */
    protected String getFirstTab(){
        return "1";
    }

    /**
     * Open the upload image view for uploading an image to the gallery.
     */
    public void openUploadImage() {
        if (((AppApplication) getActivity().getApplication()).isLoggedIn() == false){
            ToastUtils.showToast(getContext(), getString(R.string.str_camera_login_message));
            return;
        }
        Intent schemeScreenIntent = new Intent(getActivity(), UploadImageActivity.class);
        schemeScreenIntent.putExtra("type", "1");
        // Started from the activity, not the fragment, so the result for this request code goes to
        // the activity's onActivityResult.
        getActivity().startActivityForResult(schemeScreenIntent, 3294);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The bottom bar's camera button: opens the upload screen.
     */
    public void onNavButtonPressed() {
        openUploadImage();
    }

    /**
     * Must run before setupRecyclerView and any switchTab call, because those use these views
     * without null checks.
     */
    protected void bindViews(){
        voteButton = (ImageView) rootView.findViewById(R.id.view_mod_gallery_tab_vote_btn);
        newButton = (ImageView) rootView.findViewById(R.id.view_mod_gallery_tab_new_btn);
        searchButton = (ImageView) rootView.findViewById(R.id.view_mod_gallery_tab_search_btn);
        emptyText = (TextView) rootView.findViewById(R.id.view_mod_gallery_empty_text);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.view_mod_gallery_recycler_view);
    }

    protected void setupRecyclerView(){
        emptyText.setText(getString(R.string.str_no_images));

        // Tells the RecyclerView that adapter changes never change its own size, so it can skip a
        // full relayout of itself on updates.
        recyclerView.setHasFixedSize(true);
        // Item animator
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Layout manager
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        // Item decoration
        int space = (int) ScreenUtils.dpToPixels(getContext(), 6.0F);
        // The 6 dp gap is converted for the screen density; for example, 6 dp becomes 12 px at
        // density 2.0.
        recyclerView.addItemDecoration(new SpaceItemDecoration(space));
        // Setup recyclerView
        recyclerView.setLayoutManager(gridLayoutManager);

        // setupAdapter also attaches the item and vote listeners, and bindClickListeners wires the
        // three tab buttons. Both depend on the views bound earlier.
        setupAdapter();
        bindClickListeners();
    }

    /**
     * Creates the adapter once and attaches it only when the RecyclerView has none, so showItems
     * and refreshAdapter can call it again without replacing a working adapter. The listeners are
     * bound again as new objects on every call.
     */
    protected void setupAdapter(){
        if (adapter == null)
            adapter = new GalleryAdapter(false);
        if (recyclerView.getAdapter() == null)
            recyclerView.setAdapter(adapter);
        bindAdapterListeners();
    }

    /**
     * Used after a vote changes an item's count in place. The changed position is not tracked, so
     * notifyDataSetChanged redraws every row.
     */
    protected void refreshAdapter(){
        if (adapter == null|| recyclerView.getAdapter() == null)
            setupAdapter();
        adapter.notifyDataSetChanged();
    }

    /**
     * The EditText is passed to SearchConfirmListener so the text is read when the dialog is
     * confirmed. Inflating with rootView as parent and attach false gives the proper layout params
     * without adding the view to the fragment.
     */
    protected void showSearchDialog(){
        View container = LayoutInflater.from(getContext()).inflate(R.layout.view_user_gallery_search_dialog_view, (ViewGroup) rootView, false);
        final EditText editText = (EditText) container.findViewById(R.id.view_user_gallery_search_dialog_view_edit);

        AlertDialogFragment dialog = DialogUtils.createViewDialog(R.mipmap.ic_launcher, getString(R.string.str_enter_code_for_image), container, true, false);
        dialog.setNegativeButton(getString(R.string.str_cancel), new SearchCancelListener(this));
        dialog.setPositiveButton(getString(R.string.str_find), new SearchConfirmListener(this, editText));
        // show dialog
        DialogUtils.showDialogSafely(getActivity(), dialog, "searchDialog");
    }

    /**
     * Shown from onStart on every start while the user is logged out. Because the dialog is set
     * non-cancelable, back presses and outside taps do not close it; only the OK button through
     * LoginTipsCloseListener does.
     */
    protected void showLoginTipsDialog(){
        View container = LayoutInflater.from(getContext()).inflate(R.layout.view_user_gallery_login_tips_dialog_view, (ViewGroup) rootView, false);
        ImageView imageView = (ImageView) container.findViewById(R.id.view_user_gallery_login_tips_dialog_view_image);
        imageView.setImageResource(getPlaceholderResId());
        final TextView okButton = (TextView) container.findViewById(R.id.view_user_gallery_login_tips_dialog_view_ok_btn);

        FontUtils.applyDefaultFont(getContext(), container);

        AlertDialogFragment dialog = DialogUtils.createViewDialog(0, "", container, true, false);
        dialog.setCancelable(false);
        dialog.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dialog_bg_color));
        okButton.setOnClickListener(new LoginTipsCloseListener(this, dialog));
        // show dialog
        DialogUtils.showDialogSafely(getActivity(), dialog, "loginTipsDialog");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_mod_gallery;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created here because it needs the activity, and before the views are bound.
        loadingIndicator = new LoadingDialog(getActivity());

        bindViews();
        setupRecyclerView();
    }

    /**
     * Saves the tab being left in lastTab unless that tab is search. For example, the sequence 3 →
     * 6 → 6 leaves lastTab at "3", so a later cancel still returns to the vote tab. Every button
     * is first reset to the unselected look, and then only the chosen tab is highlighted.
     */
    protected void switchTab(String tab){
        if (!currentTab.equals("6")){
            lastTab=currentTab;
        }
        currentTab = tab;

        voteButton.setBackgroundResource(R.drawable.user_gallery_tab_bg);
        newButton.setBackgroundResource(R.drawable.user_gallery_tab_bg);
        searchButton.setBackgroundResource(R.drawable.user_gallery_tab_bg);
        voteButton.setImageResource(R.mipmap.icon_user_gallery_tab_vote_blue);
        newButton.setImageResource(R.mipmap.icon_user_gallery_tab_new_blue);
        searchButton.setImageResource(R.mipmap.icon_user_gallery_tab_search_blue);

        switch (currentTab){
            case "1":
                newButton.setBackgroundResource(R.drawable.user_gallery_tab_bg_selected);
                newButton.setImageResource(R.mipmap.icon_user_gallery_tab_new);
                emptyText.setText(getString(R.string.str_no_images));
                showItems(newItems);
                break;
            case "3":
                voteButton.setBackgroundResource(R.drawable.user_gallery_tab_bg_selected);
                voteButton.setImageResource(R.mipmap.icon_user_gallery_tab_vote);
                emptyText.setText(getString(R.string.str_no_images));
                showItems(voteItems);
                break;
            // Entering search clears ContentManager's items and opens the dialog. The adapter
            // keeps the previous tab's list until a search actually runs.
            case "6":
                // clear old search
                ContentManager.getInstance().clearItems();
                // set view and show dialog
                searchButton.setBackgroundResource(R.drawable.user_gallery_tab_bg_selected);
                searchButton.setImageResource(R.mipmap.icon_user_gallery_tab_search);
                emptyText.setText(getString(R.string.string_can_not_find_image_msg));
                showSearchDialog();
                break;
        }

        // scroll to top
        recyclerView.scrollToPosition(0);
    }

    /**
     * Hands the list to the adapter, then shows emptyText only when the adapter reports 0 items;
     * for example, an empty voteItems on tab "3" shows the no-images message.
     */
    protected void showItems(ArrayList<Comment> items){
        if (adapter == null|| recyclerView.getAdapter() == null)
            setupAdapter();
        Logger.logErrorWithCaller("showListContent");
        adapter.setItems(items);
        if (adapter.getItemCount() == 0)
            emptyText.setVisibility(View.VISIBLE);
        else
            emptyText.setVisibility(View.GONE);
    }

    protected void bindClickListeners(){
        voteButton.setOnClickListener(new VoteTabClickListener(this));
        newButton.setOnClickListener(new NewTabClickListener(this));
        searchButton.setOnClickListener(new SearchTabClickListener(this));
    }

    /**
     * Matches by substring: every item in newItems whose search id contains the input is kept, in
     * newItems order. For example, input "12" matches ids "123" and "512", while voteItems is not
     * searched. ContentManager is cleared and then given the same results shown on screen.
     */
    protected void search(String searchId){
        searchResults.clear();
        ContentManager.getInstance().clearItems();
        if (newItems != null) {
            for (Comment comment : newItems) {
                if (comment.getSearchId().contains(searchId))
                    searchResults.add(comment);
            }
            showItems(searchResults);
            ContentManager.getInstance().setItems(searchResults);
        }
        if (loadingIndicator != null && loadingIndicator.isShown())
            loadingIndicator.dismissAsync();
    }

    /**
     * Each listener reads currentTab when it is tapped, so one pair of listeners serves all tabs.
     */
    protected void bindAdapterListeners() {
        adapter.setOnItemClickListener(new GalleryItemClickListener(this));
        adapter.setOnLikeClickListener(new GalleryItemActionListener(this));
    }

    /**
     * Adds one vote to the first item with this id in newItems and to the first one in voteItems,
     * then redraws. An empty id changes nothing.
     */
    protected void updateItem(String imageId){
        if (!TextUtils.isEmpty(imageId)) {
            for (Comment comment : newItems) {
                if (comment.getId().equals(imageId)) {
                    comment.incrementVotes();
                    break;
                }
            }
            for (Comment comment : voteItems) {
                if (comment.getId().equals(imageId)) {
                    comment.incrementVotes();
                    break;
                }
            }
            refreshAdapter();
        }
    }

    /**
     * The isRegistered check keeps a second onStart without an onStop from registering twice. The
     * login tips then appear on every start while the user is logged out.
     */
    @Override
    public void onStart() {
        super.onStart();
        // register event bus
        if (EventBus.getDefault().isRegistered(this) == false)
            EventBus.getDefault().register(this);
        // display tips only if user not logged in
        if (((AppApplication) getActivity().getApplication()).isLoggedIn() == false)
            showLoginTipsDialog();
    }

    /**
     * Unregisters before clearing, so no later event refills the lists. Tabs reset to the first
     * tab, on screen too, so the tab shown and the list shown agree when the screen comes back.
     */
    @Override
    public void onStop() {
        // unregister event bus
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (loadingIndicator != null && loadingIndicator.isShown())
            loadingIndicator.dismissAsync();
        // clear data
        newItems.clear();
        voteItems.clear();
        searchResults.clear();
        ContentManager.getInstance().clearItems();
        // Runs while the views still exist. With the first tab "1" it shows the newItems list that
        // was just cleared, so the empty text is visible when the screen comes back.
        switchTab(getFirstTab());
        // switchTab has just stored the tab that was left (for example "3") in lastTab, so lastTab
        // is reset here to the first tab too.
        lastTab = getFirstTab();
        super.onStop();
    }


    //region ################################### EVENTBUS ###################################



    public void onEventMainThread(VoteImageEvent event) {
        // EventBus delivers this on the main thread while the fragment is registered. The
        // indicator shown by the vote listener is dismissed first. Result code "0" applies the
        // vote locally, and any other code becomes a toast message.
        if (loadingIndicator != null && loadingIndicator.isShown())
            loadingIndicator.dismissAsync();
        if (event != null) {
            // no error
            if (event.resultCode.equals("0")) {
                // update the voted item
                updateItem(event.itemId);
            }
            // display error if API returns error
            else
                ToastUtils.showToast(getContext(), ErrorMessages.getErrorMessage(getContext(), event.resultCode));
        }
    }

    /**
     * A successful load replaces newItems and voteItems with the event's lists instead of copying
     * into them, then shows the current tab again. The search tab keeps its earlier results,
     * because searchResults is not rebuilt here.
     */
    public void onEventMainThread(GalleryListEvent2 event) {
        if (loadingIndicator != null && loadingIndicator.isShown())
            loadingIndicator.dismissAsync();
        if (event != null) {
            // no error
            if (event.status.equals("0")) {
                newItems = event.newItems;
                voteItems = event.voteItems;
                // set data to current tab
                switch (currentTab) {
                    case "1":
                        showItems(newItems);
                        break;
                    case "3":
                        showItems(voteItems);
                        break;
                    case "6":
                        showItems(searchResults);
                        break;
                }
            }
            // display error if API returns error
            else
                ToastUtils.showToast(getContext(), ErrorMessages.getErrorMessage(getContext(), event.status));
        }
    }
    //endregion


    @Override
    public void onResume() {
        super.onResume();
        // onStart has already registered the fragment by this point, so the events from this load
        // can reach it.
        releaseResources();
    }


}
