package at.evterel.viennavapeshow.views.gallery;

import android.os.Bundle;
import android.view.View;

import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.viennavapeshow.events.GalleriesEvent;
import at.evterel.viennavapeshow.model.Article;
import at.evterel.viennavapeshow.utils.ErrorMessages;
import at.evterel.viennavapeshow.utils.LoadingDialog;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.EmptyFragment;
import at.evterel.viennavapeshow.views.gallery.overview.GalleryOverviewView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * overview view  of all the galleries
 */
public class GalleryListView extends EmptyFragment {


    /**
     * loading indicator
     */
    private LoadingDialog progressHelper = null;
    /**
     * create additional references to the views
     */
    private at.evterel.viennavapeshow.views.gallery.galleries.GalleryListView galleriesAdapter = null;
    /**
     * At most one of galleriesAdapter and listAdapter is non-null after showGalleries.
     */
    private GalleryOverviewView listAdapter = null;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // register for eventbus callbacks
        if (!EventBus.getDefault().isRegistered(this)) {
            // The check keeps the fragment from registering twice when its view is recreated.
            EventBus.getDefault().register(this);
        }

        progressHelper = new LoadingDialog(getActivity());

        // With no events cached, the dialog is shown and loading starts; the galleries arrive
        // later through a GalleriesEvent.
        if (ContentManager.getInstance().getGalleries() == null || ContentManager.getInstance().getGalleries().size() == 0) {

            //start loading
            if (progressHelper != null && !progressHelper.shown) {
                progressHelper.show();
            }
            ContentManager.getInstance().loadGalleries(getContext());
        } else {


            showGalleries(ContentManager.getInstance().getGalleries());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // register again when coming back from a gallery screen, as onStop unregistered
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // unregister eventbus callbacks
        if(EventBus.getDefault().isRegistered(this) ){
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * fill the layout with the galleries hotel or event objects
     * @param p_galleries array of hotels, events
     */
    private void showGalleries(ArrayList<Article> p_galleries) {
        //Based count of events it shows galleries Grid View or Details Info View

        if (p_galleries!= null && p_galleries.size() > 0) {

            // More than one gallery shows the galleries.GalleryListView list, and exactly one shows
            // GalleryOverviewView. The other view is cleared and dropped, so only one fills
            // rootView.
            if(p_galleries.size() > 1) {
                //List View
                //Garbage collector
                if(listAdapter != null) {
                    listAdapter.clearViews();
                    listAdapter = null;
                }

                //New GalleriesList
                if(galleriesAdapter == null){
                    galleriesAdapter = new at.evterel.viennavapeshow.views.gallery.galleries.GalleryListView(getActivity(), rootView);
                } else {
                    // An existing view is reloaded into the current activity and rootView instead
                    // of being rebuilt.
                    galleriesAdapter.reload(getActivity(), rootView);
                }

            } else {
                //Garbage collector
                if(galleriesAdapter != null) {
                    galleriesAdapter.clearViews();
                    galleriesAdapter = null;
                }
                //New Detail View
                if(listAdapter == null){
                    listAdapter = new GalleryOverviewView(getActivity(), rootView);
                } else {
                    listAdapter.reload(getActivity(), rootView);
                }
            }

        }
        //Dismiss animation
        if (progressHelper != null && progressHelper.shown) {
            progressHelper.dismissAsync();
        }
    }



    /**
     * listener for model changes
     * @param p_model GalleriesEvent Model
     */
    public void onEventMainThread(GalleriesEvent p_model) {
        if (p_model != null) {
            // Code "0" means success. Any other code becomes an ErrorMessages text shown as a
            // toast.
            if (p_model.code.equals("0")) {
                showGalleries(p_model.items);
            } else {
                if (progressHelper != null && progressHelper.shown) {
                    progressHelper.dismissAsync();
                }
                String msg = ErrorMessages.getErrorMessage(getContext(), p_model.code);
                ToastUtils.showToast(getContext(), msg);
            }
        }
    }
}
