package at.evterel.viennavapeshow.views.meals.mealCategories;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.utils.api.ContentManager;

class MealCategoryClickListener implements AdapterView.OnItemClickListener {

    final MealCategoriesListView owner;

    MealCategoryClickListener(MealCategoriesListView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View convertView, int position, long id) {
        //launch appropriate activity
        Intent intent;
        // Listed rows skip hidden categories, so the row must be mapped back to its index in
        // getMealCategories(). For example, row 0 may map to index 1.
        int categoryPosition = owner.categories.get(position).position;
        // An empty PDF field opens the meal list; any other value opens the PDF screen. Both read
        // this index from the "position" extra.
        if (ContentManager.getInstance().getMealCategories().get(categoryPosition).getPdf().equals("")) {
            intent = new Intent(owner.activity.getApplicationContext(), MealsActivity.class);
        } else {
            intent = new Intent(owner.activity.getApplicationContext(), MealsPdfActivity.class);
        }
        intent.putExtra("position", categoryPosition);
        owner.activity.startActivity(intent);
        // Must follow startActivity directly to apply the slide animation to this transition.
        owner.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

}
