/*
 * Builds the info menu list and reacts to taps on it. On view creation it checks ContentManager
 * for cached imprint, terms and tips. If all three are present it builds the list at once;
 * otherwise it shows a loading dialog and requests only the missing pieces. EventBus main-thread
 * handlers record each response in loadedFlags, and record successes in enabledFlags. Once all
 * three have answered, the handlers build the list and dismiss the dialog. Taps reach
 * handleItemClick through InfoItemClickListener, which matches the entry by its title.
 */
package at.evterel.viennavapeshow.views.info;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import at.evterel.atlibrary.utils.BitmapUtils;
import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.InfoListAdapter;
import at.evterel.viennavapeshow.data.InfoItem;
import at.evterel.viennavapeshow.events.ImprintLoadedEvent;
import at.evterel.viennavapeshow.events.TipsLoadedEvent;
import at.evterel.viennavapeshow.events.TosEvent;
import at.evterel.viennavapeshow.utils.ErrorMessages;
import at.evterel.viennavapeshow.utils.LoadingDialog;
import at.evterel.viennavapeshow.utils.ShareHelper;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.BaseFragment;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class InfoFragment extends BaseFragment {

    private ListView listView;
    private InfoListAdapter adapter;

    /**
     * Package-private so InfoItemClickListener can turn a clicked position into a title.
     */
    List<InfoItem> items = null;
    /**
     * Becomes true once content is cached or a response event arrived, even a failed one, so a
     * single error cannot leave the dialog open forever.
     */
    private SparseArray<Boolean> loadedFlags = null;
    /**
     * Becomes true only for content that was cached or loaded with code "0"; handleItemClick uses
     * it to decide whether a tap opens the screen.
     */
    private SparseArray<Boolean> enabledFlags = null;
    private LoadingDialog loadingHelper = null;

    /**
     * The list handed to the adapter is refilled in place rather than replaced, so later refreshes
     * only need notifyDataSetChanged.
     */
    private void updateItems() {
        if (items == null) items = new ArrayList<>();
        else items.clear();

        // The terms entry counts as supplied only when the text is non-empty after removing spaces
        // and is not the literal "null" in any letter case. Tips need a non-empty list.
        buildItems(
                ContentManager.getInstance().getTerms() != null && !ContentManager.getInstance().getTerms().getTos().replaceAll(" ", "").equals("") && !ContentManager.getInstance().getTerms().getTos().toLowerCase().equals("null"),
                ContentManager.getInstance().getTipsAndTricks() != null && ContentManager.getInstance().getTipsAndTricks().size() > 0
        );

        // The adapter and the click listener are each set up once; later calls only refresh the
        // data.
        if (adapter != null && listView.getAdapter() != null) {
            adapter.notifyDataSetChanged();
        } else {
            if (adapter == null) {
                adapter = new InfoListAdapter(
                        getActivity().getApplicationContext(),
                        items
                );
            }
            if (listView.getAdapter() == null) {
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new InfoItemClickListener(this));
            }
        }
    }

    private void openImprint() {
        startActivity(new Intent(getActivity().getApplicationContext(), ImprintActivity.class));
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void openAgbs() {
        startActivity(new Intent(getActivity().getApplicationContext(), AgbsActivity.class));
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void openTipsTricks() {
        // The cache is checked again at tap time, and a toast replaces navigation when no tips are
        // held.
        if (ContentManager.getInstance().getTipsAndTricks() != null && ContentManager.getInstance().getTipsAndTricks().size() > 0) {
            startActivity(new Intent(getActivity().getApplicationContext(), TipsTricksActivity.class));
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.string_no_tips_tricks), Toast.LENGTH_LONG).show();
        }
    }

    private void openYelp() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.str_hotel_yelp_link))));
    }

    private void openTripAdvisor() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.str_hotel_tripadvisor_link))));
    }

    private void openMarket() {
        // Opens the store page for this app through the market scheme, using the running package
        // name.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
    }

    /**
     * Matching is done by title, not by position, because positions shift when optional entries
     * are left out. The first three entries open only when their enabled flag is set.
     */
    void handleItemClick(String title) {
        if (title.equals(getString(R.string.str_impressum))) {
            if(enabledFlags.get(0))openImprint();
        } else if (title.equals(getString(R.string.str_agbs))) {
            if(enabledFlags.get(1))openAgbs();
        } else if (title.equals(getString(R.string.str_tips_tricks))) {
            if(enabledFlags.get(2))openTipsTricks();
        } else if (title.equals(getString(R.string.str_auf_yelp))) {
            openYelp();
        } else if (title.equals(getString(R.string.str_auf_tripandvisor))) {
            openTripAdvisor();
        } else if (title.equals(getString(R.string.str_app_recommend))) {
            showRecommendDialog();
        } else if (title.equals(getString(R.string.str_app_review))) {
            openMarket();
        }
    }

    /**
     * Ids are consecutive in display order. Example: terms present, no tips, empty Yelp link,
     * TripAdvisor link set gives imprint 0, terms 1, TripAdvisor 2, recommend 3, review 4.
     */
    private void buildItems(boolean agbSupplied, boolean tipsSupplied) {
        items.add(new InfoItem(0, getString(R.string.str_impressum), R.mipmap.icon_info_imprint));
        int entryIndex = 1;
        if (agbSupplied) {
            // The fixed id 1 equals entryIndex at this point, because the imprint is always entry
            // 0.
            items.add(new InfoItem(1, getString(R.string.str_agbs), R.mipmap.icon_info_agb));
            entryIndex ++;
        }
        if (tipsSupplied){
            items.add(new InfoItem(entryIndex, getString(R.string.str_tips_tricks), R.mipmap.icon_tipps_black));
            entryIndex ++;
        }
        // The same string resource is the URI that openYelp parses, so an empty link hides the
        // entry instead of offering a dead one.
        if (!getString(R.string.str_hotel_yelp_link).equals("")){
            items.add(new InfoItem(entryIndex, getString(R.string.str_auf_yelp), R.mipmap.icon_info_yelp));
            entryIndex ++;
        }
        if (!getString(R.string.str_hotel_tripadvisor_link).equals("")){
            items.add(new InfoItem(entryIndex, getString(R.string.str_auf_tripandvisor), R.mipmap.icon_info_tripadvisor));
            entryIndex ++;
        }
        items.add(new InfoItem(entryIndex, getString(R.string.str_app_recommend), R.mipmap.icon_info_recommend));
        entryIndex ++;
        items.add(new InfoItem(entryIndex, getString(R.string.str_app_review), R.mipmap.icon_info_review));
    }

    private void initListView() {
        listView = (ListView) rootView.findViewById(R.id.view_info_listview);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_info;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check avoids registering twice when the view is created again while still
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        initListView();
        loadingHelper = new LoadingDialog(getActivity());
        enabledFlags = new SparseArray<>(3);//array of flags, 0: imprint, 1: agbs, 2: tips & tricks
        enabledFlags.put(0, false);
        enabledFlags.put(1, false);
        enabledFlags.put(2, false);
        loadedFlags = new SparseArray<>(3);//array of flags, 0: imprint, 1: agbs, 2: tips & tricks
        loadedFlags.put(0, false);
        loadedFlags.put(1, false);
        loadedFlags.put(2, false);
        if(ContentManager.getInstance().getImprintData() != null) {
            // setValueAt takes an index, not a key; it hits the right flag here only because keys
            // 0, 1 and 2 were put in ascending order, which makes each index equal its key.
            loadedFlags.setValueAt(0,true);
            enabledFlags.setValueAt(0,true);
        }
        if(ContentManager.getInstance().getTerms() != null) {
            loadedFlags.setValueAt(1,true);
            enabledFlags.setValueAt(1,true);
        }
        if(ContentManager.getInstance().getTipsAndTricks() != null && ContentManager.getInstance().getTipsAndTricks().size() > 0) {
            loadedFlags.setValueAt(2,true);
            enabledFlags.setValueAt(2,true);
        }
        if(loadedFlags.get(0) && loadedFlags.get(1) && loadedFlags.get(2)) {
            updateItems();
        }else{
            // The list is not built on this path; the event handlers build it once the last
            // missing piece has answered.
            if(loadingHelper != null && !loadingHelper.shown)loadingHelper.show();
            if (!loadedFlags.get(0)) {
                ContentManager.getInstance().loadImprintData(getContext());
            }
            if(!loadedFlags.get(1))ContentManager.getInstance().loadTerms(getContext());
            if(!loadedFlags.get(2))ContentManager.getInstance().loadTipsAndTricks(getContext());
        }

    }

    public void showRecommendDialog() {
        // The title string is passed twice, as the second argument and again as the last one, and
        // the hotel front image is decoded from resources for the share.
        ShareHelper shareHelper = new ShareHelper(getActivity(),
                getResources().getString(R.string.strRecommendAppTitle),
                getResources().getString(R.string.strRecommendAppText),
                BitmapUtils.decodeResource(getContext(), R.mipmap.img_hotel_front),
                getResources().getString(R.string.strRecommendAppTitle));
        shareHelper.share();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops late load events from touching a view that no longer exists, and a
        // dialog still showing is closed.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if(loadingHelper != null && loadingHelper.shown)loadingHelper.dismissAsync();
    }

    public void onEventMainThread(TipsLoadedEvent event) {
        // The loaded flag is set before the event is inspected, so a null event still counts
        // toward completion but neither enables the entry nor shows a toast.
        loadedFlags.setValueAt(2,true);
        if(event != null)
        if(event.code.equals("0")){
            enabledFlags.setValueAt(2,true);
        }else{
            // Any code other than "0" is turned into a user message by ErrorMessages and shown as
            // a toast, and the tips entry stays disabled.
            String message = ErrorMessages.getErrorMessage(getContext(),event.code);
            ToastUtils.show(getContext(), message);
        }
        if(loadedFlags.get(0) && loadedFlags.get(1) && loadedFlags.get(2)) {
            updateItems();
            if(loadingHelper != null && loadingHelper.shown)loadingHelper.dismissAsync();
        }
    }
    public void onEventMainThread(TosEvent event) {
        // Same steps as the tips handler, applied to key 1 for the terms.
        loadedFlags.setValueAt(1,true);
        if(event != null)
        if(event.code.equals("0")){
            enabledFlags.setValueAt(1,true);
        }else{
            String message = ErrorMessages.getErrorMessage(getContext(),event.code);
            ToastUtils.show(getContext(), message);
        }
        if(loadedFlags.get(0) && loadedFlags.get(1) && loadedFlags.get(2)) {
            updateItems();
            if(loadingHelper != null && loadingHelper.shown)loadingHelper.dismissAsync();
        }
    }
    public void onEventMainThread(ImprintLoadedEvent event) {
        // Same steps as the tips handler, applied to key 0 for the imprint.
        loadedFlags.setValueAt(0,true);
        if(event != null)
        if(event.code.equals("0")){
            enabledFlags.setValueAt(0,true);
        }else{
            String message = ErrorMessages.getErrorMessage(getContext(),event.code);
            ToastUtils.show(getContext(), message);
        }
        if(loadedFlags.get(0) && loadedFlags.get(1) && loadedFlags.get(2)) {
            updateItems();
            if(loadingHelper != null && loadingHelper.shown)loadingHelper.dismissAsync();
        }
    }
}
