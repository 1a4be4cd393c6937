/*
 * Hosts a slide-in reside menu, a title bar and a content frame whose section changes when a menu
 * category is picked. onCreate shows a loading dialog and builds the title bar, menu controller
 * and content switcher in that order. onStart registers with EventBus and requests the menu when
 * none is cached. A successful MenuEvent builds the menu, blurs its background image, may show a
 * startup notice, hides the loading dialog and posts selection of the first entry; other codes
 * show an error toast.
 */
package at.evterel.viennavapeshow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import at.evterel.atlibrary.activity.ResideMenuActivity;
import at.evterel.atlibrary.utils.ColorUtils;
import at.evterel.atlibrary.utils.DialogUtils;
import at.evterel.atlibrary.utils.HttpClientHolder;
import at.evterel.atlibrary.utils.ImageLoader;
import at.evterel.atlibrary.utils.Logger;
import at.evterel.atlibrary.utils.ScreenUtils;
import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.atlibrary.view.dialog.AlertDialogFragment;
import at.evterel.atlibrary.view.residemenu.ResideMenu;
import at.evterel.viennavapeshow.events.MenuEvent;
import at.evterel.viennavapeshow.utils.ErrorMessages;
import at.evterel.viennavapeshow.utils.LoadProperties;
import at.evterel.viennavapeshow.utils.LoadingDialog;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.booking2.BookingButton;
import at.evterel.viennavapeshow.views.menu.ContentSwitcher;
import at.evterel.viennavapeshow.views.menu.MenuListener;
import at.evterel.viennavapeshow.views.menu.SideMenuController;
import at.evterel.viennavapeshow.views.navbar.NavButton;
import de.greenrobot.event.EventBus;

public class MainActivity extends ResideMenuActivity implements MenuListener{

    /**
     * Set in setupResideMenu; package-private so ApplyBlurredBackgroundTask can make it
     * transparent.
     */
    ResideMenu resideMenu2;

    private Context appContext = null;

    private long lastBackPressTime = 0;
    /**
     * Package-private because SelectFirstMenuItemTask reads its menuContent; created once in
     * setupResideMenu.
     */
    SideMenuController menuLoader = null;

    private FrameLayout contentFrame = null;
    private ContentSwitcher slidingMenuController = null;
    private NavButton backgroundPresenter = null;
    private BookingButton notificationPresenter = null;
    private LoadingDialog startupManager = null;

    /**
     * Shows the notice only when message and url are both non-empty and not the literal text
     * "null"; e.g. message "Sale" with url "null" shows nothing. OK opens url through
     * OpenBookingUrlListener and Cancel only dismisses.
     */
    private void showStartupDialog(String message, final String url) {
        if (message != null && url != null && !message.equals("") && !message.equals("null") && !url.equals("") && !url.equals("null")) {

            final AlertDialogFragment startupDialog = DialogUtils.createDialog(R.mipmap.logo_with_bg, getString(R.string.str_notices), message, false, true);

            startupDialog.setPositiveButton(getString(R.string.str_ok), new OpenBookingUrlListener(this, url));

            startupDialog.setNegativeButton(getString(R.string.str_cancel), new DismissDialogListener(this));

            DialogUtils.showDialogSafely(MainActivity.this, startupDialog, "startupDialog");
        }
    }

    // package-private: called from SelectFirstMenuItemTask
    void updateMenu(String selectedCategory, boolean closeResideMenu) {
        // SelectFirstMenuItemTask passes false, so the initial selection leaves the menu open or
        // closed as it was.
        if (resideMenu2 != null && closeResideMenu)
            resideMenu2.closeMenu();

        if (slidingMenuController != null) {
            // switchSection runs first because the title, slidability and nav button state below
            // are read from the switcher's fields for the new section.
            slidingMenuController.switchSection(selectedCategory);

            titleBar.setTitle(slidingMenuController.title);

            Logger.logErrorWithCaller("menuEnabled:" + slidingMenuController.toolbarVisible);
            resideMenu2.setMenuSlidable(slidingMenuController.toolbarVisible);

            if (backgroundPresenter != null) {
                backgroundPresenter.setVisible(slidingMenuController.headerHidden);
                backgroundPresenter.setCameraMode(slidingMenuController.bottomBarVisible);
            }

        }
    }

    private void createShadowDrawable() {
        // Status bar colouring needs API 21; older devices keep their default status bar while the
        // title bar is still styled.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {

            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_green));
        }

        titleBar.setLogo(R.mipmap.ic_launcher)
                .setAppName(getString(R.string.app_name))
                .setAppNameColor(ColorUtils.parseColor("#FFFFFF"))
                .setBarColor(ColorUtils.getColorRes(getApplicationContext(), R.color.app_green))
                .setTitle(getString(R.string.str_news))
                .setTitleColor(ColorUtils.parseColor("#FFFFFF"));

        titleBar.setBackButtonVisible(false);
    }

    /**
     * The menu starts at progress 30 and is set to 100 in onEventMainThread once menu data
     * arrives; controllers are created once and reused.
     */
    private void setupResideMenu() {

        resideMenu2 = getResideMenu();
        resideMenu2.setResideMenuStyle(1);

        resideMenu2.setBackgroundColor(getResources().getColor(R.color.app_bg));

        setMenuLayout(R.layout.view_reside_menu);

        if (menuLoader == null)
            menuLoader = new SideMenuController(this, resideMenu2);

        menuLoader.setProgress(30);
        titleBar.clearLeftViews();
        titleBar.addLeftView(menuLoader.logoView);
    }

    private void setupContent() {

        rootLayout.setBackgroundResource(R.mipmap.img_bg);
        contentFrame = (FrameLayout) findViewById(R.id.sliding_menu_content_frame);

        if (slidingMenuController == null)
            slidingMenuController = new ContentSwitcher(this, contentFrame);

        addShadow();

        // Needs menuLoader from setupResideMenu and slidingMenuController from just above, so this
        // must run after both exist.
        if (backgroundPresenter == null)
            backgroundPresenter = new NavButton(getApplicationContext(), titleBar, menuLoader, slidingMenuController);

    }

    @Override
    public void onCategorySelected(String category) {
        updateMenu(category, true);
    }

    public void loadMenuBackground(String url) {
        // Only strings matching Patterns.WEB_URL are loaded, at full screen size;
        // BackgroundBlurCallback then blurs the bitmap on a new thread before it becomes the
        // background.
        if (url != null)
            if (Patterns.WEB_URL.matcher(url).matches())
                ImageLoader.loadBitmap(getApplicationContext(), url, ScreenUtils.getScreenWidth(getApplicationContext()), ScreenUtils.getScreenHeight(getApplicationContext()), "menu bg", true, new BackgroundBlurCallback(this));
    }

    public void addShadow() {

        if (notificationPresenter == null)
            notificationPresenter = new BookingButton(MainActivity.this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The scanner started by the shown section's list (code 1000) answers that section.
        if (requestCode == 1000) {
            getSupportFragmentManager().findFragmentById(R.id.sliding_menu_content_frame).onActivityResult(requestCode, resultCode, data);
        }
        // 3689 is the booking request; on RESULT_OK a button-less, non-cancelable dialog is shown
        // whose OK button inside the inflated layout dismisses it.
        if (requestCode == 3689) {
            if (resultCode == Activity.RESULT_OK)
            {
                Logger.logErrorWithCaller("booking successful");

                View successfulContent = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_booking_successful, rootLayout, false);
                final AlertDialogFragment successfulDialog = DialogUtils.createViewDialog(R.mipmap.ic_launcher, getString(R.string.string_booking_successful_title), successfulContent, false, true);
                successfulDialog.setNoButtons(true);
                successfulDialog.setCancelable(false);
                DialogUtils.showDialogSafely(MainActivity.this, successfulDialog, "successfulDialog");

                final Button okButton = (Button) successfulContent.findViewById(R.id.view_booking_successful_ok_btn);
                okButton.setOnClickListener(new DialogOkClickListener(this, successfulDialog));

            }
            if (resultCode == Activity.RESULT_CANCELED) {
                Logger.logErrorWithCaller("booking canceled");
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Back first opens a closed menu; only with the menu already open, or absent, does a press
        // count toward exiting.
        if (resideMenu2 != null && !resideMenu2.isOpened()) {
            resideMenu2.openMenu();
        } else {
            // Exit needs two presses within 2000 ms: presses at 10000 and 11500 exit (gap 1500),
            // while 10000 then 12500 (gap 2500) show the toast again and restart the window from
            // 12500.
            long currentTime = System.currentTimeMillis();

            if (currentTime - lastBackPressTime < 2000) {
                // Pending HTTP requests are cancelled before the activity finishes and the process
                // is killed.
                HttpClientHolder.cancelAllRequests();
                super.onBackPressed();
                finish();
                Process.killProcess(Process.myPid());
                System.exit(0);
                return;
            }

            lastBackPressTime = currentTime;
            Toast.makeText(this, getString(R.string.str_click_back_exit), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_main);

        appContext = getApplicationContext();

        // The loading dialog stays up until a successful MenuEvent calls dismissAsync.
        if (startupManager == null)
            startupManager = new LoadingDialog(MainActivity.this);

        startupManager.show();

        LoadProperties.loadNativeProperties();

        // setupResideMenu must come before setupContent, which hands menuLoader to NavButton.
        createShadowDrawable();
        setupResideMenu();
        setupContent();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(MenuEvent event) {
        if (event != null) {
            // Code "0" with an entry is success; any other code, or "0" without an entry, shows
            // the message ErrorMessages gives for that code.
            if (event.code.equals("0") && event.entry != null) {

                menuLoader.setProgress(100);

                loadMenuBackground(event.entry.getMenuBackgroundImage());
                showStartupDialog(event.entry.getStartupMessage(), event.entry.getAppStoreLink());


                menuLoader.createMenu(event.entry, this);

                if (startupManager != null && startupManager.shown)
                    startupManager.dismissAsync();

                // Posting to contentFrame runs first-item selection after this handler returns, so
                // createMenu has finished before SelectFirstMenuItemTask reads the menu.
                contentFrame.post(new SelectFirstMenuItemTask(this));
            } else {
                String string = ErrorMessages.getErrorMessage(appContext, event.code);
                ToastUtils.showToast(appContext, string);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (notificationPresenter != null)
            notificationPresenter.startShimmer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check keeps a repeated onStart from registering twice; onStop
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A menu is requested only when ContentManager holds none or an empty one; the reside menu
        // is opened meanwhile.
        if(
            ContentManager.getInstance().getMenu() == null ||
            ContentManager.getInstance().getMenu().getMenu().size() < 1
        ) {
            if (resideMenu2 != null)
                resideMenu2.openMenu();

            ContentManager.getInstance().loadMenu(appContext);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Shimmer on the booking button runs only between onResume and onStop.
        if (notificationPresenter != null)
            notificationPresenter.stopShimmer();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

}
