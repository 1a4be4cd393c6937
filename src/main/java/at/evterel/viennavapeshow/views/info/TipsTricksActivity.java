/*
 * Shows the cached tips and tricks as a swipeable pager with an "n of total" label below it.
 * setupNavBar copies the list from ContentManager into fields that TipsPagerAdapter and
 * TipsPageChangeListener read back. It then sets the first label and wires the adapter, a depth
 * transition and a page listener that rewrites the label on each page change.
 */
package at.evterel.viennavapeshow.views.info;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import at.evterel.atlibrary.utils.FontUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.model.Slide;
import at.evterel.viennavapeshow.utils.DepthPageTransformer;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.BaseActivity;

import java.util.ArrayList;

public class TipsTricksActivity extends BaseActivity {

    private ViewPager viewPager;

    TextView bottomTextView = null;

    private PagerAdapter pagerAdapter;
    String pageLabel = "";
    /**
     * Shared with TipsPagerAdapter; it stays null when nothing is cached, and then no pager
     * adapter is set at all.
     */
    ArrayList<Slide> tips = null;
    int currentPosition = 0;
    /**
     * The page count the adapter reports; it stays 0 when tips is null.
     */
    int tipCount = 0;

    private void setupNavBar() {
        bottomTextView = (TextView) findViewById(R.id.view_tip_trick_bottom_textview);
        FontUtils.applyDefaultFont(getApplicationContext(), bottomTextView);
        tips = ContentManager.getInstance().getTipsAndTricks();
        if (tips != null) {
            tipCount = tips.size();
        /* get current index (+1 because indices start at 0 and of course set 1 on init) */
            pageLabel = getString(R.string.str_tips_tricks) + " " + (currentPosition + 1) + " " + getString(R.string.str_of) + " " + tipCount;
            bottomTextView.setText(pageLabel);

            viewPager = (ViewPager) findViewById(R.id.view_tip_trick_pager);
            pagerAdapter = new TipsPagerAdapter(this, getSupportFragmentManager());

            viewPager.setAdapter(pagerAdapter);
            viewPager.setPageTransformer(true, new DepthPageTransformer());
            // Uses the same currentPosition the initial label was built from, so the label and the
            // page shown agree.
            viewPager.setCurrentItem(currentPosition);
            viewPager.addOnPageChangeListener(new TipsPageChangeListener(this));
        }
    }

    @Override
    protected int createShadowDrawable() {
        return R.layout.view_tips_tricks;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.str_tips_tricks);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupNavBar();
        if (locationUpdater != null) locationUpdater.setVisible(false);
    }
}
