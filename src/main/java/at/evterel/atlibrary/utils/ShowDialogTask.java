package at.evterel.atlibrary.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import at.evterel.atlibrary.view.dialog.BaseDialog;

/**
 * Runs on the main thread through the decor view post. Any fragment already holding the tag is
 * removed in the same transaction, so two dialogs under one tag do not stack. The removal goes on
 * the back stack. A dialog dismissed before the post runs is not shown.
 */
final class ShowDialogTask implements Runnable {
    final BaseDialog dialog;
    final FragmentActivity activity;
    final String tag;

    ShowDialogTask(FragmentActivity activity, String tag, BaseDialog dialog) {
        this.activity = activity;
        this.tag = tag;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (!dialog.isShown() || dialog.isAdded()) {
            return;
        }
                       /* if the same fragment exists we remove it */
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag(tag);

        if (prev != null) {
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            ft.remove(prev).addToBackStack(null);
        }

        /* we add the new one in the same transaction and show it (show commits it) */
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        dialog.show(ft, tag);
    }
}
