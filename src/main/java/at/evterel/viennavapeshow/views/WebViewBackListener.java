/*
 * Click handler for the WebView close button: it finishes the activity with the same slide
 * transition as its onBackPressed.
 */
package at.evterel.viennavapeshow.views;

import android.view.View;

import at.evterel.viennavapeshow.R;

class WebViewBackListener implements View.OnClickListener
{
  final WebView webView;

  WebViewBackListener(WebView webView)
  {
    this.webView = webView;
  }

  @Override
  public void onClick(View view)
  {
    webView.finish();
    webView.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }
}
