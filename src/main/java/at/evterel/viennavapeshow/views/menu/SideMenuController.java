/*
 * Sets up the side menu around a ResideMenu: a toggle view that draws a MenuToggleDrawable, menu
 * and logo layouts looked up in the activity, and a splash progress bar. The toggle click and the
 * menu's state callbacks go to helper listeners that read and write resideMenu, spinnerDrawable
 * and menuOpen. createMenu fills the menu layout from a SideMenu built once, and setProgress
 * drives the progress bar.
 */
package at.evterel.viennavapeshow.views.menu;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import at.evterel.atlibrary.utils.ButtonBackgrounds;
import at.evterel.atlibrary.utils.ColorUtils;
import at.evterel.atlibrary.utils.FontUtils;
import at.evterel.atlibrary.utils.ScreenUtils;
import at.evterel.atlibrary.view.MenuToggleDrawable;
import at.evterel.atlibrary.view.residemenu.ResideMenu;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.model.AppConfig;

public class SideMenuController
{

    public SideMenu menuContent = null;
    public ImageView logoView;
    public ProgressBar progressBar;
    ResideMenu resideMenu;
    MenuToggleDrawable spinnerDrawable;
    boolean menuOpen;
    private Activity activity;
    private LinearLayout logoZone;
    private LinearLayout menuLayout;

    public SideMenuController(Activity activity, ResideMenu resideMenu)
    {
        this.activity = activity;
        this.resideMenu = resideMenu;
        // initLogoView must run first, because initViews attaches the click listener to logoView
        // and MenuStateListener uses spinnerDrawable.
        initLogoView();
        initViews();
    }


    private void initLogoView()
    {
        this.logoView = new ImageView(this.activity.getApplicationContext());
        this.logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.spinnerDrawable  = new MenuToggleDrawable(this.activity.getResources());
        this.spinnerDrawable.setColor(activity.getResources().getColor(R.color.LIGHT_GRAY));
        this.logoView.setImageDrawable(this.spinnerDrawable);
        this.logoView.setBackgroundDrawable(ButtonBackgrounds.createSelectorBackground(ColorUtils.parseColorWithPrefix("#FFFFFF", "#4D"), 0.0f));
        int padding = (int)ScreenUtils.dpToPixels(this.activity.getApplicationContext(), 16.0f);
        this.logoView.setPadding(padding, padding, padding, padding);
    }

    private void initViews()
    {
        // These lookups need the activity's content view to already contain the reside menu
        // layout; otherwise they return null and the progressBar.setVisibility call below throws.
        this.logoZone = (LinearLayout)this.activity.findViewById(R.id.view_reside_menu_logo_zone);
        FontUtils.applyFont(this.activity.getApplicationContext(),this.logoZone, FontUtils.mediumFontPath);

        this.menuLayout = (LinearLayout)this.activity.findViewById(R.id.view_reside_menu_menu_layout);
        this.progressBar  = (ProgressBar)this.activity.findViewById(R.id.view_reside_menu_splash_progressbar);

        this.progressBar.setVisibility(View.GONE);

        this.logoView.setOnClickListener(new MenuToggleClickListener(this));

        this.resideMenu.setResideMenuListener(new MenuStateListener(this));
    }

    /**
     * The SideMenu and its listener come from the first call only. Later calls ignore config and
     * menuListener but still clear the layout and add the items again.
     */
    public SideMenu createMenu(AppConfig config, MenuListener menuListener)
    {
        if (this.menuContent == null)
        {
            this.menuContent = new SideMenu(this.activity.getApplicationContext(), this, config);

            this.menuContent.setListener(menuListener);


        }
        this.menuLayout.removeAllViews();
        this.menuContent.addMenuItems(this.menuLayout);

        return this.menuContent;
    }

    public String getCurrentSection()
    {
        // Returns an empty string until createMenu has run.
        return menuContent != null ? this.menuContent.getSelectedCategory() : "";

    }


    public void setProgress(int progress)
    {
        if (this.progressBar != null)
        {
            // The bar is shown only when its current progress is 0. Once a call with 100 hides it
            // and leaves progress at 100, a later call such as 40 updates the value but keeps the
            // bar hidden.
            if (this.progressBar.getProgress() == 0)
            {
                this.progressBar.setVisibility(View.VISIBLE);
            }

            this.progressBar.setProgress(progress);

            if (progress == 100)
            {
                this.progressBar.setVisibility(View.GONE);
            }
        }

    }


    public void closeMenu()
    {
        if (this.resideMenu != null)
        {
            this.resideMenu.closeMenu();
        }
    }
}
