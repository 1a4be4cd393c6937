package at.evterel.viennavapeshow.views.beverages.pdf;

import com.joanzapata.pdfview.b.b_2;

class PdfPageChangeListener implements b_2 {
    final PdfBeverageView owner;

    PdfPageChangeListener(PdfBeverageView owner) {
        this.owner = owner;
    }

    /**
     * Dismisses the loading dialog opened in onReady when the PDF view calls back.
     */
    @Override
    public void a(int i) {
        if (owner.progress != null && owner.progress.shown) {
            owner.progress.dismissAsync();
        }
    }
}
