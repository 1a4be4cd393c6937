/*
 * Keeps the activity's counter label in step with the page the user lands on.
 */
package at.evterel.viennavapeshow.views.news;

import android.support.v4.view.ViewPager;

import at.evterel.viennavapeshow.R;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewsDetailsActivity activity;

    PagerPageChangeListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Uses the same format as the initial label in onCreate: selecting position 0 of 4 shows
        // "News 1 <of> 4".
        activity.counterLabel = "News " + (position + 1) + " " + activity.getString(R.string.str_of) + " " + activity.newsCount;
        activity.counterText.setText(activity.counterLabel);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
