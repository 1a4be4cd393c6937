/*
 * Full-screen activity that shows a page in an ATWebView with its toolbar and progress bar hidden,
 * plus a close button of its own. The address comes from the intent's "URL" extra, and a default
 * applies when the extra is missing. The close button and the back key both finish with the same
 * slide transition.
 */
package at.evterel.viennavapeshow.views;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;

import at.evterel.atlibrary.activity.ShadowActivity;
import at.evterel.atlibrary.utils.ButtonBackgrounds;
import at.evterel.atlibrary.utils.ColorUtils;
import at.evterel.atlibrary.utils.SdkVersion;
import at.evterel.atlibrary.view.webview.ATWebView;
import at.evterel.viennavapeshow.R;

/**
 * file: WebView.java
 */
public class WebView extends ShadowActivity
{
  private ATWebView webView;
  private String    url = "http://www.hotel.example/";
  private ImageView closeButton;

  /**
   * onBackPressed
   */
  @Override
  public void onBackPressed()
  {
    // super is not called here; the activity finishes directly with the slide transition, the same
    // one the close button plays.
    finish();
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }

  /**
   * onCreate
   */
  @Override
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  protected void onCreate(Bundle savedInstanceState)
  {
    // Window features must be requested before super.onCreate sets up the content, or Android
    // rejects the request.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);

    setContentLayout(R.layout.view_webview);

    Intent intent = getIntent();
    if (intent != null)
    {
      // getStringExtra returns null when the extra is absent, which is why the default is set
      // again before loading.
      url = intent.getStringExtra("URL");
    }

    titleBar.setVisibility(View.GONE);

    closeButton = (ImageView) findViewById(R.id.web_view_close_button);
    // Builds the button's selector background from white with an alpha prefix.
    closeButton.setBackgroundDrawable(ButtonBackgrounds.createSelectorBackground(ColorUtils.parseColorWithPrefix("#FFFFFF", "#4D"), 0.0f));
    closeButton.setOnClickListener(new WebViewBackListener(this));

    webView = (ATWebView) findViewById(R.id.web_view);
    webView.toolbar.setVisibility(View.GONE);
    webView.progressBar.setVisibility(View.GONE);

    WebSettings settings = webView.webView.getSettings();
    settings.setSupportZoom(true);
    settings.setBuiltInZoomControls(true);

    // setDisplayZoomControls exists only above API 10, matching the TargetApi annotation; with it,
    // pinch zoom works while the on-screen zoom buttons stay hidden.
    if (SdkVersion.getSdkVersion() > 10)
    {
      settings.setDisplayZoomControls(false);
    }

    // Keeps the scrollbars shown instead of letting them fade.
    webView.webView.setScrollbarFadingEnabled(false);

    if (url == null)
    {
      url = "http://www.hotel.example/";
    }

    webView.loadUrl(url);
  }
}
