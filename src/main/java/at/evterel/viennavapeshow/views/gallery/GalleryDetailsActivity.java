/*
 * Shows one gallery full screen: onCreate takes the gallery index and start page from the intent,
 * parses the article's images JSON into imagePaths and imageCount, then builds the title bar and
 * ViewPager. Package-private fields such as viewPager, navigator, currentPosition and imageCount
 * are shared with the neighbouring listener and runnable classes, which move pages, rewrite the
 * subtitle and close the screen. onResume starts an executor that advances one page every 7
 * seconds and onPause stops it.
 */
package at.evterel.viennavapeshow.views.gallery;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import at.evterel.viennavapeshow.model.Article;
import at.evterel.viennavapeshow.utils.DepthPageTransformer;
import at.evterel.viennavapeshow.utils.api.ContentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryDetailsActivity extends ShadowActivity {

    /**
     * declare global values
     */
    private PagerAdapter pagerAdapter;
    ViewPager viewPager;
    /**
     * Created in onCreate; the back icon listener and onBackPressed close the screen through it.
     */
    ActivityHelper navigator;
    /**
     * Subtitle text, built in onCreate before createShadowDrawable reads it and rebuilt by the
     * page listener on each page change.
     */
    String pageCounterText = "";
    /**
     * Zero-based shown page, written on the UI thread by the page listener and on the executor
     * thread by AutoSlideRunnable.
     */
    int currentPosition = 0;
    /**
     * creates a new executor for automated page change
     * the automatic changer execute every 7 seconds
     */
    private ScheduledExecutorService slideshowExecutor = null;
    /**
     * start only one animation instance
     */
    private boolean animationStarted = false;
    /**
     * global value for to track the number of images in the current gallery
     */
    int imageCount = 0;
    private int currentGalleryIndex = 0;
    /**
     * UI views
     */
    List<String> imagePaths = null;
    /**
     * Both tip views are looked up in setupViewPager and stay null before it runs.
     */
    private TextView topTipView = null;
    private LinearLayout centerTipView = null;


    //Setup status bar and title bar
    private void createShadowDrawable() {

        // setStatusBarColor exists only from API 21 on, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.app_green));

        }

        titleBar
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(getString(R.string.app_name))
                .setTitleColor(ColorUtils.parseColor("#FFFFFF"))
                .setBarColor(ColorUtils.getColorRes(getApplicationContext(), R.color.app_green))
                .setSubtitle(pageCounterText)
                .setSubtitleColor(ColorUtils.parseColor("#FFFFFF"));

        titleBar.setLeftIconEnabled(false);

        //Add back button
        ImageView iconImage = new ImageView(getApplicationContext());
        iconImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconImage.setImageResource(R.mipmap.back_button);
        int padding = (int) ScreenUtils.dpToPixels(getApplicationContext(), 16);
        iconImage.setPadding(padding, padding, padding, padding);

        titleBar.setLeftView(iconImage);

        iconImage.setOnClickListener(new DetailsBackClickListener(this));

    }
    //Preparing PagerViewAdapter
    private void setupViewPager() {

        viewPager = (ViewPager)this.findViewById(R.id.view_gallery_details_pager);
        // Keeps one page on each side of the current one alive, so the neighbours are ready for a
        // swipe or a slide.
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new DetailsPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        // Set before the change listener is added, so this first selection does not go through
        // onPageSelected; onCreate has already built the matching subtitle.
        viewPager.setCurrentItem(currentPosition);

        viewPager.addOnPageChangeListener(new DetailsPageChangeListener(this));


        topTipView = (TextView)findViewById(R.id.view_gallery_details_tips_top);
        FontUtils.applyDefaultFont(getApplicationContext(), topTipView);

        centerTipView = (LinearLayout) findViewById(R.id.view_gallery_details_tips_center);
        FontUtils.applyDefaultFont(getApplicationContext(), centerTipView);
    }

    /**
     * INVISIBLE hides both tips but keeps their layout space; setupViewPager must have found the
     * views first.
     */
    public void addShadow(){
        topTipView.setVisibility(View.INVISIBLE);
        centerTipView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {

        // Clears the image loader cache before closing, which the title bar back icon does not do.
        ImageLoader.clearCache(getApplicationContext());
        navigator.close(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //if orientation changed load the images for correct view
        int orientation = getResources().getConfiguration().orientation;

        Logger.logErrorForClass(getClass(), "orientation:" + orientation);

        switch (orientation) {

            case Configuration.ORIENTATION_UNDEFINED:

                break;

            case Configuration.ORIENTATION_PORTRAIT:
                setTitleBarVisible(true);
                break;

            // Landscape hides the title bar and the tips; portrait only shows the bar again, and
            // the tips stay hidden.
            case Configuration.ORIENTATION_LANDSCAPE:
                setTitleBarVisible(false);
                addShadow();
                break;
        }

        //check if pagerAdapter is set, if not, set it up!
        if (pagerAdapter == null) {
            // Only reached if setupViewPager never set an adapter; otherwise the existing one is
            // told to re-read its data.
            pagerAdapter = new DetailsPagerAdapter(this, getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);

        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        viewPager.setCurrentItem(currentPosition, true);
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentLayout(R.layout.view_gallery_details);

        navigator = new ActivityHelper();
        navigator.setup(this, R.layout.view_gallery_details);

        Intent intent = this.getIntent();
        currentGalleryIndex = intent.getIntExtra("currentGallery", 0);
        // Both extras default to 0, the first gallery and its first image.
        currentPosition = intent.getIntExtra("position", 0);
        // A screen restored after the process restarted finds the galleries not loaded yet and
        // closes.
        if (currentGalleryIndex >= ContentManager.getInstance().getGalleries().size()) {
            finish();
            return;
        }

        //Get all the images and convert the json data to a string list
        Article article = (Article)ContentManager.getInstance().getGalleries().get(currentGalleryIndex);
        try {
            // The images field is a JSON object whose values are the image paths, so
            // {"a":"x.jpg","b":"y.jpg"} gives two paths and imageCount 2.
            JSONObject jsonObject = new JSONObject(article.getImages());

            // Values come out in the order names() lists the keys; an object without keys yields
            // null here, leaving imageCount 0 and imagePaths null.
            JSONArray jsonArray = jsonObject.toJSONArray(jsonObject.names());

            if (jsonArray != null) {
                imageCount = jsonArray.length();
                imagePaths = new ArrayList<>();
                for (int i = 0; i < imageCount; i++) {
                    imagePaths.add(jsonArray.getString(i));
                }
            }

        }catch (Exception e) {
            // A failed parse only prints the trace; the screen still opens with whatever values
            // were set before it.
            e.printStackTrace();
        }

        // set page counter
        pageCounterText = getString(R.string.str_image)+" "+(currentPosition+1)+" "+getString(R.string.str_of)+" "+imageCount;

        // Order matters: the title bar reads pageCounterText, and setupViewPager must find the tip
        // views before they are animated below.
        createShadowDrawable();
        setupViewPager();


        if(!animationStarted){
            animationStarted = true;
            //show the tips
            startZoomInDownAnimation(topTipView);
            startFadeInAnimation(centerTipView);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // start the automatic slideshow once
        if(slideshowExecutor == null){
            // Created only when none is running, so resuming never stacks two slideshows.
            slideshowExecutor = Executors.newSingleThreadScheduledExecutor();

            // First slide after 7 seconds, then 7 seconds between the end of one run and the start
            // of the next.
            slideshowExecutor.scheduleWithFixedDelay(new AutoSlideRunnable(this), 7, 7, TimeUnit.SECONDS);

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // stop the slideshow; onResume starts it again
        if(slideshowExecutor != null){
            // A shut-down executor cannot be reused, hence the null, so that onResume builds a new
            // one.
            slideshowExecutor.shutdownNow();
            slideshowExecutor = null;
        }
    }

    //Animation for tips
    public void startFadeInAnimation(View view) {
        final AnimatorSet o = new AnimatorSet();
        // Fades the view from transparent to opaque over 1000 ms, slowing towards the end.
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha",0f,1f);
        o.playTogether(objectAnimator);
        o.setInterpolator(new DecelerateInterpolator());

        o.setDuration(1000).start();

    }
    public void startZoomInDownAnimation(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Drops the view in from above, offset by its bottom coordinate, then bounces with
        // shrinking offsets of 30, 15, 5 and 2 pixels before settling at 0, all within 2000 ms.
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", (float) -view.getBottom(), 30f, -30f, 15f,-15f, 5f,-5f, 2f,-2f, 0f);
        animatorSet.playTogether(objectAnimator);
        animatorSet.addListener(new ZoomAnimatorListener(this));

        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(2000).start();
    }

}
