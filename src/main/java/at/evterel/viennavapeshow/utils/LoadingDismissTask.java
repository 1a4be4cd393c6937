/*
 * Runnable posted by LoadingDialog.dismissAsync that closes the dialog on the UI thread. It does
 * nothing if the activity was collected or is finishing, or if the dialog is absent or not shown.
 * After dismissing, it clears shown.
 */
package at.evterel.viennavapeshow.utils;

class LoadingDismissTask implements Runnable {
    final LoadingDialog owner;

    LoadingDismissTask(LoadingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (owner.activityRef != null && owner.activityRef.get() != null) {
                if (!owner.activityRef.get().isFinishing() && owner.activityRef.get().getSupportFragmentManager() != null) {
                    if (owner.dialog != null && owner.shown) {
                        owner.dialog.dismiss();
                        owner.shown = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
