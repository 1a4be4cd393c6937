/*
 * Asks ContentManager to load the galleries again, using the application context of the activity
 * reached through the listener's GalleryListView.
 */
package at.evterel.viennavapeshow.views.gallery.galleries;

import at.evterel.viennavapeshow.utils.api.ContentManager;

class GalleryRefreshRunnable implements Runnable{
	final /*package*/ GalleryRefreshListener owner;
	GalleryRefreshRunnable( GalleryRefreshListener owner ) {
		super();
		this.owner = owner;
	}
	@Override
	public void run() {
		ContentManager.getInstance().loadGalleries(owner.owner.activity.getApplicationContext());
	}
}
