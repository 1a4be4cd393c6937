/*
 * Inflates a booking button and pins it over the activity's content frame at the bottom center,
 * with a shimmer effect that repeats without end once started. The constructor does all the
 * building, so the view is attached as soon as the object exists. After that, setVisible,
 * startShimmer and stopShimmer act on that same view. Clicks go to BookingButtonListener, which
 * reads the activity field kept here.
 */
package at.evterel.viennavapeshow.views.booking2;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import at.evterel.atlibrary.utils.FontUtils;
import at.evterel.atlibrary.utils.ScreenUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.customview.ShimmerFrameLayout;

public class BookingButton {

    /**
     * Package-private so that BookingButtonListener can read it to start the booking screen and
     * set its transition.
     */
    Activity activity = null;
    public View view = null;
    public ShimmerFrameLayout shimmerView = null;
    public boolean visible = true;

    public BookingButton(Activity activity) {

        this.activity = activity;
        addBookingButton();
    }

    public void addBookingButton() {

        LayoutInflater inflater = LayoutInflater.from(this.activity.getApplicationContext());
        FrameLayout decorView = (FrameLayout) this.activity.getWindow().getDecorView();
        // Inflated with the decor view as parent only so that layout params resolve (attachToRoot
        // is false). It is attached further down to the content frame with its own params.
        this.view = inflater.inflate(R.layout.view_booking_button, decorView, false);

        // Set font.
        FontUtils.applyFont(this.activity.getApplicationContext(), this.view, FontUtils.mediumFontPath);

        // Bind on click listener.
        this.view.setOnClickListener(new BookingButtonListener(this));

        // Set shimmer properties.
        this.shimmerView = (ShimmerFrameLayout) this.view.findViewById(R.id.view_booking_shimmer);
        this.shimmerView.setDuration(5000);
        this.shimmerView.setBaseAlpha(0.6f);
        // An INFINITE repeat count means the shimmer never ends by itself; only stopShimmer halts
        // it.
        this.shimmerView.setRepeatCount(ValueAnimator.INFINITE);
        this.shimmerView.setTilt(-20);

        // Build FrameLayout params for the booking button in the content view; bottom-center aligned.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) ScreenUtils.dpToPixels(this.activity.getApplicationContext(), 320),
                (int) ScreenUtils.dpToPixels(this.activity.getApplicationContext(), 50));
        params.setMargins((int) ScreenUtils.dpToPixels(this.activity.getApplicationContext(), 16),
                (int) ScreenUtils.dpToPixels(this.activity.getApplicationContext(), 6),
                (int) ScreenUtils.dpToPixels(this.activity.getApplicationContext(), 16),
                (int) ScreenUtils.dpToPixels(this.activity.getApplicationContext(), 10));
        // Bottom gravity plus the 10 dp bottom margin sets the 320 x 50 dp button just above the
        // content's bottom edge, centered across.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        ((FrameLayout) this.activity.findViewById(android.R.id.content)).addView(this.view, params);
    }

    public void setVisible(boolean visible) {

        this.visible = visible;

        if(visible) {
            this.view.setVisibility(View.VISIBLE);
        } else {
            this.view.setVisibility(View.GONE);
        }
    }

    public void startShimmer() {

        // The check makes the call a no-op if the layout had no shimmer id or a caller cleared
        // this public field.
        if (this.shimmerView != null) {
            this.shimmerView.startShimmerAnimation();
        }
    }

    public void stopShimmer() {

        if (this.shimmerView != null) {
            this.shimmerView.stopShimmerAnimation();
        }
    }
}
