/*
 * Runs on the UI thread to show the result of a feedback submission. It first hides the loading
 * indicator if it is showing, then maps the result code to either the shared error dialog or a
 * toast. Four codes fill the dialog, "0" confirms success with a toast, and any other code is
 * turned into text by ErrorMessages.
 */
package at.evterel.viennavapeshow.views.contact;

import at.evterel.atlibrary.utils.DialogUtils;
import at.evterel.atlibrary.utils.ToastUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.utils.ErrorMessages;

class FeedbackResultTask implements Runnable {

    final ContactFragment owner;
    final String errorCode;

    FeedbackResultTask(ContactFragment owner, String errorCode) {
        this.owner = owner;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {

        // Guarded by shown, so a result that arrives while the indicator is not up does not
        // dismiss it again.
        if (this.owner.loadingIndicator != null && this.owner.loadingIndicator.shown) {
            this.owner.loadingIndicator.dismissAsync();
        }

		// Each of these four branches reuses the owner's single dialog, replacing the title and
		// message left by the previous result before showing it.
		if (this.errorCode.equals("-60013")) {
			this.owner.dialog.setTitle(this.owner.getString(R.string.str_error_send_feedback_title)).setMessage("ERROR_NO_NAME");
			DialogUtils.showDialogSafely(this.owner.getActivity(), this.owner.dialog,"handleFeedbackResultDialog");
		} else if (this.errorCode.equals("-60014")) {
			this.owner.dialog.setTitle(this.owner.getString(R.string.str_error_send_feedback_title)).setMessage("ERROR_NO_EMAIL");
			DialogUtils.showDialogSafely(this.owner.getActivity(), this.owner.dialog,"handleFeedbackResultDialog");
		} else if (this.errorCode.equals("-60015")) {
			this.owner.dialog.setTitle(this.owner.getString(R.string.str_error_send_feedback_title)).setMessage("ERROR_NO_MESSAGE");
			DialogUtils.showDialogSafely(this.owner.getActivity(), this.owner.dialog,"handleFeedbackResultDialog");
		} else if (this.errorCode.equals("-60016")) {
			this.owner.dialog.setTitle(this.owner.getString(R.string.str_error_send_feedback_title)).setMessage(this.owner.getString(R.string.str_error_send_feedback_wrong_email));
			DialogUtils.showDialogSafely(this.owner.getActivity(), this.owner.dialog,"handleFeedbackResultDialog");
		} else if (this.errorCode.equals("0")) {
			ToastUtils.show(this.owner.getContext(), this.owner.getString(R.string.strFeedbackSubmitted));
		} else {
			String errorMessage = ErrorMessages.getErrorMessage(this.owner.getContext(), this.errorCode);
			ToastUtils.show(this.owner.getContext(), errorMessage);
		}
    }
}
