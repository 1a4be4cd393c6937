/*
 * Opens the details screen for an image clicked in the overview grid. "currentGallery" is fixed at
 * 0 to match GalleryOverviewView, which only shows the first gallery, and "position" is the
 * clicked position. The view and its measured size go to TransitionOptions.create, whose bundle is
 * passed to TransitionLauncher.startActivity.
 */
package at.evterel.viennavapeshow.views.gallery.overview;

import android.content.Intent;
import android.view.View;

import at.evterel.atlibrary.transition.TransitionLauncher;
import at.evterel.atlibrary.transition.TransitionOptions;
import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.adapter.ItemClickListener;
import at.evterel.viennavapeshow.views.gallery.GalleryDetailsActivity;

class OverviewItemClickListener implements ItemClickListener{
	final /*package*/ GalleryOverviewView owner;
	OverviewItemClickListener( GalleryOverviewView owner ) {
		super();
		this.owner = owner;
	}
	@Override
	public void onItemClick(View view, int position) {
		 Logger.logErrorForClass(getClass(), "position:"+position);	
		 Intent intent = new Intent(owner.activity.getApplicationContext(),GalleryDetailsActivity.class);
		 intent.putExtra("currentGallery", 0);
    	 intent.putExtra("position", position);
    	 
    	 TransitionOptions options = TransitionOptions.create(owner.activity,view, 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		 TransitionLauncher.startActivity(owner.activity,intent, options.toBundle());
	}
}
