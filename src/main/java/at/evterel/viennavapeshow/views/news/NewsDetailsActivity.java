/*
 * Hosts a pager of news detail pages with a counter label and a close button; the close button
 * leaves through the same ActivityHelper exit animation as the back key. onCreate takes the news
 * list and its size into package-visible fields, which NewsPagerAdapter and
 * PagerPageChangeListener read. The counter is set by hand for the start page, because the page
 * listener is added only after setCurrentItem.
 */
package at.evterel.viennavapeshow.views.news;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import at.evterel.atlibrary.animation.ActivityHelper;
import at.evterel.atlibrary.utils.ButtonBackgrounds;
import at.evterel.atlibrary.utils.ColorUtils;
import at.evterel.atlibrary.utils.FontUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.model.Introduction;
import at.evterel.viennavapeshow.utils.DepthPageTransformer;
import at.evterel.viennavapeshow.utils.api.ContentManager;

import java.util.ArrayList;

/**
 * Full-screen pager over the items from ContentManager.getNews(). It opens at the index
 * given in the "position" extra.
 */
public class NewsDetailsActivity extends FragmentActivity {

    TextView counterText = null;
    private ImageView closeButton;
    String counterLabel = "";
    private ViewPager viewPager;

    /**
     * Shared with CloseClickListener so that both ways out animate the same way.
     */
    ActivityHelper activityHelper;
    private PagerAdapter pagerAdapter;

    ArrayList<Introduction> newsItems = null;
    /**
     * Taken once in onCreate and used as the page count by NewsPagerAdapter, so later changes to
     * the list do not change the number of pages.
     */
    int newsCount = 0;
    int currentPosition = 0;

    @Override
    public void onBackPressed() {
        activityHelper.animateExit(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.view_news_details);

        activityHelper = new ActivityHelper();
        activityHelper.animateEnter(this, R.layout.view_news_details);

        // Falls back to the first item when the extra is absent.
        currentPosition = getIntent().getIntExtra("position", 0);

        newsItems = ContentManager.getInstance().getNews();
        newsCount = newsItems.size();

        counterText = (TextView) findViewById(R.id.view_news_details_bottom_textview);
        FontUtils.applyDefaultFont(getApplicationContext(), counterText);

        // Shows a one-based index: position 2 of 5 items gives "News 3 <of> 5", with the localized
        // word in place of <of>.
        counterLabel = "News " + (currentPosition + 1) + " " + getString(R.string.str_of) + " " + newsCount;
        counterText.setText(counterLabel);

        closeButton = (ImageView) findViewById(R.id.view_news_details_close_button);
        closeButton.setBackgroundDrawable(ButtonBackgrounds.createSelectorBackground(ColorUtils.parseColorWithPrefix("#FFFFFF", "#4D"), 0.0F));
        closeButton.setOnClickListener(new CloseClickListener(this));

        viewPager = (ViewPager) findViewById(R.id.view_news_details_pager);
        pagerAdapter = new NewsPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        // The adapter has to be set first. Because the page listener is added afterwards, this
        // jump does not update the counter, which is why the counter was set above.
        viewPager.setCurrentItem(currentPosition);

        viewPager.addOnPageChangeListener(new PagerPageChangeListener(this));
    }
}
