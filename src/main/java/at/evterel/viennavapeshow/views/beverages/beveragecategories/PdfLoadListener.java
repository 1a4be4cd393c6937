package at.evterel.viennavapeshow.views.beverages.beveragecategories;

/**
 * Given to the PDF view on open. a(int) dismisses the loading dialog only if it is showing.
 */
class PdfLoadListener implements com.joanzapata.pdfview.b.b_2
{
    final BeveragePdfActivity activity;
    
    PdfLoadListener(BeveragePdfActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void a(int i)
    {
        if (activity.pdfLoader!=null&&activity.pdfLoader.shown)
        {
            activity.pdfLoader.dismissAsync();
        }
    }
}
