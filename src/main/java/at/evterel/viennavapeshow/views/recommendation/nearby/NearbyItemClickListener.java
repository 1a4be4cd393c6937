/*
 * Opens the map screen for one tapped nearby recommendation row. It reads the owning view's
 * activity and current items list, so that view must have built its items, and it starts the map
 * activity with a slide transition.
 */
package at.evterel.viennavapeshow.views.recommendation.nearby;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.views.recommendation.RecommendationMapActivity;

import java.io.Serializable;

class NearbyItemClickListener implements AdapterView.OnItemClickListener {
    final NearbyRecommendationsView owner;

    NearbyItemClickListener(NearbyRecommendationsView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent i = new Intent(owner.activity.getApplicationContext(), RecommendationMapActivity.class);
        i.putExtra("showAll", false);
        i.putExtra("showAllInCategory", false);
        i.putExtra("position", position);
        // The cast selects the Serializable overload of putExtra.
        i.putExtra("item", (Serializable) owner.items.get(position));
        owner.activity.startActivity(i);
        owner.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
