package at.evterel.viennavapeshow.views.beverages;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;

import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.viennavapeshow.events.BeveragesEvent;
import at.evterel.viennavapeshow.events.FileDownloadEvent;
import at.evterel.viennavapeshow.events.BeverageCategoriesEvent;
import at.evterel.viennavapeshow.utils.ErrorMessages;
import at.evterel.viennavapeshow.utils.LoadingDialog;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.EmptyFragment;
import at.evterel.viennavapeshow.views.beverages.beveragecategories.BeverageCategoryView;
import at.evterel.viennavapeshow.views.beverages.list.BeverageListView;
import at.evterel.viennavapeshow.views.beverages.pdf.PdfBeverageView;

import de.greenrobot.event.EventBus;

/**
 * Shows exactly one of three views in rootView: the PDF, the categories or the flat list. Which
 * one depends on the content ContentManager has loaded.
 */
public class BeverageFragment extends EmptyFragment {
    public boolean loading = false;
    private LoadingDialog progress = null;

    private BeverageCategoryView categoryView = null;
    private BeverageListView listView = null;
    private PdfBeverageView pdfView = null;

    public BeverageFragment() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        progress = new LoadingDialog(getActivity());
        // With no beverage categories loaded, the progress dialog stays up until a BeveragesEvent arrives,
        // or until a BeverageCategoriesEvent arrives that leads to the PDF.
        if (ContentManager.getInstance().getBeverageCategories() == null || ContentManager.getInstance().getBeverageCategories().size() == 0) {
            progress.show();
            ContentManager.getInstance().loadBeverageCategories(getContext());
        } else {
            // PDF mode needs exactly one beverage category whose pdf value matches a web URL. Anything
            // else needs the beverage list, which is loaded first if it is empty.
            if (ContentManager.getInstance().getBeverageCategories().size() == 1 && Patterns.WEB_URL.matcher(ContentManager.getInstance().getBeverageCategories().get(0).getPdf()).matches()) {
                //loading done show pdf
                if (pdfView == null) {
                    pdfView = new PdfBeverageView(getActivity(), rootView);
                } else {
                    pdfView.reattach(getActivity(), rootView);
                }
            } else {
                if (ContentManager.getInstance().getBeverages() == null || ContentManager.getInstance().getBeverages().size() == 0) {
                    progress.show();
                    ContentManager.getInstance().loadBeverages(getContext());
                } else {
                    showForSelection();
                }
            }
        }
    }

    /**
     * Only runs once loading is done. More than one beverage category shows categories; one or zero shows
     * the list; null beverage categories leave the views unchanged. The other views are cleared first so
     * only one stays attached.
     */
    private void showForSelection() {//loading done , no pdf
        if (ContentManager.getInstance().getBeverageCategories() != null) {
            if (ContentManager.getInstance().getBeverageCategories().size() > 1) {
                if (pdfView != null) {
                    pdfView.clear();
                    pdfView = null;
                }

                if (listView != null) {
                    listView.clear();
                    listView = null;
                }
                if (categoryView == null) {
                    categoryView = new BeverageCategoryView(getActivity(), rootView);
                } else {
                    categoryView.reattach(getActivity(), rootView);
                }
            } else {
                if (pdfView != null) {
                    pdfView.clear();
                    pdfView = null;
                }

                if (categoryView != null) {
                    categoryView.clear();
                    categoryView = null;
                }
                if (listView == null) {
                    listView = new BeverageListView(getActivity(), rootView);
                } else {
                    listView.reattach(getActivity(), rootView);
                }
            }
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
     * A success code of "0" with a single PDF URL switches straight to the PDF view. Any other
     * success result goes on to loadBeverages, and its progress dialog is dismissed later by the
     * BeveragesEvent.
     */
    public void onEventMainThread(BeverageCategoriesEvent event) {
        if (event != null) {
            if (event.code.equals("0")) {//success
                if (ContentManager.getInstance().getBeverageCategories() != null) {
                    if (ContentManager.getInstance().getBeverageCategories().size() == 1 && Patterns.WEB_URL.matcher(ContentManager.getInstance().getBeverageCategories().get(0).getPdf()).matches()) {
                        if (progress != null && progress.shown) {
                            progress.dismissAsync();
                        }

                        if (categoryView != null) {
                            categoryView.clear();
                            categoryView = null;
                        }

                        if (listView != null) {
                            listView.clear();
                            listView = null;
                        }
                        if (pdfView == null) {
                            pdfView = new PdfBeverageView(getActivity(), rootView);
                        } else {
                            pdfView.reattach(getActivity(), rootView);
                        }
                    } else {
                        ContentManager.getInstance().loadBeverages(getContext());
                    }
                }
            } else {
                // A code other than "0" dismisses the progress dialog and shows a toast.
                if (progress != null && progress.shown) {
                    progress.dismissAsync();
                }
                String alert = ErrorMessages.getErrorMessage(getContext(), event.code);
                ToastUtils.showToast(getContext(), alert);
            }
        }
    }

    /**
     * The dialog is dismissed before the null and code checks, so it closes on errors and on a
     * null event too.
     */
    public void onEventMainThread(BeveragesEvent event) {
        if (progress != null && progress.shown) {
            progress.dismissAsync();
        }

        if (event != null) {
            if (event.code.equals("0")) {//success
                showForSelection();
            } else {
                String alert = ErrorMessages.getErrorMessage(getContext(), event.code);
                ToastUtils.showToast(getContext(), alert);
            }
        }
    }

    public void onEventMainThread(FileDownloadEvent event) {
        if (event != null) {
            if (event.code.equals("0")) {//success
                // Events arriving while no PDF view exists are dropped.
                if (pdfView != null) {
                    pdfView.renderPdf(event.file);
                }

            } else {
                if (pdfView != null) {
                    pdfView.downloadFailed();
                }
                String alert = ErrorMessages.getErrorMessage(getContext(), event.code);
                ToastUtils.showToast(getContext(), alert);
            }
        }
    }

}
