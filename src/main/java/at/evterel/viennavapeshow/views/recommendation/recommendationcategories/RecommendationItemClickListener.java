/*
 * Opens the map screen for one tapped hotel row of RecommendationsActivity, passing the row
 * position and its item with both show-all flags off.
 */
package at.evterel.viennavapeshow.views.recommendation.recommendationcategories;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.views.recommendation.RecommendationMapActivity;

import java.io.Serializable;

class RecommendationItemClickListener implements AdapterView.OnItemClickListener {
    final RecommendationsActivity activity;

    RecommendationItemClickListener(RecommendationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent i = new Intent(activity.getApplicationContext(), RecommendationMapActivity.class);
        i.putExtra("showAll", false);
        i.putExtra("showAllInCategory", false);
        i.putExtra("position", position);
        // Row positions match activity.items because the adapter is built from that list; the cast
        // selects the Serializable overload of putExtra.
        i.putExtra("item", (Serializable) activity.items.get(position));
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
