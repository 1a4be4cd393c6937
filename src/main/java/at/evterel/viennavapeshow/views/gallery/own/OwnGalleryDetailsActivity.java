/*
 * Shows one gallery's images as swipeable pages. The list is picked from ContentManager by the
 * "currentGallery" extra, and the pager starts at the "position" extra. onCreate copies the list
 * and fixes imageCount, then builds the title bar and a ViewPager. DetailsPagerAdapter and
 * PageChangeListener read images, ownGallery, imageCount, currentPosition and pageTitle straight
 * from this activity. The tips animations then play, and when the drop-in ends,
 * ZoomAnimationListener and its tasks lead to addShadow hiding the tips.
 */
package at.evterel.viennavapeshow.views.gallery.own;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.evterel.atlibrary.activity.ShadowActivity;
import at.evterel.atlibrary.animation.ActivityHelper;
import at.evterel.atlibrary.utils.ColorUtils;
import at.evterel.atlibrary.utils.FontUtils;
import at.evterel.atlibrary.utils.ImageLoader;
import at.evterel.atlibrary.utils.Logger;
import at.evterel.atlibrary.utils.ScreenUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.model.Comment;
import at.evterel.viennavapeshow.utils.LoadingDialog;
import at.evterel.viennavapeshow.utils.DepthPageTransformer;
import at.evterel.viennavapeshow.utils.api.ContentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public class OwnGalleryDetailsActivity extends ShadowActivity {

    private LoadingDialog loadingDialog;
    /**
     * Created in onCreate; BackButtonListener and onBackPressed both call its close method, so
     * neither works before setup.
     */
    ActivityHelper activityHelper;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    /**
     * Holds "<str_image> <n> <str_of> <count>" with n counted from 1; onCreate sets it first and
     * PageChangeListener rewrites it on every page change.
     */
    String pageTitle = "";
    /**
     * Zero-based page index, updated by PageChangeListener and used by onConfigurationChanged to
     * return to the same page.
     */
    int currentPosition = 0;
    private ScheduledExecutorService scheduler = null;
    private TextView topTips = null;
    private LinearLayout centerTips = null;
    private boolean animationPlayed = false;
    /**
     * Fixed once from the copied list in onCreate; DetailsPagerAdapter.getCount returns it, so it
     * must match images.size().
     */
    int imageCount = 0;
    private String galleryType = "0";
    /**
     * True only for gallery type "5"; it is passed to every page fragment that DetailsPagerAdapter
     * creates.
     */
    boolean ownGallery = false;
    List<Comment> images = new ArrayList<>();


    private void setupTitleBar() {
        // The status bar color calls exist only from API 21, so older devices keep their default
        // status bar.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.app_green));
        }

        // The inherited titleBar reads pageTitle only here, so pageTitle must already hold the
        // first title when this runs.
        titleBar.setIcon(R.mipmap.ic_launcher)
                .setAppName(getString(R.string.app_name))
                .setAppNameColor(ColorUtils.parseColor("#FFFFFF"))
                .setBarColor(ColorUtils.getColorRes(getApplicationContext(), R.color.app_green))
                .setTitle(pageTitle)
                .setTitleColor(ColorUtils.parseColor("#FFFFFF"));

        titleBar.setIconVisible(false);

        //add left button
        ImageView backButton = new ImageView(getApplicationContext());
        backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        backButton.setImageResource(R.mipmap.back_button);
        int padding = (int) ScreenUtils.dpToPixels(getApplicationContext(), 16);
        backButton.setPadding(padding, padding, padding, padding);
        titleBar.setLeftView(backButton);

        backButton.setOnClickListener(new BackButtonListener(this));
    }

    private void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.view_gallery_details_pager);
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new DetailsPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        // The pager jumps to the tapped image before the page listener is added, so this first
        // jump does not rewrite the title.
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        topTips = (TextView) findViewById(R.id.view_gallery_details_tips_top);
        FontUtils.applyDefaultFont(getApplicationContext(), topTips);
        centerTips = (LinearLayout) findViewById(R.id.view_gallery_details_tips_center);
        FontUtils.applyDefaultFont(getApplicationContext(), centerTips);
    }

    /**
     * Hides the top and center tips; both rotation to landscape and the end of the drop-in
     * animation lead here.
     */
    public void addShadow() {
        topTips.setVisibility(View.INVISIBLE);
        centerTips.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Unlike the title bar's back button, the system back key also clears ImageLoader's cache
        // before closing.
        ImageLoader.clearCache(getApplicationContext());
        activityHelper.close(this);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = getResources().getConfiguration().orientation;
        Logger.logErrorForClass(getClass(), "orientation:" + orientation);
        // Landscape hides the title bar and the tips. Portrait shows the title bar again but does
        // not bring the tips back, and other orientation values change nothing.
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                //landscape
                setTitleBarVisible(false);
                addShadow();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                //portrait
                setTitleBarVisible(true);
                break;
        }
        // After the layout change, the adapter is rebuilt only if it is missing and is otherwise
        // told to refresh; the pager then scrolls smoothly back to currentPosition.
        if (pagerAdapter == null) {
            pagerAdapter = new DetailsPagerAdapter(this, getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
        }
        else {
            pagerAdapter.notifyDataSetChanged();
        }
        viewPager.setCurrentItem(currentPosition, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.view_gallery_details);
        activityHelper = new ActivityHelper();
        activityHelper.setup(this, R.layout.view_gallery_details);
        //set loading dialog
        loadingDialog = new LoadingDialog(this);
        //get extras
        Intent intent = getIntent();
        galleryType = intent.getStringExtra("currentGallery");
        currentPosition = intent.getIntExtra("position", 0);
        // Types "1" to "6" each pick a different ContentManager list, and only "5" marks the own
        // gallery. Any other value leaves images as the empty list, which gives zero pages.
        switch (galleryType) {
            case "6":
                images = ContentManager.getInstance().getItems();
                ownGallery = false;
                break;
            case "4":
                images = ContentManager.getInstance().getAllLiquidOfTheYearImages();
                ownGallery = false;
                break;
            case "1":
                images = ContentManager.getInstance().getModOfTheYearImages();
                ownGallery = false;
                break;
            case "5":
                images = ContentManager.getInstance().getOwnGallery();
                ownGallery = true;
                break;
            case "3":
                images = ContentManager.getInstance().getModOfTheYearTopVotes();
                ownGallery = false;
                break;
            case "2":
                images = ContentManager.getInstance().getLiquidOfTheYearImages();
                ownGallery = false;
                break;
            default:
                break;
        }
        // A copy, because the gallery screen empties its lists when it stops behind this one.
        images = new ArrayList<>(images);
        imageCount = images.size();
        // For example, starting at position 2 with 10 images gives page number 3 of 10.
        pageTitle = getString(R.string.str_image) + " " + (currentPosition + 1) + " " + getString(R.string.str_of) + " " + imageCount;
        setupTitleBar();
        setupViewPager();
        //play the tips animation once
        if (!animationPlayed) {
            animationPlayed = true;
            startZoomInDownAnimation(topTips);
            startFadeInAnimation(centerTips);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void startFadeInAnimation(View target) {
        AnimatorSet animSet = new AnimatorSet();
        // Fades the view from fully transparent to opaque over 1000 ms, slowing toward the end.
        animSet.playTogether(ObjectAnimator.ofFloat(target, "alpha", 0, 1));

        animSet.setInterpolator(new DecelerateInterpolator());

        animSet.setDuration(1000).start();
    }

    public void startZoomInDownAnimation(View target) {
        AnimatorSet animSet = new AnimatorSet();
        // The view starts above its place by its bottom coordinate, then bounces with shrinking
        // offsets of 30, 15, 5 and 2 px and comes to rest at 0 over 2000 ms; ZoomAnimationListener
        // reacts when it ends.
        animSet.playTogether(ObjectAnimator.ofFloat(target, "translationY", -target.getBottom(), 30, -30, 15, -15, 5, -5, 2, -2, 0));
        animSet.addListener(new ZoomAnimationListener(this));
        animSet.setInterpolator(new DecelerateInterpolator());
        animSet.setDuration(2000).start();
    }
}
