package at.evterel.atlibrary.view.dialog;

import android.support.v4.app.DialogFragment;

/**
 * Positive/confirm button of an AlertDialogFragment. Implementers name their handler one of
 * these five ways; the dialog calls all of them, so each implementer overrides exactly one. The
 * dialog does not close by itself: the handler dismisses it when it is done.
 */
public interface DialogCallback {
    default void onConfirm(DialogFragment dialog) {
    }

    default void onClick(DialogFragment dialog) {
    }

    default void onDialogOk(DialogFragment dialog) {
    }

    default void onDialogButtonClicked(DialogFragment dialog) {
    }

    default void onPositiveClick(DialogFragment dialog) {
    }
}
