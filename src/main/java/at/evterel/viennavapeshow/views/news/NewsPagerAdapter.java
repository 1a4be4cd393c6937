/*
 * Supplies one NewsDetailFragment per news item, reading the list and its count from the hosting
 * NewsDetailsActivity.
 */
package at.evterel.viennavapeshow.views.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class NewsPagerAdapter extends FragmentStatePagerAdapter {

    final NewsDetailsActivity activity;

    public NewsPagerAdapter(NewsDetailsActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.newsCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call records the requested index as the activity's currentPosition. The pager also
        // builds neighboring pages, so the field holds the last page built, which is not
        // necessarily the one shown.
        activity.currentPosition = position;
        return NewsDetailFragment.newInstance(activity.newsItems.get(activity.currentPosition).getImage(),
                activity.newsItems.get(activity.currentPosition).getTitle(),
                activity.newsItems.get(activity.currentPosition).getIntroduction(),
                activity.newsItems.get(activity.currentPosition).getText());
    }
}
