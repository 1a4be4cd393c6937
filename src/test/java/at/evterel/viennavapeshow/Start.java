package at.evterel.viennavapeshow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import localserver.LocalServer;

/**
 * The start command (README): the local server, then MainActivity under Robolectric, with
 * AppApplication from the manifest. Prints what the screen shows and saves a screenshot to
 * target/screenshot.png. Run by `mvn test -Dtest=Start`, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        LocalServer server = AppRun.startServer();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.sliding_menu_content_frame) != null);
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.sliding_menu_content_frame);
            // the section loads its own content from the server
            AppRun.waitFor(() -> shown.getView() != null && !AppRun.texts(shown.getView()).isEmpty());
            System.out.println("title bar:    " + AppRun.texts(activity.titleBar));
            System.out.println("side menu:    " + AppRun.menuEntries(activity) + (activity.resideMenu2.isOpened() ? " (open)" : " (closed)"));
            System.out.println("section:      " + (shown == null ? "none" : shown.getClass().getSimpleName()));
            System.out.println("content:      " + (shown == null || shown.getView() == null ? "[]" : AppRun.texts(shown.getView())));
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot:   target/screenshot.png");
        } finally {
            server.stop();
        }
    }
}
