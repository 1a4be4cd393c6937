/*
 * Builds its layout in code in onCreateView from what the setters stored: a row of optional icon,
 * optional spinner and the message, with an OK button below when showButtons is set. Only
 * setMessage reaches a view already built; setShowProgress, setShowButtons and setColor take
 * effect at the next onCreateView. The OK button calls dismiss, which clears BaseDialog's shown
 * flag, while cancelListener runs only when the dialog is cancelled.
 */
package at.evterel.atlibrary.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import at.evterel.atlibrary.utils.ScreenUtils;

/**
 * A message with an optional spinner (e.g. "Loading...") and an optional OK button that closes it.
 */
public class MessageDialog extends BaseDialog {

    /**
     * Has no setter here; 0 means no ImageView is added at all.
     */
    int iconRes = 0;
    private String message = "";
    private boolean showProgress = false;
    /**
     * True by default, so a loading dialog has to turn it off to show no OK button.
     */
    private boolean showButtons = true;
    private int color = Color.DKGRAY;
    private DialogInterface.OnCancelListener cancelListener = null;

    private TextView messageView;

    public void setMessage(String message) {
        this.message = message;
        // Before onCreateView the text is only stored and is set when the view is built.
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setShowButtons(boolean showButtons) {
        this.showButtons = showButtons;
    }

    /**
     * Colour of the message text.
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Called when the user cancels the dialog (back key or outside tap, where cancelable).
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The DialogFragment's own cancel handling runs before the caller's listener, which
        // receives the same DialogInterface.
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = (int) ScreenUtils.dpToPixels(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(backgroundColor);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        if (iconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            int size = (int) ScreenUtils.dpToPixels(context, 40);
            row.addView(icon, new LinearLayout.LayoutParams(size, size));
        }
        if (showProgress) {
            // A ProgressBar built with the default style shows an indeterminate spinning circle.
            row.addView(new ProgressBar(context));
        }
        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setTextColor(color);
        // The left padding separates the text from the icon or spinner, and applies even when
        // neither is there.
        messageView.setPadding(padding, 0, 0, 0);
        messageView.setText(message);
        row.addView(messageView);
        root.addView(row);

        if (showButtons) {
            Button ok = new Button(context);
            ok.setText(android.R.string.ok);
            // Dismiss, not cancel, so pressing OK does not call cancelListener.
            ok.setOnClickListener(v -> dismiss());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // END gravity inside the vertical root puts the button on the right edge.
            params.gravity = Gravity.END;
            root.addView(ok, params);
        }
        return root;
    }
}
