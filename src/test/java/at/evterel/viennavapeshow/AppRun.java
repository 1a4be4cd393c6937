package at.evterel.viennavapeshow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.google.android.gms.maps.model.Marker;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.atlibrary.utils.HttpClientHolder;
import at.evterel.atlibrary.utils.PrefsUtils;
import at.evterel.viennavapeshow.utils.AppConfig;
import at.evterel.viennavapeshow.utils.LoadProperties;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.navbar.NavButton;
import de.greenrobot.event.EventBus;
import localserver.LocalServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the program as this host does: the local server at the native settings' address, with
 * their service id and credentials, then MainActivity under Robolectric.
 */
public final class AppRun {

    private AppRun() {
    }

    public static LocalServer startServer() throws IOException {
        LoadProperties.loadNativeProperties();
        int port = URI.create(AppConfig.stringBU).getPort();
        return new LocalServer(port, AppConfig.stringAS, AppConfig.stringBN, AppConfig.stringKW, Paths.get("stubs/server")).start();
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    public static Fragment section(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.sliding_menu_content_frame);
    }

    public static MainActivity start() throws ReflectiveOperationException, InterruptedException {
        // tests that ran before in this process (the library's too) leave their state behind
        forgetProcessState();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue("no section shown", AppRun.waitFor(() -> section(activity) != null));
        pause();
        return activity;
    }

    /** Starts the program and opens a section by its side-menu entry. */
    public static MainActivity open(String menuEntry) throws ReflectiveOperationException, InterruptedException {
        MainActivity activity = start();
        openSection(activity, menuEntry);
        settle(activity);
        return activity;
    }

    /** Taps a side-menu entry and waits until its section shows. */
    private static void openSection(MainActivity activity, String menuEntry) throws InterruptedException {
        Fragment first = section(activity);
        click(activity.findViewById(R.id.view_reside_menu_menu_layout), menuEntry);
        assertTrue("section not shown: " + menuEntry, waitFor(() -> section(activity) != first && section(activity) != null
            && section(activity).getView() != null));
    }

    /** No dialog fragment is left on the activity. */
    public static boolean noDialog(FragmentActivity activity) {
        return activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof DialogFragment);
    }

    /**
     * Starts the program, stops the server and opens a section, whose load then fails. True once no
     * loading dialog is left on the screen.
     */
    public static boolean failedLoadClosesItsDialog(LocalServer server, String menuEntry) throws ReflectiveOperationException, InterruptedException {
        MainActivity activity = start();
        server.stop();
        openSection(activity, menuEntry);
        return waitFor(() -> noDialog(activity));
    }

    /**
     * Opens a screen as the host restores it after the process restarted, when nothing is loaded
     * yet. True if the screen closes.
     */
    public static boolean restoredScreenCloses(Class<? extends Activity> screen) throws ReflectiveOperationException {
        forgetContent();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("position", 0).putExtra("showAll", false);
        return Robolectric.buildActivity(screen, intent).setup().get().isFinishing();
    }

    /** Past the taps' debounce time. */
    public static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A tap after the taps' debounce time. */
    public static void tap(View root, String text) {
        pause();
        click(root, text);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Waits for the activity's dialog fragment of this tag to show, and gives its window's view. */
    public static View dialog(FragmentActivity activity, String tag) throws InterruptedException {
        assertTrue(tag, waitFor(() -> {
            DialogFragment d = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            return d != null && d.getDialog() != null && d.getDialog().isShowing();
        }));
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    public static void awaitToast(Context context, int text) throws InterruptedException {
        String expected = context.getString(text);
        assertTrue(expected, waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** A field the screens keep to themselves (the map's markers, the title bar's nav button). */
    public static Object field(Object owner, Class<?> declaring, String name) throws ReflectiveOperationException {
        Field field = declaring.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Taps the title bar's nav button of MainActivity. */
    public static void pressNavButton(MainActivity activity) throws ReflectiveOperationException {
        ((View) field(field(activity, MainActivity.class, "backgroundPresenter"), NavButton.class, "button")).performClick();
    }

    /** What the pull gesture does: the spinner shows and the layout's listener runs. */
    public static void pullToRefresh(SwipeRefreshLayout refresh) throws ReflectiveOperationException {
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field(refresh, SwipeRefreshLayout.class, "mListener")).onRefresh();
    }

    /** Taps the list row that shows the text. */
    public static void clickRow(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A location fix from the device's GPS. */
    public static void simulateLocation(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles of the markers a map screen keeps. */
    @SuppressWarnings("unchecked")
    public static List<String> markerTitles(Object map, Class<?> declaring) throws ReflectiveOperationException {
        List<String> titles = new ArrayList<>();
        for (Marker marker : (List<Marker>) field(map, declaring, "markers")) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    /** Clicks the view that handles taps on the visible text. */
    public static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the control that shows the text as a person does: scrolled into view, then touched at
     * its centre through the window, so that it gets the tap only where nothing lies over it.
     */
    public static void touch(Activity activity, View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        touch(activity, view);
    }

    /** A touch at the view's centre through the window, past the taps' debounce time. */
    public static void touch(Activity activity, View view) {
        pause();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static List<String> menuEntries(MainActivity activity) {
        return texts(activity.findViewById(R.id.view_reside_menu_menu_layout));
    }

    /** Lets the side menu's slide run to its end. */
    public static void settle(MainActivity activity) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.resideMenu2.computeScroll();
        }
    }

    /**
     * The loaded content lives in the ContentManager singleton for the life of the process: the
     * next test starts without it.
     */
    public static void forgetContent() throws ReflectiveOperationException {
        Field instance = ContentManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        forgetProcessState();
    }

    /** The last tap's time, the saved preferences and the event bus also live as long as the process. */
    private static void forgetProcessState() throws ReflectiveOperationException {
        Field lastTap = DeviceUtils.class.getDeclaredField("lastActionTime");
        lastTap.setAccessible(true);
        lastTap.set(null, 0L);
        // PrefsUtils keeps the first test's SharedPreferences (with its logged-in user) for good
        Field preferences = PrefsUtils.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
        // EventBus keeps the earlier tests' subscribers, and a main-thread event still pending at a
        // test's end leaves its poster waiting for good: each test starts with a new bus
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // requests still running at a test's end would answer into the next test's bus
        HttpClientHolder.cancelAllRequests();
        // Glide's loads whose results were still on their way to the main thread at a test's end
        // stay in flight for good, and later loads of the same image wait on them: a new Glide
        Method glide = Glide.class.getDeclaredMethod("tearDown");
        glide.setAccessible(true);
        glide.invoke(null);
        // the loads made with the application's context go through a manager that keeps its Glide
        Field manager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
        manager.setAccessible(true);
        manager.set(RequestManagerRetriever.get(), null);
    }
}
