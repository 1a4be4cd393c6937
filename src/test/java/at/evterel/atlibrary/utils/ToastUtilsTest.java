/*
 * Checks that ToastUtils shows a toast at once on the main thread. From another thread it posts
 * the toast to the main looper, so it appears only after that looper runs.
 */
package at.evterel.atlibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

    @Test
    public void showsAtOnceOnTheMainThreadAndPostsFromOthers() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        ToastUtils.showToast(context, "saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());

        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(context, "offline");
            }
        });
        // After join the worker has finished, yet the latest toast is still the first: the second
        // is waiting in the main queue.
        worker.start();
        worker.join();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("offline", ShadowToast.getTextOfLatestToast());
    }
}
