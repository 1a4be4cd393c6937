/*
 * Common frame for the app's screens. onCreate sets the content layout the subclass returns from
 * createShadowDrawable and sets up the title bar with the app name, the screen's subtitle, a back
 * button and a hidden right-hand button. It then creates the BookingButton bar once and sets the
 * default background. The bar's shimmer starts in onResume and stops in onStop, and only while the
 * bar reports itself visible; in that case onResume also raises the content's bottom margin. The
 * title-bar back button and the system back key both finish the screen with the same slide
 * transition.
 */
package at.evterel.viennavapeshow.views;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import at.evterel.atlibrary.activity.ShadowActivity;
import at.evterel.atlibrary.utils.ButtonBackgrounds;
import at.evterel.atlibrary.utils.ColorUtils;
import at.evterel.atlibrary.utils.ScreenUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.views.booking2.BookingButton;

/**
 * Base Activity
 */
public abstract class BaseActivity extends ShadowActivity
{
    /**
     * Built in setupNavBar as the title bar's right button and left GONE, so a subclass has to
     * make it visible before it shows.
     */
    protected ImageView poisButton = null;
    /**
     * Stays null until addShadow runs, which is why onResume and onStop check it before touching
     * the shimmer.
     */
    protected BookingButton locationUpdater = null;

    /**
     * getScreenTitle
     */
    protected abstract String getScreenTitle();

    /**
     * createShadowDrawable
     *
     * @return layout id of the content
     */
    protected abstract int createShadowDrawable();


    /**
     * setupNavBar
     */
    private void setupNavBar()
    {
        // setStatusBarColor and the system-bar flags exist from API 21, so older versions keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= 21)
        {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_green));
        }

        // The subtitle comes from the subclass's getScreenTitle, so every screen shows the app
        // name together with its own title.
        titleBar.setIcon(R.mipmap.ic_launcher).setTitle(getString(R.string.app_name)).setTitleColor(ColorUtils.parseColor("#FFFFFF")).setBarColor(ColorUtils.getColorRes(getApplicationContext(), R.color.app_green)).setSubtitle(getScreenTitle()).setSubtitleColor(ColorUtils.parseColor("#FFFFFF"));

        titleBar.setIconVisible(false);
        titleBar.clearButtons();

        ImageView backBtn = new ImageView(this.getApplicationContext());
        backBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        backBtn.setImageResource(R.mipmap.back_button);

        // Gives 16 dp of padding on each side, converted for the screen density; at density 2.0
        // this is 32 px.
        int backBtnPadding = (int) ScreenUtils.dpToPixels(getApplicationContext(), 16.0f);
        backBtn.setPadding(backBtnPadding, backBtnPadding, backBtnPadding, backBtnPadding);

        titleBar.setLeftButton(backBtn);

        backBtn.setOnClickListener(new ActivityBackListener(this));

        poisButton = new ImageView(this.getApplicationContext());
        poisButton.setBackgroundDrawable(ButtonBackgrounds.createSelectorBackground(ColorUtils.getTranslucent("#CCD1D9"), 3.0f));
        poisButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        poisButton.setImageResource(R.mipmap.icon_all_pois_navbar);

        // Pads only left and right (5 dp each), so the icon can use the full height of the bar.
        poisButton.setPadding((int) ScreenUtils.dpToPixels(getApplicationContext(), 5.0f), 0, (int) ScreenUtils.dpToPixels(getApplicationContext(), 5.0f), 0);

        titleBar.setRightButton(poisButton);
        poisButton.setVisibility(View.GONE);
    }

    /**
     * addShadow
     */
    public void addShadow()
    {
        // The null check makes repeated calls reuse the existing bar instead of creating a second
        // one.
        if (locationUpdater == null)
        {
            locationUpdater = new BookingButton(this);
        }
    }

    /**
     * onBackPressed
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs first, so the subclass's layout is in place before the title bar, the bar and the
        // background are set up.
        setContentLayout(createShadowDrawable());
        // Setup Title Nav Bar
        setupNavBar();
        // Add Shadow
        addShadow();
        // set default bg image
        setContentBackgroundResource(R.mipmap.img_bg);

    }

    /**
     * onResume
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (locationUpdater != null)
        {
            // Only a visible bar starts its shimmer and reserves space under the content; a hidden
            // bar leaves the margin unchanged.
            if (locationUpdater.visible)
            {
                locationUpdater.startShimmer();
                // The content ends above the bar (50 dp high, 6 dp above and 10 dp below it), so
                // the bar covers none of its controls.
                ((RelativeLayout.LayoutParams) contentView.getLayoutParams()).bottomMargin = (int) ScreenUtils.dpToPixels(getApplicationContext(), 66);
            }
        }
    }

    /**
     * onStop
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        if (locationUpdater != null)
        {
            if (locationUpdater.visible)
            {
                // Stops the shimmer under the same visibility check that started it in onResume.
                locationUpdater.stopShimmer();
            }
        }
    }

}
