/*
 * The PDF library calls this once MealsPdfActivity's document has loaded; it closes the loading
 * dialog that the activity showed in loadPdf.
 */
package at.evterel.viennavapeshow.views.meals.mealCategories;

class MealsPdfPageListener implements com.joanzapata.pdfview.listener.OnLoadCompleteListener {

    final MealsPdfActivity owner;

    MealsPdfPageListener(MealsPdfActivity owner) {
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
