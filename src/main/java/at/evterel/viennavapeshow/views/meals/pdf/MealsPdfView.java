/*
 * Shows a meal category's PDF inside MealsView's container. The PDF is stored in app-private files
 * under the last path segment of its URL and downloaded first if that file is missing. onReady
 * shows the loading dialog, then either renders the stored file or starts
 * ContentManager.loadMediaFile. The result comes back to MealsView as a FileDownloadEvent, which
 * calls showPdf or downloadFailed. MealsPdfViewListener closes the dialog once the PDF library
 * reports the document loaded, which is why progressIndicator is package-private.
 */
package at.evterel.viennavapeshow.views.meals.pdf;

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

public class MealsPdfView extends ScreenCallbacks {

    private FragmentActivity activity = null;
    private FrameLayout container = null;
    private View contentView = null;

    private PDFView pdfViewer = null;

    /**
     * Never assigned in this class, so onReady always uses the first category. This matches
     * MealsView, which shows this view only when exactly one category exists.
     */
    private int pageIndex = 0;
    private String fileName = "";
    private String fileUrl = "";

    LoadingDialog progressIndicator = null;

    public MealsPdfView(FragmentActivity activity, View container) {
        onViewCreated(activity, container);
        onReady();
    }

    @Override
    protected void onReady() {

        //check if data exist in ContentManager
        if (ContentManager.getInstance().getMealCategories() != null
                && ContentManager.getInstance().getMealCategories().size() > 0) {
            String url = ContentManager.getInstance().getMealCategories().get(pageIndex).getPdf();
            // Takes the text after the last slash: a URL ending in /menu/food.pdf gives food.pdf.
            // With no slash, lastIndexOf returns -1, so the whole string is used.
            String s = url.substring(url.lastIndexOf("/") + 1, url.length());
            Logger.logErrorForClass(getClass(), "s:" + s);
            fileName = s;
            fileUrl = url;

            //show progress indicator
            if(progressIndicator != null && !progressIndicator.shown){
                // The dialog is shown before the file check, so a stored file also shows it until
                // MealsPdfViewListener reports the load complete.
                progressIndicator.show();
            }

            //check if file is already downloaded
            File currentFile = activity.getApplicationContext().getFileStreamPath(fileName);
            // A missing file starts a download only for a URL that Patterns.WEB_URL matches; the
            // file that download writes is the one showPdf later reads.
            if(!currentFile.exists()){
                //if file url is valid
                if (Patterns.WEB_URL.matcher(fileUrl).matches()) {
                    //only start loading media if internal file doesn't exist
                    ContentManager.getInstance().loadMediaFile(activity.getApplicationContext(), fileUrl, currentFile);
                }
            }else {
                //show local file
                showPdf(currentFile);
            }
        }
    }


    @Override
    protected void onViewCreated(FragmentActivity activity, View container) {
        this.activity = activity;
        this.container = (FrameLayout) container;

        contentView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.view_meals_pdf, this.container, true);

        pdfViewer = (PDFView) contentView.findViewById(R.id.view_meals_pdf_pdf_view);

        // A new dialog, bound to the given activity, is made each time the views are inflated.
        progressIndicator = new LoadingDialog(activity);
    }


    /**
     * A failed download closes the indicator and drops what the error reply wrote to the file, so
     * the next visit downloads again.
     */
    public void downloadFailed() {
        if (progressIndicator != null && progressIndicator.shown) {
            progressIndicator.dismissAsync();
        }
        // Deletes the file named in the last onReady call, so the next onReady starts a new
        // download instead of showing that file.
        activity.getApplicationContext().getFileStreamPath(fileName).delete();
    }

    public void showPdf(File currentFile) {

        try {
            // Renders only an existing file; a null or missing file is just logged, and the dialog
            // stays up.
            if (pdfViewer != null && currentFile != null && currentFile.exists()) {
                pdfViewer.fromFile(currentFile)
                        .defaultPage(1)
                        .showMinimap(false)
                        .enableSwipe(true)
                        .onLoad(new MealsPdfViewListener(this)) //listener
                        .load();

            } else {
                Logger.logErrorWithCaller("file not exist!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Empties the shared container, so MealsView calls this before it shows another layout there.
     */
    public void clearContainer(){
        if(container != null){
            container.removeAllViews();
        }
    }


    public void reattach(FragmentActivity activity, View container) {

        //re-init views, if container doesn't exist

        //re-attach contentView to layout, if it's attached to another container
        if (contentView == null || contentView.getParent() == null || pdfViewer == null) {
            // Inflates again, with a new dialog, only when the views are gone or detached; onReady
            // then runs in every case and repeats the file check and the dialog.
            onViewCreated(activity, container);
        }

        onReady();
    }
}
