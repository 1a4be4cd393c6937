/*
 * Shows a contact form for name, email and message, with call and send buttons, and reports the
 * server's answer to a feedback submission. onViewCreated registers with the EventBus, builds the
 * loading dialog, and then binds the views and listeners. SendClickListener validates the input,
 * shows the loading dialog and asks ContentManager to submit. The answer arrives as a
 * FeedbackEvent on a background thread. showFeedbackResult moves it to the UI thread through
 * FeedbackResultTask, which reads the dialog and loadingIndicator fields kept here. The listener
 * classes share these package-private fields, so bindViews must run before any click is handled.
 */
package at.evterel.viennavapeshow.views.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import at.evterel.atlibrary.utils.DialogUtils;
import at.evterel.atlibrary.utils.FontUtils;
import at.evterel.atlibrary.utils.Logger;
import at.evterel.atlibrary.view.dialog.AlertDialogFragment;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.events.FeedbackEvent;
import at.evterel.viennavapeshow.utils.LoadingDialog;
import at.evterel.viennavapeshow.views.BaseFragment;
import de.greenrobot.event.EventBus;

public class ContactFragment extends BaseFragment {

	/**
	 * A single alert dialog reused for every error result; FeedbackResultTask replaces its title
	 * and message each time before showing it.
	 */
	AlertDialogFragment dialog;
	private Button callButton;
	private TextView tipsView;
	EditText nameInput;
	EditText emailInput;
	EditText messageInput;
	private Button sendButton;
	LoadingDialog loadingIndicator;

	public ContactFragment() {
		this.dialog = null;
		this.callButton = null;
		this.tipsView = null;
		this.nameInput = null;
		this.emailInput = null;
		this.messageInput = null;
		this.sendButton = null;
		this.loadingIndicator = null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_contact_form;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The isRegistered check prevents registering twice for the same fragment when its view
		// is created again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		this.loadingIndicator = new LoadingDialog(this.getActivity(), this.getString(R.string.str_sending_feedback));

		bindViews();
		setListeners();
	}

	private void bindViews() {
		this.callButton = (Button) this.rootView.findViewById(R.id.view_contact_call_button);
		FontUtils.applyFont(this.getContext(), this.callButton, FontUtils.mediumFontPath);
		this.tipsView = (TextView) this.rootView.findViewById(R.id.view_contact_tips);
		FontUtils.applyDefaultFont(this.getContext(), this.tipsView);
		this.nameInput = (EditText) this.rootView.findViewById(R.id.view_contact_edittext_name);
		FontUtils.applyDefaultFont(this.getContext(), this.nameInput);
		this.emailInput = (EditText) this.rootView.findViewById(R.id.view_contact_edittext_eamil);
		FontUtils.applyDefaultFont(this.getContext(), this.emailInput);
		this.messageInput = (EditText) this.rootView.findViewById(R.id.view_contact_edittext);
		FontUtils.applyDefaultFont(this.getContext(), this.messageInput);
		this.sendButton = (Button) this.rootView.findViewById(R.id.view_contact_send_button);
		FontUtils.applyFont(this.getContext(), this.sendButton, FontUtils.mediumFontPath);
	}

	private void setListeners() {
		this.callButton.setOnClickListener(new CallClickListener(this));
		this.sendButton.setOnClickListener(new SendClickListener(this));
		this.dialog = DialogUtils.createDialog(R.mipmap.ic_launcher, "", "",
				false, true);
		this.dialog.setPositiveButton(this.getString(R.string.str_ok), new DismissCallback(this));
	}

	/**
	 * Posts to the UI thread because the dialog, the toasts and the loading indicator must be
	 * touched there, while the event handler below runs off it.
	 */
	public void showFeedbackResult(String errorCode) {
		this.getActivity().runOnUiThread(new FeedbackResultTask(this, errorCode));
	}

	// Unregisters this fragment from the event bus.
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Mirrors the guard in onViewCreated, so unregister runs only while the fragment is
		// registered.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * EventBus calls onEventBackgroundThread methods on a background thread, which is why the
	 * result goes through showFeedbackResult. A null event is ignored.
	 */
	public void onEventBackgroundThread(FeedbackEvent event) {
		Logger.logErrorWithCaller("EventFeedbackSent");
		if (event != null) {
			showFeedbackResult(event.resultCode);
		}
	}
}
