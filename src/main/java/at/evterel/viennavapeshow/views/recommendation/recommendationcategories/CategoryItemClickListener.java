/*
 * Opens the recommendations screen for a tapped category row.
 */
package at.evterel.viennavapeshow.views.recommendation.recommendationcategories;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import at.evterel.viennavapeshow.R;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryListView owner;

    CategoryItemClickListener(CategoryListView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Rows skip some groups, so the row position is translated to the group's index in the
        // full category list, which RecommendationsActivity uses to look the group up.
        int countedPosition = owner.categories.get(position).position;
        Intent i = new Intent(owner.activity.getApplicationContext(), RecommendationsActivity.class);
        i.putExtra("position", countedPosition);
        owner.activity.startActivity(i);
        owner.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
