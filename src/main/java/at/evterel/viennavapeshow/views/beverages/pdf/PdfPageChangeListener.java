/*
 * Dismisses the owning PdfBeverageView's loading dialog once PDFView finishes loading a document;
 * the page count it receives is not used.
 */
package at.evterel.viennavapeshow.views.beverages.pdf;

import com.joanzapata.pdfview.listener.OnLoadCompleteListener;

class PdfPageChangeListener implements OnLoadCompleteListener {
    final PdfBeverageView owner;

    PdfPageChangeListener(PdfBeverageView owner) {
        this.owner = owner;
    }

    @Override
    public void loadComplete(int i) {
        if (owner.progress != null && owner.progress.shown) {
            owner.progress.dismissAsync();
        }
    }
}
