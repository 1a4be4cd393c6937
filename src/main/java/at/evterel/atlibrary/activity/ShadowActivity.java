/*
 * Gives an activity a full-screen relative layout with a title bar pinned to the top and, once
 * content is set, a 5 dp fading shadow under that bar. The shadowVisible flag decides whether
 * setATContentView creates the shadow at all, and afterwards whether an existing shadow is shown.
 * setTitleBarVisible drives the same flag, so the bar and shadow hide together. The content and
 * background setters assume onCreate has already built rootLayout and titleBar.
 */
package at.evterel.atlibrary.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import at.evterel.atlibrary.utils.ScreenUtils;
import at.evterel.atlibrary.view.titlebar.TitleBarView;

public class ShadowActivity extends FragmentActivity {
	public RelativeLayout	rootLayout			= null;

	public TitleBarView		titleBar			= null;

	public View				contentView			= null;

	LayoutInflater			inflater;

	private ImageView		shadowView			= null;

	private int				shadowHeight		= 0;

	private boolean			shadowVisible		= true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		inflater = LayoutInflater.from(this);

		// root view
		rootLayout = new RelativeLayout(getApplicationContext());

		// title bar
		titleBar = new TitleBarView(getApplicationContext());
		LayoutParams titleBarLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		titleBar.setVisibility(View.VISIBLE);
		rootLayout.addView(titleBar, titleBarLayoutParams);

		setContentView(rootLayout, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	private void addShadow() {
		// shadow
		shadowHeight = (int) ScreenUtils.dpToPixels(getApplicationContext(), 5);
		shadowView = new ImageView(getApplicationContext());
		shadowView.setImageDrawable(createShadowDrawable());
		shadowView.setScaleType(ScaleType.FIT_XY);
		RelativeLayout.LayoutParams sParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, shadowHeight);
		sParams.addRule(RelativeLayout.BELOW, titleBar.getId());
		rootLayout.addView(shadowView, sParams);
	}

	public void setContentLayout(int id) {
		// Passing rootLayout with attachToRoot false lets the XML root's layout attributes be read
		// as RelativeLayout params without adding the view. setATContentView then replaces those
		// params with its own match-parent ones.
		View vv = inflater.inflate(id, rootLayout, false);
		setATContentView(vv);
	}

	public void setTitleBarVisible(boolean visible) {
		if (titleBar != null) {
			if (visible) {
				titleBar.setVisibility(View.VISIBLE);
			} else {
				titleBar.setVisibility(View.GONE);
			}

			// Hiding the bar also hides the shadow and records false, so content set after this
			// call gets no shadow at all.
			setShadowVisible(visible);
		}
	}

	public void setContentBackgroundResource(int drawableId) {
		rootLayout.setBackgroundResource(drawableId);
	}

	public void setShadowVisible(boolean state) {
		this.shadowVisible = state;
		// When no shadow exists yet, only the flag changes, and setATContentView later uses it to
		// decide whether to build one. Setting the flag back to true after content was added
		// without a shadow does not create one.
		if (shadowView != null) {
			if (shadowVisible) {
				shadowView.setVisibility(View.VISIBLE);
			} else {
				shadowView.setVisibility(View.GONE);
			}
		}
	}

	public void setContentBackgroundColor(int color) {
		rootLayout.setBackgroundColor(color);
	}

	private Drawable createShadowDrawable() {

		int[] colors = new int[] { Color.parseColor("#80000000"),
				Color.parseColor("#11000000"), Color.parseColor("#00000000") };
		GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				colors);
		return gradient;
	}

	public void setATContentView(View m) {
		if (m != null) {
			this.contentView = m;
			LayoutParams contentParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			contentParams.addRule(RelativeLayout.BELOW, titleBar.getId());
			rootLayout.addView(this.contentView, contentParams);
			// The flag is checked only here, and each call made while it is set adds one more
			// shadow view.
			if (shadowVisible) {
				addShadow();
			}
		}
	}
}
