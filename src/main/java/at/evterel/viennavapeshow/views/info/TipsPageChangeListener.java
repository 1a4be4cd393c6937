package at.evterel.viennavapeshow.views.info;

import android.support.v4.view.ViewPager;

import at.evterel.viennavapeshow.R;

/**
 * Keeps the bottom label in step with the pager. Only onPageSelected(int) does work; the other callbacks are
 * empty.
 */
class TipsPageChangeListener implements ViewPager.OnPageChangeListener {

	final TipsTricksActivity activity;

	TipsPageChangeListener(TipsTricksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {/*Empty*/}

	@Override
	public void onPageSelected(int i) {
		// The index is zero-based, so the label shows i + 1. With 5 tips, i = 0 gives "1 of 5" and
		// i = 4 gives "5 of 5".
		activity.pageLabel = activity.getString(R.string.str_tips_tricks) + " " + (i + 1) + " " + activity.getString(R.string.str_of) + " " + activity.tipCount;
		activity.bottomTextView.setText(activity.pageLabel);
	}

	@Override
	public void onPageScrollStateChanged(int i) {/*Empty*/}

}
