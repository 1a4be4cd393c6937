/*
 * Shows the PDF of a beverage category in a PDFView that is inflated into the container. onReady
 * takes the category's PDF URL, keeps its last path segment as a file name in the app's private
 * files directory, and either renders that file or asks ContentManager to download it.
 * BeverageFragment then passes the downloaded file to renderPdf, or calls downloadFailed on an
 * error code. A loading dialog opens in onReady and closes either when PdfPageChangeListener
 * reports the load as finished or in downloadFailed.
 */
package at.evterel.viennavapeshow.views.beverages.pdf;

import android.support.v4.app.FragmentActivity;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.utils.LoadingDialog;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.ScreenCallbacks;

import com.joanzapata.pdfview.PDFView;

import java.io.File;

/**
 * Shows the PDF of the beverage category at index page, which stays 0.
 */
public class PdfBeverageView extends ScreenCallbacks {
    private FragmentActivity activity = null;
    private FrameLayout container = null;
    private View rootView = null;

    private PDFView pdfView = null;

    private int page = 0;
    private String pdfName = "";
    private String pdfUrl = "";

    /**
     * Package-private so that PdfPageChangeListener can dismiss the dialog after the PDF loads.
     */
    LoadingDialog progress = null;

    public PdfBeverageView(FragmentActivity activity, View container) {
        onViewCreated(activity, container);
        onReady();
    }

    @Override
    protected void onViewCreated(FragmentActivity activity, final View container) {
        this.activity = activity;
        this.container = (FrameLayout) container;

        this.rootView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.view_meals_pdf, this.container, true);

        pdfView = (PDFView) rootView.findViewById(R.id.view_meals_pdf_pdf_view);
        progress = new LoadingDialog(activity);
    }

    @Override
    protected void onReady() {
        if (ContentManager.getInstance().getBeverageCategories() != null && ContentManager.getInstance().getBeverageCategories().size() > 0) {
            String pdf = ContentManager.getInstance().getBeverageCategories().get(page).getPdf();
            // Keeps the text after the last "/". For example, "a/b/drinks.pdf" gives "drinks.pdf",
            // and a value with no "/" gives lastIndexOf -1, so the substring starts at 0 and keeps
            // the whole string.
            String s = pdf.substring(pdf.lastIndexOf("/") + 1, pdf.length());
            Logger.logErrorForClass(getClass(), "s:" + s);
            pdfName = s;
            pdfUrl = pdf;
            // The check on shown keeps a second dialog from opening when onReady runs again
            // through reattach.
            if (progress != null && !progress.shown) {
                progress.show();
            }

            // The name has no "/" after the substring, which getFileStreamPath requires for a
            // plain file name in the app's files directory.
            File file = activity.getApplicationContext().getFileStreamPath(pdfName);
            if (!file.exists()) {
                //download file
                if (Patterns.WEB_URL.matcher(pdfUrl).matches()) {
                    ContentManager.getInstance().loadMediaFile(activity.getApplicationContext(), pdfUrl, file);
                }
            } else {
                // A file saved on an earlier visit is rendered directly, without downloading it
                // again.
                renderPdf(file);
            }
        }
    }

    /**
     * Any exception from the PDF library is caught and printed, so a damaged file does not crash
     * the screen; a missing file is only logged.
     */
    public void renderPdf(File file) {
        try {
            if (pdfView != null && file != null && file.exists()) {
                pdfView.fromFile(file)
                        .defaultPage(1)
                        .showMinimap(false)
                        .enableSwipe(true)
                        .onLoad(new PdfPageChangeListener(this))
                        .load();
            } else {
                Logger.logErrorWithCaller("file not exist!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed download closes the dialog and drops what the error reply wrote to the file, so the
     * next visit downloads again.
     */
    public void downloadFailed() {
        if (progress != null && progress.shown) {
            progress.dismissAsync();
        }
        activity.getApplicationContext().getFileStreamPath(pdfName).delete();
    }

    public void clear() {
        if (container != null) {
            container.removeAllViews();
        }
    }

    /**
     * onReady runs again even when the views are reused, so a file downloaded in the meantime is
     * rendered and a missing one is requested.
     */
    public void reattach(FragmentActivity activity, final View container) {
        if (rootView == null || rootView.getParent() == null || pdfView == null) {
            //container get cleared and should be attached again
            onViewCreated(activity, container);
        }

        onReady();
    }

}
