package at.evterel.viennavapeshow.views.meals;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;

import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.viennavapeshow.events.FileDownloadEvent;
import at.evterel.viennavapeshow.events.MealCategoriesEvent;
import at.evterel.viennavapeshow.events.MealsEvent;
import at.evterel.viennavapeshow.utils.ErrorMessages;
import at.evterel.viennavapeshow.utils.LoadingDialog;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.EmptyFragment;
import at.evterel.viennavapeshow.views.meals.pdf.MealsPdfView;
import at.evterel.viennavapeshow.views.meals.list.MealsListView;
import at.evterel.viennavapeshow.views.meals.mealCategories.MealCategoriesListView;

import de.greenrobot.event.EventBus;

/**
 * Fragment with three layouts sharing rootView: a PDF view when there is exactly one category and
 * its PDF field is a web URL, a category list when there is more than one category, and otherwise
 * a flat meal list. At most one of the three view fields is non-null after a switch.
 */
public class MealsView extends EmptyFragment {

    public boolean reloadPending = false;

    private MealCategoriesListView categoriesView = null;

    private MealsListView mealsListView = null;

    private MealsPdfView pdfView = null;

    private LoadingDialog progressIndicator = null;

    /**
     * Picks a layout by category count alone, so the single-PDF case must be handled before
     * calling this. For example, 3 categories give the category list, while 1 or 0 give the flat
     * list. Other views are cleared and dropped first so their layouts do not stay in rootView.
     * Does nothing while getMealCategories() is null.
     */
    private void showContent(){
        if(ContentManager.getInstance().getMealCategories() != null){
            if(ContentManager.getInstance().getMealCategories().size() > 1){
                if(pdfView != null){
                    pdfView.clearContainer();
                    pdfView = null;
                }
                if(mealsListView != null){
                    mealsListView.clearContainer();
                    mealsListView = null;
                }
                // Reusing the instance keeps its adapter, and reattach only re-inflates when its
                // layout is gone.
                if(categoriesView == null) {
                    categoriesView = new MealCategoriesListView(getActivity(), rootView);
                }else {
                    categoriesView.reattach(getActivity(), rootView);
                }
            } else {
                if(pdfView != null){
                    pdfView.clearContainer();
                    pdfView = null;
                }
                if(categoriesView != null){
                    categoriesView.clearContainer();
                    categoriesView = null;
                }
                if(mealsListView == null) {
                    mealsListView = new MealsListView(getActivity(), rootView);
                }else {
                    mealsListView.reattach(getActivity(), rootView);
                }
            }
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only can receive events after registering
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A new indicator is created on every onViewCreated; the event handlers dismiss the
        // current one.
        progressIndicator = new LoadingDialog(getActivity());

        // Categories are checked first. With none loaded, the indicator is shown and loadMealCategories
        // is started, and nothing is shown here.
        if(ContentManager.getInstance().getMealCategories() == null || ContentManager.getInstance().getMealCategories().size() == 0){
            progressIndicator.show();
            ContentManager.getInstance().loadMealCategories(getContext());
        } else if (ContentManager.getInstance().getMealCategories().size() == 1
                && Patterns.WEB_URL.matcher(ContentManager.getInstance().getMealCategories().get(0).getPdf()).matches()){
            // A single category with a web-URL PDF is shown as a PDF straight away, so no meals
            // are needed.
            if(pdfView == null) {
                pdfView = new MealsPdfView(getActivity(), rootView);
            }else {
                pdfView.reattach(getActivity(), rootView);
            }
        } else if(ContentManager.getInstance().getMeals() == null || ContentManager.getInstance().getMeals().size() == 0){
                // Both remaining layouts need meals, so the meal list is loaded before anything is
                // shown.
                progressIndicator.show();
                ContentManager.getInstance().loadMeals(getContext());
        } else {
            showContent();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stop receiving events
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Load one content for this pdf list
     *
     * @param dataEvent - downloaded entry
     */
    public void onEventMainThread(FileDownloadEvent dataEvent){
        // Code "0" means success. Any other code closes the PDF view's indicator and is turned
        // into a message by ErrorMessages and shown as a toast. A file that arrives while no
        // pdfView exists is ignored.
        if(dataEvent != null){
            if(dataEvent.code.equals("0")) {
                //update pdf url
                if (pdfView != null) {
                    pdfView.showPdf(dataEvent.file);
                }
            }else {
                //error occurred
                if (pdfView != null) {
                    pdfView.downloadFailed();
                }
                String message = ErrorMessages.getErrorMessage(getContext(),dataEvent.code);
                ToastUtils.show(getContext(),message);
            }
        }
    }


    /**
     * Runs after categories are loaded and repeats the single-PDF check from onViewCreated. For
     * example, 1 category with a web URL switches to the PDF view, while 2 categories request the
     * meal list. On success with null categories, nothing happens and the indicator stays up.
     */
    public void onEventMainThread(MealCategoriesEvent mealCategoriesEvent){
        if(mealCategoriesEvent != null){
            if(mealCategoriesEvent.code.equals("0")) {
                if (ContentManager.getInstance().getMealCategories() != null) {
                    if (ContentManager.getInstance().getMealCategories().size() == 1 && Patterns.WEB_URL.matcher(
                            ContentManager.getInstance().getMealCategories().get(0).getPdf()).matches()) {
                        // On success the indicator is dismissed only on this path; on the loadMeals
                        // path it stays up until MealsEvent.
                        if (progressIndicator != null && progressIndicator.shown) {
                            progressIndicator.dismissAsync();
                        }
                        if(categoriesView != null){
                            categoriesView.clearContainer();
                            categoriesView = null;
                        }
                        if(mealsListView != null){
                            mealsListView.clearContainer();
                            mealsListView = null;
                        }
                        if (pdfView == null) {
                            pdfView = new MealsPdfView(getActivity(), rootView);
                        } else {
                            pdfView.reattach(getActivity(), rootView);
                        }
                    }else {
                        ContentManager.getInstance().loadMeals(getContext());
                    }
                }
            }else {
                //error occurred
                if (progressIndicator != null && progressIndicator.shown) {
                    progressIndicator.dismissAsync();
                }
                String message = ErrorMessages.getErrorMessage(getContext(), mealCategoriesEvent.code);
                ToastUtils.show(getContext(), message);
            }
        }
    }

        /**
         * Update listener
         *
         * @param mealsEvent event object
         */
    public void onEventMainThread(MealsEvent mealsEvent) {

        // Dismissed before the null and code checks, so a null or failed event still removes the
        // indicator.
        if (progressIndicator != null && progressIndicator.shown) {
            progressIndicator.dismissAsync();
        }

        if(mealsEvent != null) {
            //check type
            if(mealsEvent.code.equals("0")) {
                showContent();
            }else {
                //error occurred
                String message = ErrorMessages.getErrorMessage(getContext(), mealsEvent.code);
                ToastUtils.show(getContext(), message);
            }
        }
    }
}
