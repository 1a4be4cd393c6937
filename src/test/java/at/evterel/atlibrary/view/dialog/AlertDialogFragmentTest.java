/*
 * Tests the library's dialog fragments as shown through DialogUtils.showDialogSafely, which needs
 * a run of the main looper before the dialog is up. Button callbacks must run without closing the
 * dialog. One AlertDialogFragment can be dismissed and shown again with new texts. A dismiss made
 * before the posted show runs keeps the dialog from ever appearing.
 */
package at.evterel.atlibrary.view.dialog;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import at.evterel.atlibrary.utils.DialogUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AlertDialogFragmentTest {

    private FragmentActivity activity;
    /**
     * Holds callback names in call order, so one assertion checks both which buttons ran and in
     * what order.
     */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Depth-first search for the first Button whose text equals the given one, or null;
     * contentEquals compares against the button's CharSequence.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Shows the dialog under the tag dialog, then idles the main looper so the show has happened
     * on return.
     */
    private void show(BaseDialog dialog) {
        DialogUtils.showDialogSafely(activity, dialog, "dialog");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buttonsReachTheirCallbacksAndLeaveTheDialogOpen() {
        AlertDialogFragment dialog = DialogUtils.createDialog(0, "Title", "Message", true, false);
        dialog.setPositiveButton("OK", new DialogCallback() {
            @Override
            public void onConfirm(DialogFragment fragment) {
                clicks.add("ok");
            }
        });
        dialog.setNegativeButton("Cancel", fragment -> clicks.add("cancel"));
        show(dialog);
        assertTrue(dialog.getDialog().isShowing());

        findButton(dialog.getView(), "OK").performClick();
        findButton(dialog.getView(), "Cancel").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[ok, cancel]", clicks.toString());
        // Neither callback dismisses, so the dialog must still be up after both clicks.
        assertTrue(dialog.isShown());
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void oneInstanceIsShownAgainWithNewTexts() {
        AlertDialogFragment dialog = DialogUtils.createDialog(0, "", "", true, false);
        dialog.setPositiveButton("OK", new DialogCallback() {
            @Override
            public void onConfirm(DialogFragment fragment) {
                fragment.dismiss();
            }
        });
        // The setters return the dialog, so new texts on the same instance chain straight into
        // show.
        show(dialog.setTitle("First").setMessage("one"));
        findButton(dialog.getView(), "OK").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShown());
        // The dismissed fragment must be removed from the manager before the same instance is
        // shown again below.
        assertFalse(dialog.isAdded());

        show(dialog.setTitle("Second").setMessage("two"));
        assertTrue(dialog.isShown());
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void dismissBeforeThePostedShowKeepsItHidden() {
        SimpleDialogFragment dialog = DialogUtils.createSimpleDialog("Loading", false, true);
        DialogUtils.showDialogSafely(activity, dialog, "loading");
        // Dismiss comes before the looper has run the posted show.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        assertNull(dialog.getDialog());
    }
}
