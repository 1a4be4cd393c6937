/*
 * Builds the bar in code as one horizontal LinearLayout holding a left container, an icon, a
 * vertical stack of three text lines and a right container, in that order. The text stack is the
 * only weighted child, so it gets whatever width the side containers and icon leave. Whether the
 * icon shows depends on two flags, an image having been set and it not being hidden, which
 * updateIcon combines so setIcon and setIconVisible work in either order. Many public methods are
 * aliases that forward to one other method.
 */
package at.evterel.atlibrary.view.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.evterel.atlibrary.R;
import at.evterel.atlibrary.utils.ScreenUtils;

/**
 * The bar at the top of a screen: [left views | icon | app name over title over subtitle |
 * right views]. The title is the bar's main text, the subtitle a smaller line under it; an empty
 * app name or subtitle is hidden. The setters return the bar so they can be chained.
 */
public class TitleBarView extends LinearLayout {

    private final LinearLayout leftViews;
    private final ImageView iconView;
    private final TextView appNameView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final LinearLayout rightViews;
    /**
     * Becomes true on the first setIcon and never goes back; until then the icon stays gone even
     * when iconVisible is true.
     */
    private boolean iconSet = false;
    private boolean iconVisible = true;

    public TitleBarView(Context context) {
        super(context);
        // RelativeLayout rules place the content and the shadow below this id.
        setId(R.id.atlib_title_bar);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Only a minimum: the bar grows taller when the app name, title and subtitle stacked
        // together need more than 56 dp.
        setMinimumHeight(dp(56));
        setBackgroundColor(Color.parseColor("#434A54"));

        leftViews = new LinearLayout(context);
        // Full height here lets views added later to the left fill the bar vertically.
        addView(leftViews, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconView.setVisibility(GONE);
        // A fixed 32 dp square; FIT_CENTER scales any image to fit inside it while keeping its
        // aspect ratio.
        LayoutParams iconParams = new LayoutParams(dp(32), dp(32));
        iconParams.leftMargin = dp(8);
        addView(iconView, iconParams);

        // The app name stands over the title, so that the title has the bar's whole width.
        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(VERTICAL);
        titles.setPadding(dp(12), 0, dp(8), 0);
        appNameView = new TextView(context);
        appNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        appNameView.setTextColor(Color.WHITE);
        appNameView.setSingleLine();
        appNameView.setVisibility(GONE);
        titles.addView(appNameView);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titles.addView(titleView);
        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        subtitleView.setTextColor(Color.WHITE);
        subtitleView.setSingleLine();
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setVisibility(GONE);
        titles.addView(subtitleView);
        // Width 0 with weight 1 hands the text stack the space left after the other children are
        // measured, so a long title or subtitle is cut with an ellipsis instead of pushing the
        // right views off the bar.
        addView(titles, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        rightViews = new LinearLayout(context);
        addView(rightViews, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        // The pixel value from ScreenUtils is cast to int, so any fraction is dropped.
        return (int) ScreenUtils.dpToPixels(getContext(), value);
    }

    // region texts and colours

    public TitleBarView setIcon(int resId) {
        iconView.setImageResource(resId);
        iconSet = true;
        // Without this call a new image would stay gone, since the icon starts as GONE; it also
        // keeps the icon hidden if setIconVisible(false) came first.
        updateIcon();
        return this;
    }

    public TitleBarView setLogo(int resId) {
        return setIcon(resId);
    }

    public TitleBarView setIconColor(int color) {
        // SRC_IN paints the colour only where the image is opaque, keeping its shape; each call
        // replaces the previous filter.
        iconView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return this;
    }

    public TitleBarView setAppName(String name) {
        appNameView.setText(name);
        // TextUtils.isEmpty is true for both null and "", so either hides the line and removes its
        // height from the stack.
        appNameView.setVisibility(TextUtils.isEmpty(name) ? GONE : VISIBLE);
        return this;
    }

    public TitleBarView setIconText(String text) {
        return setAppName(text);
    }

    public TitleBarView setAppNameColor(int color) {
        appNameView.setTextColor(color);
        return this;
    }

    public TitleBarView setIconTextColor(int color) {
        return setAppNameColor(color);
    }

    public TitleBarView setTitle(String title) {
        // Unlike the app name and subtitle, the title line stays visible even when the text is
        // empty.
        titleView.setText(title);
        return this;
    }

    public void updateTitle(String title) {
        setTitle(title);
    }

    public TitleBarView setTitleColor(int color) {
        titleView.setTextColor(color);
        return this;
    }

    public TitleBarView setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
        return this;
    }

    public TitleBarView setSubtitleColor(int color) {
        subtitleView.setTextColor(color);
        return this;
    }

    public TitleBarView setBarColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    /**
     * The bar's own shadow (elevation); the activities draw their shadow below the bar apart
     * from this.
     */
    public void setShadowVisible(boolean visible) {
        // 4 dp of elevation when shown, 0 when hidden.
        ViewCompat.setElevation(this, visible ? dp(4) : 0);
    }

    public void refresh() {
        // requestLayout re-measures the bar after its children changed size; invalidate redraws
        // it.
        requestLayout();
        invalidate();
    }

    // endregion

    // region the icon

    public void setIconVisible(boolean visible) {
        // Kept even when no image is set yet, so a later setIcon still obeys it.
        iconVisible = visible;
        updateIcon();
    }

    public void setBackButtonVisible(boolean visible) {
        // This and the next two setters only change whether the icon shows; none of them creates a
        // button.
        setIconVisible(visible);
    }

    public void setDefaultButtonVisible(boolean visible) {
        setIconVisible(visible);
    }

    public void setLeftIconEnabled(boolean enabled) {
        setIconVisible(enabled);
    }

    private void updateIcon() {
        iconView.setVisibility(iconSet && iconVisible ? VISIBLE : GONE);
    }

    // endregion

    // region left and right views

    public void addLeftView(View view) {
        // Each left view is as wide as its content and as tall as the left container.
        leftViews.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void clearLeftViews() {
        leftViews.removeAllViews();
    }

    public void removeLeftViews() {
        clearLeftViews();
    }

    /**
     * Replaces whatever is on the left.
     */
    public void setLeftView(View view) {
        // Clearing first leaves the given view as the only one on the left.
        clearLeftViews();
        addLeftView(view);
    }

    public void setLeftButton(View view) {
        setLeftView(view);
    }

    public void setCustomButton(View view) {
        setLeftView(view);
    }

    public void addActionView(View view) {
        // Views go to the end of the right container, so the first one added sits furthest left
        // within it.
        rightViews.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces whatever is on the right.
     */
    public void setRightButton(View view) {
        rightViews.removeAllViews();
        addActionView(view);
    }

    public void clearButtons() {
        // Only the side containers are emptied; the icon and the texts stay as they are.
        leftViews.removeAllViews();
        rightViews.removeAllViews();
    }

    // endregion
}
