/*
 * Closes the PDF screen's loading dialog once the PDF view reports that the document has loaded. A
 * dialog that is not shown is left alone.
 */
package at.evterel.viennavapeshow.views.beverages.beveragecategories;

class PdfLoadListener implements com.joanzapata.pdfview.listener.OnLoadCompleteListener
{
    final BeveragePdfActivity activity;
    
    PdfLoadListener(BeveragePdfActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void loadComplete(int i)
    {
        if (activity.pdfLoader!=null&&activity.pdfLoader.shown)
        {
            activity.pdfLoader.dismissAsync();
        }
    }
}
