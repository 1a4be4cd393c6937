package at.evterel.viennavapeshow.views.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.ad;
import android.support.v4.app.aq;

public class NewsPagerAdapter extends aq {

    final NewsDetailsActivity activity;

    public NewsPagerAdapter(NewsDetailsActivity activity, ad fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int b() {
        // This is the count captured in onCreate, not the live size of the list.
        return activity.newsCount;
    }

    /**
     * Stores the requested position in activity.currentPosition before reading the item. The field
     * therefore ends up holding the last page built, which need not be the page on screen.
     */
    @Override
    public Fragment a(int position) {
        activity.currentPosition = position;
        return NewsDetailFragment.newInstance(activity.newsItems.get(activity.currentPosition).getImgPath(),
                activity.newsItems.get(activity.currentPosition).getTitle(),
                activity.newsItems.get(activity.currentPosition).getIntro(),
                activity.newsItems.get(activity.currentPosition).getDescription());
    }
}
