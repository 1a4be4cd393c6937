/*
 * Opens GalleryActivity for a tapped row of the galleries list, passing the row index as
 * "position", which GalleryActivity uses to pick the gallery; its onBackPressed reverses this
 * right-to-left slide.
 */
package at.evterel.viennavapeshow.views.gallery.galleries;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import at.evterel.viennavapeshow.R;

class GalleryListItemClickListener implements  AdapterView.OnItemClickListener{
	final /*package*/ GalleryListView owner;
	GalleryListItemClickListener( GalleryListView owner ) {
		super();
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent = new Intent(owner.activity.getApplicationContext(),GalleryActivity.class);
		 intent.putExtra("position", position);
		 owner.activity.startActivity(intent);
		
		 owner.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);		 		
	}
}
