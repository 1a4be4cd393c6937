/*
 * Shows the imprint from ContentManager as HTML with working links, then a developer credit line
 * and a logo button whose clicks are handled by LogoClickListener. onCreate runs the base setup,
 * fills these views and hides the location updater when one exists.
 */
package at.evterel.viennavapeshow.views.info;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.ImageButton;
import android.widget.TextView;

import at.evterel.atlibrary.utils.FontUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.model.Imprint;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.BaseActivity;

public class ImprintActivity extends BaseActivity {

    private void setupNavBar() {
        // set imprint text
        TextView textView = (TextView) findViewById(R.id.view_imprint_text);
        textView.setClickable(true);
        // LinkMovementMethod is what makes the anchors produced by Html.fromHtml respond to taps;
        // without it the links are drawn but do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Read from the cache only; when the imprint has not been loaded yet, the text view keeps
        // its layout text.
        Imprint imp = ContentManager.getInstance().getImprintData();
        if (imp != null) {
            textView.setText(Html.fromHtml(imp.getImprint()));
        }
        FontUtils.applyDefaultFont(getApplicationContext(), textView);

        // set developer credit text
        TextView developerTextView = (TextView) findViewById(R.id.view_imprint_evterel_text);
        developerTextView.setText(getResources().getString(R.string.str_evterel_text));
        FontUtils.applyDefaultFont(getApplicationContext(), developerTextView);

        // set developer logo
        ImageButton logoImageButton = (ImageButton) findViewById(R.id.view_imprint_evterel_logo);
        logoImageButton.setOnClickListener(new LogoClickListener(this));
    }

    @Override
    protected int createShadowDrawable() {
        return R.layout.view_imprint;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.str_impressum);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The slide directions mirror the ones InfoFragment uses when it starts this screen, so
        // going back looks like the reverse move.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupNavBar();
        if (locationUpdater != null) locationUpdater.setVisible(false);
    }
}
