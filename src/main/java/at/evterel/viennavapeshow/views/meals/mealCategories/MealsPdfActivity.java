package at.evterel.viennavapeshow.views.meals.mealCategories;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.events.FileDownloadEvent;
import at.evterel.viennavapeshow.model.Catalog;
import at.evterel.viennavapeshow.utils.ErrorMessages;
import at.evterel.viennavapeshow.utils.LoadingDialog;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.BaseActivity;

import com.joanzapata.pdfview.PDFView;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * Shows one category's PDF on its own screen; the category is chosen by the "position" extra.
 */
public class MealsPdfActivity extends BaseActivity {

	private PDFView pdfViewer = null;

	private int pageIndex = 0;
	private String fileName = "";
	private String fileUrl = "";

	LoadingDialog progressIndicator = null;


	/**
	 * Setup the view
	 */
	private void setupNavBar() {
		pdfViewer = (PDFView) findViewById(R.id.view_meals_pdf_pdf_view);
	}


	/**
	 * Call this method first, if meal category has a PDF-File
     */
	private void loadPdf(){

		//show progress indicator
		if(progressIndicator != null && !progressIndicator.shown){
			progressIndicator.show();
		}

		//check if file is already downloaded
		File currentFile = getApplicationContext().getFileStreamPath(fileName);
		if(!currentFile.exists()){
			//if file url is valid
			if (Patterns.WEB_URL.matcher(fileUrl).matches()) {
				//only start loading media if internal file doesn't exist
				ContentManager.getInstance().loadMediaFile(getApplicationContext(), fileUrl, currentFile);
			} else if (progressIndicator != null) {
				//nothing to load, so hide progress indicator
				progressIndicator.dismissAsync();
			}
		}else {
			//show local file
			showPdf(currentFile);
		}
	}


	public void showPdf(File currentFile) {

		try {
			if (pdfViewer != null && currentFile != null && currentFile.exists()) {
				pdfViewer.fromFile(currentFile)
						.defaultPage(1)
						.showMinimap(false)
						.enableSwipe(true)
						.onLoad(new MealsPdfPageListener(this)) //listener
						.load();

			} else {
				Logger.logErrorWithCaller("file not exist!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected int createShadowDrawable() {
		return R.layout.view_meals_pdf;
	}


	@Override
	protected String getScreenTitle() {
		return getString(R.string.str_meals);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered before loadPdf, whose download ends in a FileDownloadEvent.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// Created before loadPdf, which shows it; MealsPdfPageListener dismisses it when a page is
		// reported.
		progressIndicator = new LoadingDialog(this);

		//get extra
		Intent data = getIntent();
		if(data != null) {
			pageIndex = data.getIntExtra("position", 0);
			// A screen restored after the process restarted finds the categories not loaded yet
			// and closes.
			if (pageIndex >= ContentManager.getInstance().getMealCategories().size()) {
				finish();
				return;
			}

			Catalog category = (Catalog) (ContentManager.getInstance().getMealCategories().get(pageIndex));

			//check file
			String url = category.getPdf();
            String s = url.substring(url.lastIndexOf("/") + 1, url.length());
            Logger.logErrorForClass(getClass(), "s:" + s);
            fileName = s;
            fileUrl = url;
            String title = category.getTitle();

            //update menu title
            titleBar.setTitle(title);

            // setupNavBar must come before loadPdf, because showPdf does nothing while pdfViewer
            // is null.
            setupNavBar();
            loadPdf();
		}
	}


	@Override
	protected void onDestroy() {
		if (progressIndicator != null) {
			progressIndicator.dismiss();
		}
		super.onDestroy();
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
		// Code "0" shows the file; any other code closes the indicator and shows the error.
		if(dataEvent != null){
			if(dataEvent.code.equals("0")) {
				//update pdf url
				showPdf(dataEvent.file);
			} else {
				if (progressIndicator != null) {
					progressIndicator.dismissAsync();
				}
				// An error reply's body was written to the file: it goes, so the next visit
				// downloads again.
				getApplicationContext().getFileStreamPath(fileName).delete();
				ToastUtils.show(getApplicationContext(), ErrorMessages.getErrorMessage(getApplicationContext(), dataEvent.code));
			}
		}
	}
}
