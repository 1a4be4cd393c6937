/*
 * Builds its whole layout in code in onCreateView: a header of icon and title, the message, an
 * optional custom view, then a row of buttons. Button labels and actions sit in two parallel lists
 * filled before show; onCreateView pairs them by index and wires each Button to its Runnable.
 * applyTexts copies icon, title and message into the built views and hides empty parts; setTitle
 * and setMessage call it, so a visible dialog updates at once, while before the views exist the
 * values wait for the next onCreateView.
 */
package at.evterel.atlibrary.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import at.evterel.atlibrary.utils.ScreenUtils;

/**
 * Dialog with an icon, a title, a message (or a custom view) and a row of buttons. A button only
 * calls its listener with this dialog; the listener decides whether to dismiss it. Title and
 * message may be changed before each show of the same instance.
 */
public class AlertDialogFragment extends BaseDialog {

    /**
     * 0 means no icon; applyTexts then hides the icon view.
     */
    private int iconRes = 0;
    private String title = "";
    private String message = "";
    private View customView = null;
    private boolean noButtons = false;

    /**
     * Kept parallel: every adder changes both lists at the same index, so label i always belongs
     * to action i.
     */
    private final List<String> buttonTexts = new ArrayList<>();
    private final List<Runnable> buttonActions = new ArrayList<>();

    /**
     * Null until onCreateView runs; applyTexts treats a null iconView as not built yet.
     */
    private ImageView iconView;
    private TextView titleView;
    private TextView messageView;

    /**
     * The values live only in fields, not in the fragment arguments; BaseDialog drops copies the
     * system recreates. touchOutside must be set here because BaseDialog reads it when it creates
     * the Dialog.
     */
    public static AlertDialogFragment newInstance(int iconRes, String title, String message, boolean cancelable, boolean touchOutside) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.iconRes = iconRes;
        dialog.title = title;
        dialog.message = message;
        dialog.setCancelable(cancelable);
        dialog.touchOutside = touchOutside;
        return dialog;
    }

    public AlertDialogFragment setTitle(String title) {
        this.title = title;
        applyTexts();
        return this;
    }

    public AlertDialogFragment setMessage(String message) {
        this.message = message;
        applyTexts();
        return this;
    }

    /**
     * Shown below the message (which is empty for view dialogs), so the caller keeps access to its
     * input fields.
     */
    public void setCustomView(View view) {
        customView = view;
    }

    public void setNoButtons(boolean noButtons) {
        this.noButtons = noButtons;
    }

    public void setPositiveButton(String text, DialogCallback callback) {
        // Goes to the end of the list, the same as addButton.
        addButton(text, callback);
    }

    public void setPositiveButton(String text, final DialogButtonListener listener) {
        buttonTexts.add(text);
        buttonActions.add(() -> listener.onButtonClick(this));
    }

    /**
     * The negative button goes first (left of the others).
     */
    public void setNegativeButton(String text, final DialogCancelListener listener) {
        // Inserting at 0 in both lists keeps them aligned. Example: addButton "OK", then
        // setNegativeButton "Cancel" gives ["Cancel", "OK"]; a second negative button would go
        // before "Cancel".
        buttonTexts.add(0, text);
        buttonActions.add(0, () -> listener.onCancel(this));
    }

    public void addButton(String text, final DialogCancelListener listener) {
        // Unlike setNegativeButton, this cancel-style button is appended at the end.
        buttonTexts.add(text);
        buttonActions.add(() -> listener.onCancel(this));
    }

    public void addButton(String text, final DialogCallback callback) {
        buttonTexts.add(text);
        buttonActions.add(() -> {
            callback.onConfirm(this);
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = (int) ScreenUtils.dpToPixels(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);
        root.setBackgroundColor(backgroundColor);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        int iconSize = (int) ScreenUtils.dpToPixels(context, 40);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        header.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.DKGRAY);
        titleView.setPadding(padding / 2, 0, 0, 0);
        header.addView(titleView);
        root.addView(header);

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setPadding(0, padding / 2, 0, 0);
        root.addView(messageView);

        if (customView != null) {
            // A re-shown instance gets a new root; the view leaves the old one first.
            if (customView.getParent() != null) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            root.addView(customView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setGravity(Gravity.END);
        // Buttons are added in list order and the row's END gravity packs them to the right, so
        // the first entry is the leftmost.
        for (int i = 0; i < buttonTexts.size(); i++) {
            final Runnable action = buttonActions.get(i);
            Button button = new Button(context);
            button.setText(buttonTexts.get(i));
            // A click only runs the stored action; nothing here dismisses the dialog.
            button.setOnClickListener(v -> action.run());
            buttonRow.addView(button);
        }
        // The buttons are still built when hidden; the row just takes no space.
        buttonRow.setVisibility(noButtons || buttonTexts.isEmpty() ? View.GONE : View.VISIBLE);
        root.addView(buttonRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Runs now that the views exist, so values set before show appear in the new layout.
        applyTexts();
        return root;
    }

    /**
     * An icon of 0 or an empty title or message hides that part.
     */
    private void applyTexts() {
        // Before onCreateView there is nothing to update; the fields keep the values.
        if (iconView == null) {
            return;
        }
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
        iconView.setVisibility(iconRes != 0 ? View.VISIBLE : View.GONE);
        // The header row itself is hidden only when there is neither an icon nor a title.
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        ((View) titleView.getParent()).setVisibility(iconRes == 0 && TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }
}
