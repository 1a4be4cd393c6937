/*
 * Validates the contact form on send. Only when all three fields pass does it show the loading
 * indicator and hand name, email and message to ContentManager. The result comes back later to
 * ContactFragment as a FeedbackEvent.
 */
package at.evterel.viennavapeshow.views.contact;

import android.util.Patterns;
import android.view.View;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.utils.api.ContentManager;

class SendClickListener implements View.OnClickListener {

    final ContactFragment owner;

    SendClickListener(ContactFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        // All three fields are checked even after one fails, so every bad field gets its error
        // marker from a single click.
        boolean isError = false;

        // handle name
		String name = this.owner.nameInput.getText().toString();
		if (name.equals("") || name.length() < 1) {
			if (name.equals("")) {
				this.owner.nameInput.setError(owner.getString(R.string.str_edit_blank));
			} else {
				this.owner.nameInput.setError(owner.getString(R.string.str_edit_invalid_input));
			}
			isError = true;
		}

		// handle email
		String email = this.owner.emailInput.getText().toString();
		if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			if (email.replaceAll(" ", "").equals("")) {
				this.owner.emailInput.setError(owner.getString(R.string.str_edit_blank));
			} else {
				this.owner.emailInput.setError(owner.getString(R.string.str_edit_invalid_input));
			}
			isError = true;
		}

		// handle message
		String message = this.owner.messageInput.getText().toString();
		// A message shorter than four characters fails. "hi" is not blank, so it gets the
		// invalid-input error, while "   " counts as blank once its spaces are removed; the email
		// check strips spaces the same way.
		if (message.equals("") || message.length() < 4) {
			if (message.replaceAll(" ", "").equals("")) {
				this.owner.messageInput.setError(owner.getString(R.string.str_edit_blank));
			} else {
				this.owner.messageInput.setError(owner.getString(R.string.str_edit_invalid_input));
			}
			isError = true;
		}

		if (!isError) { // submit feedback
			if (this.owner.loadingIndicator != null && !this.owner.loadingIndicator.shown) {
				this.owner.loadingIndicator.show();
			}

			ContentManager.getInstance().submitFeedback(this.owner.getContext(), name, email, message);
		}
    }
}
