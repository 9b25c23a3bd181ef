package com.sq.freelaundry.view.adapters;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the app's web pages in the same web view, so that back steps through them.
 */
public class SQWebViewClient extends WebViewClient {

    public SQWebViewClient(Context context) {
        super();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the link in this view and returning true keeps it out of an outside browser.
        view.loadUrl(url);
        return true;
    }
}
