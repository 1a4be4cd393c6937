/*
 * Runs a search when the search dialog is confirmed, reading the typed text from the dialog's
 * EditText at that moment. Input that is empty or made only of spaces leaves the dialog open and
 * shows a toast. Otherwise the dialog closes, the loading indicator is shown and the fragment's
 * search runs; search dismisses the indicator itself, since no request is made.
 */
package at.evterel.viennavapeshow.views.usergallery2;

import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.EditText;

import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.atlibrary.view.dialog.DialogCallback;
import at.evterel.viennavapeshow.R;

/**
 * Callback for user gallery search dialog.
 */
class SearchConfirmListener implements DialogCallback {

    final UserGalleryFragment outer;
    final EditText editText;

    SearchConfirmListener(UserGalleryFragment frag, EditText edit) {
        outer = frag;
        editText = edit;
    }

    @Override
    public void onConfirm(DialogFragment dialog) {
        // validate input
        String searchInput = editText.getText().toString();
        if (!TextUtils.isEmpty(searchInput)&& searchInput.replaceAll(" ", "").length() != 0){
            // close dialog
            dialog.dismiss();
            // show loadingIndicator
            if (outer.loadingIndicator != null && outer.loadingIndicator.isShown() == false)
                outer.loadingIndicator.show();
            // search
            outer.search(searchInput);
        }
        else
            ToastUtils.showToast(outer.getContext(), outer.getString(R.string.str_code_empty_message));

    }
}
