/*
 * Supplies the tips pager with one NewsDetailFragment per tip, reading the tip list and the count
 * from TipsTricksActivity.
 */
package at.evterel.viennavapeshow.views.info;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import at.evterel.viennavapeshow.views.news.NewsDetailFragment;

/**
 * Pager adapter showing one tip per page.
 */
public class TipsPagerAdapter extends FragmentStatePagerAdapter {

	final TipsTricksActivity activity;

	public TipsPagerAdapter(TipsTricksActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		// ViewPager builds neighbouring pages before they are shown, so currentPosition holds the
		// last page built, which is not always the visible one.
		activity.currentPosition = position;
		return NewsDetailFragment.newInstance(activity.tips.get(activity.currentPosition).getImage(), activity.tips.get(activity.currentPosition).getTitle(), "", activity.tips.get(activity.currentPosition).getText());
	}

	@Override
	public int getCount() {
		return activity.tipCount;
	}

}
