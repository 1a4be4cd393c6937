/*
 * Opens the details screen for an image clicked in GalleryActivity's grid. It sends the activity's
 * current gallery index as "currentGallery" and the clicked position as "position". The clicked
 * view and its measured width and height are handed to TransitionOptions.create, and the resulting
 * bundle is passed with the intent to TransitionLauncher.startActivity.
 */
package at.evterel.viennavapeshow.views.gallery.galleries;

import android.content.Intent;
import android.view.View;

import at.evterel.atlibrary.transition.TransitionLauncher;
import at.evterel.atlibrary.transition.TransitionOptions;
import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.adapter.ItemClickListener;
import at.evterel.viennavapeshow.views.gallery.GalleryDetailsActivity;

class GalleryItemClickListener implements ItemClickListener{
	final /*package*/ GalleryActivity activity;
	GalleryItemClickListener( GalleryActivity activity ) {
		super();
		this.activity = activity;
	}
	@Override
	public void onItemClick(View view, int position) {
		 Logger.logErrorForClass(getClass(), "position:"+position);	
		 Intent intent = new Intent(activity.getApplicationContext(),GalleryDetailsActivity.class);
		 intent.putExtra("currentGallery", activity.selectedPosition);
    	 intent.putExtra("position", position);
    	 
    	 TransitionOptions options = TransitionOptions.create(activity,view, 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		 TransitionLauncher.startActivity(activity,intent, options.toBundle());
	}
}
