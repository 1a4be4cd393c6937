/*
 * MealCategoryClickListener opens this screen for a category whose PDF field is empty. onCreate
 * checks the extra, sets the title, then runs setupNavBar, setupRecycler and loadMeals in that
 * order, because the last two use the RecyclerView that setupNavBar looks up. The meals are
 * filtered once, at creation, from ContentManager's shared list by the chosen category's id.
 */
package at.evterel.viennavapeshow.views.meals.mealCategories;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import at.evterel.atlibrary.utils.ScreenUtils;
import at.evterel.atlibrary.view.decoration.SpaceItemDecoration;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.MealAdapter;
import at.evterel.viennavapeshow.items.MealItem;
import at.evterel.viennavapeshow.model.Catalog;
import at.evterel.viennavapeshow.model.Meal;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.BaseActivity;

import java.util.ArrayList;

/**
 * Shows the meals of one category. The category is chosen by the "position" extra as an index into
 * getMealCategories().
 */
public class MealsActivity extends BaseActivity {

	private RecyclerView recyclerView = null;
	private LinearLayoutManager layoutManager = null;
	private MealAdapter adapter = null;
	private ArrayList<MealItem> meals = null;

	/**
	 * Stays 0 when the intent carries no "position" extra, which selects the first category.
	 */
	private int position = 0;
	private Catalog category = null;

	/**
	 * Setup the view
	 */
	private void setupNavBar() {
		// Only looks up the RecyclerView; setupRecycler and loadMeals dereference it, so this must
		// run first.
		recyclerView = (RecyclerView) findViewById(R.id.view_meals_recycler_view);
	}


	private void setupRecycler() {

		//improve performance
		recyclerView.setHasFixedSize(true);

		//set animation
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		//add margins
		recyclerView.addItemDecoration(new SpaceItemDecoration(
				(int) ScreenUtils.dpToPixels(getApplicationContext(), 10)));

		//set layoutManager
		layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		layoutManager.setSmoothScrollbarEnabled(true);
		recyclerView.setLayoutManager(layoutManager);
	}


	private void loadMeals(){

		meals = buildMeals();

		// As in MealsListView, an adapter still attached only has its items swapped; otherwise it
		// is created if needed and attached.
		if (adapter != null && recyclerView.getAdapter() != null) {
			adapter.setItems(meals);
		} else {
			if (adapter == null) {
				adapter = new MealAdapter(getApplicationContext(), meals);
			}
			recyclerView.setAdapter(adapter);
		}
	}


	private ArrayList<MealItem> buildMeals() {
		ArrayList<MealItem> results = new ArrayList<>();

		Meal item;
		int counter = ContentManager.getInstance().getMeals().size();
		MealItem dataItem;
		for (int i = 0; i < counter; i++) {
			item = ContentManager.getInstance().getMeals().get(i);
			String mealCategoryID = item.getMealCategoryId();
			// Only meals with this category's id are kept, but i remains the index in the full
			// meal list. For example, if meals 1 and 3 of five match, the item ids are 1 and 3.
			if (category.getId().equals(mealCategoryID)) {
				String title = category.getTitle();
				// Every item shows the chosen category's title, so no lookup over all categories
				// is needed here.
				dataItem = new MealItem(i, item.getTitle(), item.getImage(), title, item.getPrice(), item.getDescription());
				results.add(dataItem);
			}
		}
		return results;
	}


	@Override
	protected int createShadowDrawable() {
		return R.layout.view_meals;
	}


	@Override
	protected String getScreenTitle() {
		return getString(R.string.str_meals);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//get extra
		Intent data = getIntent();
		// When there is no intent, nothing is set up and the screen stays empty.
		if(data != null) {
			position = data.getIntExtra("position", 0);
			// A screen restored after the process restarted finds the categories not loaded yet
			// and closes.
			if (position >= ContentManager.getInstance().getMealCategories().size()) {
				finish();
				return;
			}
			// category must be set before loadMeals, whose buildMeals compares each meal with
			// category.getId().
			category = (Catalog) (ContentManager.getInstance().getMealCategories().get(position));
			//update menu title
			titleBar.setTitle(category.getTitle());
			setupNavBar();
			setupRecycler();
			loadMeals();
		}
	}
}
