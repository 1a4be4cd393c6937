package at.evterel.atlibrary.view.dialog;

/**
 * A MessageDialog created with its icon and cancel behaviour.
 */
public class SimpleDialogFragment extends MessageDialog {

    public static SimpleDialogFragment newInstance(int iconRes, boolean cancelable, boolean touchOutside) {
        SimpleDialogFragment dialog = new SimpleDialogFragment();
        dialog.iconRes = iconRes;
        dialog.setCancelable(cancelable);
        dialog.touchOutside = touchOutside;
        return dialog;
    }
}
