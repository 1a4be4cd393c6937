/*
 * Builds a screen from two stacked layers inside a ResideMenu: first a background frame holding an
 * image and a vertically centred, scrollable menu column, then a relative layout with a title bar
 * at the top. Callers supply the main content through setContentLayout or setATContentView, which
 * stack it below the title bar and add a 5 dp gradient shadow. They can replace the default menu
 * column with setMenuLayout or setMenuView. These methods depend on views created in onCreate:
 * before it, the menu and background calls do nothing and the content calls fail on null fields.
 */
package at.evterel.atlibrary.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;

import at.evterel.atlibrary.utils.ScreenUtils;
import at.evterel.atlibrary.view.titlebar.TitleBarView;
import at.evterel.atlibrary.view.residemenu.ResideMenu;

public class ResideMenuActivity extends FragmentActivity {
	public RelativeLayout	rootLayout	= null;

	public TitleBarView		titleBar	= null;

	public View				contentView	= null;

	LayoutInflater			inflater;

	private ResideMenu		resideMenu;

	private ImageView		shadowView			= null;
	
	private int             shadowHeight		= 0;

	private ScrollView		scrollView;

	private LinearLayout	menuContainer;

	private ImageView       backgroundImage = null;
	
	private FrameLayout     backgroundContainer = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView at the end of onCreate, because the platform rejects
		// window feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		inflater = LayoutInflater.from(this);

		rootLayout = new RelativeLayout(this);

		// title bar
		titleBar = new TitleBarView(getApplicationContext());
		LayoutParams titleBarLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// -1 is the value of RelativeLayout.TRUE, so this pins the title bar to the top. The
		// content and the shadow are later placed BELOW its id.
		titleBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		titleBar.setVisibility(View.VISIBLE);
		rootLayout.addView(titleBar, titleBarLayoutParams);
		
		backgroundContainer = new FrameLayout(getApplicationContext());
		// background image
		backgroundImage = new ImageView(getApplicationContext());
		backgroundImage.setScaleType(ScaleType.CENTER_CROP);	// fill, cropping the image
		// The image is added to the frame first, so everything added to backgroundContainer
		// afterwards, the default scroll view or a caller's menu, draws on top of it.
		backgroundContainer.addView(backgroundImage, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// scrollview
		scrollView = new ScrollView(getApplicationContext());

		// container
		menuContainer = new LinearLayout(getApplicationContext());
		menuContainer.setOrientation(LinearLayout.VERTICAL);
		menuContainer.setGravity(Gravity.CENTER_VERTICAL);

		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setVerticalScrollBarEnabled(false);
		// The column matches the scroll view's width and wraps its height, so it can grow past the
		// visible area and scroll. Overscroll and both scrollbars are turned off above.
		scrollView.addView(menuContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		
		FrameLayout.LayoutParams menuFrameLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		menuFrameLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		// The margins are left 16, top 56, right 120 and bottom 56 dp, leaving a much wider gap on
		// the right. setMenuView uses 50 dp instead of 56 for top and bottom.
		menuFrameLayoutParams.setMargins((int) ScreenUtils.dpToPixels(getApplicationContext(), 16), (int) ScreenUtils.dpToPixels(getApplicationContext(), 56), (int) ScreenUtils.dpToPixels(getApplicationContext(), 120), (int) ScreenUtils.dpToPixels(getApplicationContext(), 56));
		backgroundContainer.addView(scrollView, menuFrameLayoutParams);

		resideMenu = new ResideMenu(getApplicationContext());
		// The order of these two addView calls matters: the background frame becomes resideMenu's
		// first child and rootLayout its second.
		resideMenu.addView(backgroundContainer, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		resideMenu.addView(rootLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		setContentView(resideMenu);
	}

	public void setContentLayout(int id) {
		// With a null parent, the layout root gets no parent-generated LayoutParams.
		// setATContentView supplies its own, so the root's XML width, height and margin attributes
		// are not applied.
		View vv = inflater.inflate(id, null);
		setATContentView(vv);
	}

	public void setMenuLayout(int id) {
		// Before onCreate, backgroundContainer is null and the call is silently ignored.
		if (backgroundContainer != null) {
			if (scrollView != null) {
				// Only the default scroll view is removed, and only on the first replacement.
				// Because scrollView is then null, later calls here or in setMenuView leave
				// earlier menus in place and add the new one beside them.
				backgroundContainer.removeView(scrollView);
				menuContainer = null;
				scrollView = null;
			}
			
			// With attachToRoot true, the inflated views go straight into backgroundContainer
			// above the background image and keep the layout's own params.
			inflater.inflate(id, backgroundContainer, true);
		}
	}
	
	private void addShadow(){
        //shadow
        shadowHeight = (int)ScreenUtils.dpToPixels(getApplicationContext(),5);
        shadowView = new ImageView(getApplicationContext());
        shadowView.setImageDrawable(createShadowDrawable());
        shadowView.setScaleType(ScaleType.FIT_XY);
        RelativeLayout.LayoutParams sParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, shadowHeight);
        // The shadow uses the same BELOW rule as the content, so it overlaps the content's top
        // edge. It is added after the content, so it draws above it.
        sParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        rootLayout.addView(shadowView, sParams);
    }
	
	/**
	 * This is ignored before onCreate, while backgroundImage is still null.
	 */
	public void setBackgroundImage(Bitmap image) {
		if (backgroundImage != null) {
			backgroundImage.setImageBitmap(image);
		}
	}
	
	private Drawable createShadowDrawable() {

		  // These are #AARRGGBB strings: black at alpha 0x80 (about half), then 0x11, then fully
		  // transparent, so the strip fades from dark at its top edge to nothing.
		  int[] colors = new int[] {
		    Color.parseColor("#80000000"),
		    Color.parseColor("#11000000"),
		    Color.parseColor("#00000000")
		   };
		  GradientDrawable gradient = new GradientDrawable(
		    GradientDrawable.Orientation.TOP_BOTTOM,
		    colors);
		  return gradient;
	 }

	/**
	 * A null view is ignored. Each non-null call adds another view and another shadow to
	 * rootLayout and removes nothing added earlier, while contentView keeps only the latest view.
	 */
	public void setATContentView(View m) {
		if (m != null) {
			this.contentView = m;
            LayoutParams contentParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            contentParams.addRule(RelativeLayout.BELOW, titleBar.getId());
            rootLayout.addView(this.contentView, contentParams);
            addShadow();
		}
	}

	public void setMenuView(View v) {
		if (backgroundContainer != null) {
			if (scrollView != null) {
				backgroundContainer.removeView(scrollView);
				menuContainer = null;
				scrollView = null;
			}
			
			FrameLayout.LayoutParams menuFrameLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			menuFrameLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			menuFrameLayoutParams.setMargins((int) ScreenUtils.dpToPixels(getApplicationContext(), 16), (int) ScreenUtils.dpToPixels(getApplicationContext(), 50), (int) ScreenUtils.dpToPixels(getApplicationContext(), 120), (int) ScreenUtils.dpToPixels(getApplicationContext(), 50));
			// The caller's view gets wrap-content size, vertical centring and 16/50/120/50 dp
			// margins. Like setMenuLayout, it is appended after any menu views already in
			// backgroundContainer.
			backgroundContainer.addView(v, menuFrameLayoutParams);
		}
	}

	public ResideMenu getResideMenu() {
		return resideMenu;
	}
}
