/*
 * Wraps a buttonless progress dialog for a weakly held FragmentActivity. The constructor builds
 * the dialog, and show() displays it once. The shown flag is shared with
 * LoadingDialogCancelListener and LoadingDismissTask, which clear it. dismiss() drops the dialog
 * and the activity reference, after which show() and dismissAsync() do nothing.
 */
package at.evterel.viennavapeshow.utils;

import android.support.v4.app.FragmentActivity;

import at.evterel.atlibrary.utils.ColorUtils;
import at.evterel.atlibrary.utils.DialogUtils;
import at.evterel.atlibrary.view.dialog.MessageDialog;
import at.evterel.viennavapeshow.R;

import java.lang.ref.WeakReference;

public class LoadingDialog {

	/**
	 * Held weakly so a finished activity is not kept alive; every use checks get() for null.
	 */
	WeakReference<FragmentActivity> activityRef = null;
	MessageDialog dialog = null;
	public boolean shown = false;
	private String message = "";
	private String uuid = "";

	public LoadingDialog(FragmentActivity activity) {
		activityRef = new WeakReference<>(activity);
		uuid = AppUtils.randomId();
		createDialog();
	}

	public LoadingDialog(FragmentActivity activity, String message) {
		activityRef = new WeakReference<>(activity);
		uuid = AppUtils.randomId();
		this.message = message;
		createDialog();
	}

	private void createDialog() {
		// If the activity is already gone, dialog stays null and show() never displays anything.
		if (activityRef != null && activityRef.get() != null) {
			// An empty message is replaced by the default loading text resource.
			if(message.equals("")){
				message = activityRef.get().getApplicationContext().getString(R.string.str_loading_message);
			}

			dialog = DialogUtils.createSimpleDialog(message,false,true);
			dialog.setMessage(message);
			dialog.setShowProgress(true);
			dialog.setShowButtons(false);
			dialog.setColor(ColorUtils.getGray());
			dialog.setOnCancelListener(new LoadingDialogCancelListener(this));

		}
	}

	public void show() {
		try {
			// The shown check makes repeated calls a no-op until a cancel or dismissal clears it.
			if (activityRef != null && activityRef.get() != null && dialog != null && !shown) {
				DialogUtils.showDialogSafely(activityRef.get(), dialog, uuid);
				shown = true;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets new message to Dialog
	 * 
	 * @param message new message
	 */
	public void setMessage(String message) {
		// Changes only the visible dialog; the message field used at creation stays as it was.
		if (dialog != null && message != null) {
			dialog.setMessage(message);
		}
	}

	public void dismissAsync() {
			try {
				if (activityRef != null && activityRef.get() != null) {
					// Queues the dismissal on the UI thread via the decor view; unlike dismiss(),
					// it keeps the dialog and activity reference, so show() still works
					// afterwards.
					activityRef.get().getWindow().getDecorView().post(new LoadingDismissTask(this));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Test is wait dialog currently shown
	 * 
	 * @return true if currently shown
	 */
	public boolean isShown() {
		return shown;
	}

	/**
	 * Closes the dialog if it is shown and releases the dialog and the activity reference.
	 */
	public void dismiss() {
		try {
			if (dialog != null) {
				if (shown) {
					dialog.dismiss();
					shown = false;
				}
				dialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (activityRef != null) {
			activityRef.clear();
			activityRef = null;
		}
	}

}
