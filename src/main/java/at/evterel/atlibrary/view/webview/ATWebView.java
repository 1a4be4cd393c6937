/*
 * Stacks a single-line title label, a horizontal progress bar and a WebView that fills the
 * remaining height; a WebChromeClient feeds page progress into the bar and the page title into the
 * label.
 */
package at.evterel.atlibrary.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A web page with a toolbar showing its title and a progress bar above it. Links open inside the
 * page.
 */
public class ATWebView extends LinearLayout {

    public TextView toolbar;
    public ProgressBar progressBar;
    public WebView webView;

    public ATWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        toolbar = new TextView(context);
        // 12 dp in pixels; at density 2 this is 24 px on every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        toolbar.setPadding(padding, padding, padding, padding);
        toolbar.setSingleLine(true);
        addView(toolbar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 100 matches the 0 to 100 range that WebChromeClient reports progress in.
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        webView = new WebView(context);
        // Setting any WebViewClient makes the WebView load clicked links itself instead of passing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                toolbar.setText(title);
            }
        });
        // Height 0 with weight 1 gives the page all the height the label and bar leave.
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
