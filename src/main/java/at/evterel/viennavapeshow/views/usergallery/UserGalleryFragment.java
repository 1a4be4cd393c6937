/*
 * Specializes the base user gallery fragment with three tabs keyed by string codes. "2" shows
 * newItems, "4" shows voteItems, and "6" opens a search dialog for searchResults. Tab clicks reach
 * switchTab through the three tab listeners, and item and like taps go through the adapter
 * listeners bound here. Gallery data is requested from ContentManager with the loading indicator
 * shown. onEventMainThread then stores the lists and redraws the current tab.
 */
package at.evterel.viennavapeshow.views.usergallery;

import android.content.Intent;

import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.viennavapeshow.AppApplication;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.events.GalleryListEvent;
import at.evterel.viennavapeshow.utils.ErrorMessages;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.gallery.own.UploadImageActivity;

public class UserGalleryFragment extends at.evterel.viennavapeshow.views.usergallery2.UserGalleryFragment {

    /**
     * The tab code read by the listeners in this package; it starts at "2", the same as
     * getFirstTab.
     */
    protected String currentTab2;

    public UserGalleryFragment() {
        this.currentTab2 = "2";
    }

    @Override
    protected void releaseResources() {
        if(this.loadingIndicator != null && !this.loadingIndicator.isShown()) {
            this.loadingIndicator.show();
        }
        ContentManager.getInstance().loadLiquidOfTheYearGallery();
    }

    @Override
    protected int getPlaceholderResId() {
        return R.mipmap.img_post_liquid_and_win;
    }

    @Override
    protected String getFirstTab() {
        return "2";
    }

    /**
     * Logged-out users get only a toast. Otherwise the upload screen opens with type "2" for a
     * result under request code 3294.
     */
    @Override
    public void openUploadImage() {
        AppApplication application = (AppApplication) this.getActivity().getApplication();
        if (!application.isLoggedIn()) {
            ToastUtils.show(this.getContext(), this.getString(R.string.str_camera_login_message));
        } else {
            Intent intent = new Intent(this.getActivity(), UploadImageActivity.class);
            intent.putExtra("type", "2");
            this.getActivity().startActivityForResult(intent, 3294);
            this.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    protected void switchTab(String type) {

        // This method never stores "6" in lastTab. For example, "4" then "6" then "2" leaves
        // lastTab at "4".
        if (!this.currentTab2.equals("6")) {
            this.lastTab = this.currentTab2;
        }
        this.currentTab2 = type;

        // Every button is first reset to the unselected look, so only the case below marks the
        // chosen one; an unknown code leaves all three unselected.
        this.voteButton.setBackgroundResource(R.drawable.user_gallery_tab_bg);
        this.newButton.setBackgroundResource(R.drawable.user_gallery_tab_bg);
        this.searchButton.setBackgroundResource(R.drawable.user_gallery_tab_bg);

        this.voteButton.setImageResource(R.mipmap.icon_user_gallery_tab_vote_blue);
        this.newButton.setImageResource(R.mipmap.icon_user_gallery_tab_new_blue);
        this.searchButton.setImageResource(R.mipmap.icon_user_gallery_tab_search_blue);

        switch (this.currentTab2) {
            case "2":
                this.newButton.setBackgroundResource(R.drawable.user_gallery_tab_bg_selected);
                this.newButton.setImageResource(R.mipmap.icon_user_gallery_tab_new);
                this.emptyText.setText(this.getString(R.string.str_no_images));
                this.showItems(this.newItems);
                break;
            case "4":
                this.voteButton.setBackgroundResource(R.drawable.user_gallery_tab_bg_selected);
                this.voteButton.setImageResource(R.mipmap.icon_user_gallery_tab_vote);
                this.emptyText.setText(this.getString(R.string.str_no_images));
                this.showItems(this.voteItems);
                break;
            case "6":
                // This case does not call showItems, unlike the other two; for tab "6",
                // onEventMainThread later shows searchResults.
                ContentManager.getInstance().clearItems();
                this.searchButton.setBackgroundResource(R.drawable.user_gallery_tab_bg_selected);
                this.searchButton.setImageResource(R.mipmap.icon_user_gallery_tab_search);
                this.emptyText.setText(this.getString(R.string.string_can_not_find_image_msg));

                showSearchDialog();
                break;
        }
        this.recyclerView.scrollToPosition(0);
    }

    @Override
    protected void bindClickListeners() {
        this.voteButton.setOnClickListener(new VoteTabListener(this));
        this.newButton.setOnClickListener(new NewTabListener(this));
        this.searchButton.setOnClickListener(new SearchTabListener(this));
    }

    @Override
    protected void bindAdapterListeners() {
        this.adapter.setOnItemClickListener(new GalleryItemClickListener(this));
        this.adapter.setOnLikeClickListener(new GalleryItemActionListener(this));
    }

    /**
     * Dismisses the indicator first, so it closes even on an error or a null event. On result "0"
     * the new and vote lists are replaced, searchResults is kept, and the current tab is redrawn.
     * Any other code becomes a toast from ErrorMessages.
     */
    public void onEventMainThread(GalleryListEvent event) {
        if (this.loadingIndicator != null && this.loadingIndicator.isShown()) {
            this.loadingIndicator.dismissAsync();
        }
        if (event != null) {
            if (event.resultCode.equals("0")) {
                this.newItems = event.newItems;
                this.voteItems = event.voteItems;
                switch (this.currentTab2) {
                    case "2":
                        this.showItems(this.newItems);
                        break;
                    case "4":
                        this.showItems(this.voteItems);
                        break;
                    case "6":
                        this.showItems(this.searchResults);
                        break;
                }
            } else {
                ToastUtils.show(this.getContext(), ErrorMessages.getErrorMessage(this.getContext(), event.resultCode));
            }
        }
    }
}
