/*
 * PDF library callback for MealsPdfView: once the document has loaded, it closes that view's
 * loading dialog if it is still showing.
 */
package at.evterel.viennavapeshow.views.meals.pdf;

class MealsPdfViewListener implements com.joanzapata.pdfview.listener.OnLoadCompleteListener {

    final MealsPdfView owner;

    MealsPdfViewListener(MealsPdfView owner) {
        this.owner = owner;
    }

    @Override
    public void loadComplete(int page) {
        //dismiss progress indicator
        if (owner.progressIndicator != null && owner.progressIndicator.shown) {
            owner.progressIndicator.dismissAsync();
        }
    }
}
