package at.evterel.viennavapeshow.views.nearby.nearbycategory;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import at.evterel.viennavapeshow.R;

class NearbyCategoryItemClickListener implements AdapterView.OnItemClickListener {

    final NearbyCategoryView owner;

    NearbyCategoryItemClickListener(NearbyCategoryView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Row position and listing index differ once listings are skipped. NearbyActivity passes
        // this value to getPoiCategories().get, so it must be a listing index.
        int listingPosition = this.owner.items.get(position).listingPosition;
        Intent intent = new Intent(this.owner.activity.getApplicationContext(), NearbyActivity.class);
        intent.putExtra("position", listingPosition);
        this.owner.activity.startActivity(intent);
        this.owner.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
