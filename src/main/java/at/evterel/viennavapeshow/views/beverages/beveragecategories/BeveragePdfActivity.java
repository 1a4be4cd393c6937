package at.evterel.viennavapeshow.views.beverages.beveragecategories;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.events.FileDownloadEvent;
import at.evterel.viennavapeshow.model.Booklet;
import at.evterel.viennavapeshow.utils.ErrorMessages;
import at.evterel.viennavapeshow.utils.LoadingDialog;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.BaseActivity;

import com.joanzapata.pdfview.PDFView;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * Shows one booklet's PDF, chosen by the "position" extra. It reuses a copy in the app's private
 * files directory if one exists, and otherwise downloads the file and waits for a FileDownloadEvent.
 */
public class BeveragePdfActivity extends BaseActivity
{
    
    private PDFView pdfView = null;
    
    private int selectedPosition = 0;
    
    private String pdfFileName = "";
    private String pdfUrl = "";
    
    @Override
    protected int createShadowDrawable()
    {
        return R.layout.view_meals_pdf;
    }
    
    private void setupNavBar()
    {
        pdfView = (PDFView)findViewById(R.id.view_meals_pdf_pdf_view);
    }
    
    LoadingDialog pdfLoader = null;
    
    @Override
    protected String getScreenTitle()
    {
        return getString(R.string.str_beverages);
    }
    
    private void loadPdf()
    {
        // The check on shown keeps the dialog from being shown twice. If the file is missing and
        // the URL is not a web URL, nothing loads and the dialog closes.
        if (pdfLoader!=null&&!pdfLoader.shown)
        {
            pdfLoader.show();
        }
        File file = getApplicationContext().getFileStreamPath(pdfFileName);
        if (!file.exists())
        {
            if (Patterns.WEB_URL.matcher(pdfUrl).matches())
            {
                ContentManager.getInstance().loadMediaFile(getApplicationContext(), pdfUrl, file);
            }
            else if (pdfLoader!=null)
            {
                // nothing to load, so the dialog closes
                pdfLoader.dismissAsync();
            }
        }
        else
        {
            showPdf(file);
        }
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered before loadPdf, whose download ends in a FileDownloadEvent.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        pdfLoader = new LoadingDialog(this);
        Intent intent = getIntent();
        if (intent!=null)
        {
            selectedPosition = intent.getIntExtra("position", 0);
            // A screen restored after the process restarted finds the categories not loaded yet
            // and closes.
            if (selectedPosition >= ContentManager.getInstance().getBeverageCategories().size())
            {
                finish();
                return;
            }
            
            Booklet booklet = ContentManager.getInstance().getBeverageCategories().get(selectedPosition);
            String s = booklet.getPdf();
            pdfUrl = s;
            
            // The file name is the text after the last slash, so ".../drinks.pdf" gives
            // "drinks.pdf". With no slash, lastIndexOf returns -1 and the whole string is used.
            // Two URLs ending in the same name share one cached file.
            String fileName = s.substring(s.lastIndexOf("/")+1, s.length());
            Logger.logErrorForClass(getClass(), "s:"+fileName);
            pdfFileName = fileName;
            
            String title = booklet.getTitle();
            titleBar.setTitle(title);
            setupNavBar();
            loadPdf();
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
    }
    
    /**
     * A null view or a missing file is only logged. Exceptions from opening the file are printed
     * and swallowed.
     */
    public void showPdf(File file)
    {
        try
        {
            if (pdfView==null||file==null||file!=null&&!file.exists())
            {
                Logger.logErrorWithCaller("file not exist!");
            }
            else
            {
                pdfView.fromFile(file).defaultPage(1).showMinimap(false).enableSwipe(true).onLoad(new PdfLoadListener(this)).load();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
    }
    
    /**
     * A successful FileDownloadEvent shows its file, without checking which URL it came from; a
     * failed one closes the loading dialog and shows the error.
     */
    public void onEventMainThread(FileDownloadEvent event)
    {
        if (event!=null)
        {
            if (event.code.equals("0"))
            {
                showPdf(event.file);
            }
            else
            {
                if (pdfLoader!=null&&pdfLoader.shown)
                {
                    pdfLoader.dismissAsync();
                }
                // An error reply's body was written to the file: it goes, so the next visit
                // downloads again.
                getApplicationContext().getFileStreamPath(pdfFileName).delete();
                ToastUtils.show(getApplicationContext(), ErrorMessages.getErrorMessage(getApplicationContext(), event.code));
            }
        }
    }
}
