/*
 * Shows the terms of service held by ContentManager as HTML text with tappable links. onCreate
 * fills the text after the base setup and then hides the location updater if there is one.
 */
package at.evterel.viennavapeshow.views.info;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import at.evterel.atlibrary.utils.FontUtils;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.model.TermsResponse;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.BaseActivity;

public class AgbsActivity extends BaseActivity {

    private void setupNavBar() {
        TextView textView = (TextView) findViewById(R.id.view_agbs_text_view);
        textView.setClickable(true);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Only the cached terms are read and nothing is fetched here, so when they are null the
        // view keeps whatever text the layout gives it.
        TermsResponse temrs = ContentManager.getInstance().getTerms();
        if (temrs != null) {
            textView.setText(Html.fromHtml(temrs.getTos()));
        }
        FontUtils.applyDefaultFont(getApplicationContext(), textView);
    }

    @Override
    protected int createShadowDrawable() {
        return R.layout.view_agbs;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.str_agbs);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Finishing and then overriding the transition plays the reverse of the slide that
        // InfoFragment uses when it opens this screen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupNavBar();
        if (locationUpdater != null) locationUpdater.setVisible(false);
    }
}
