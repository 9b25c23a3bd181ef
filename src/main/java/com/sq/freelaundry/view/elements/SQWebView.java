/*
 * A WebView that checks for a data connection before loading a URL. Without a connection it shows
 * a long toast and leaves the current page unchanged. Only the one-argument loadUrl goes through
 * this check.
 */
package com.sq.freelaundry.view.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.Toast;

import com.sq.freelaundry.util.GeneralUtils;

public class SQWebView extends WebView {

    /**
     * Kept for the connection check and the toast.
     */
    private Context context;

    public SQWebView(Context context) {
        super(context);
        this.context = context;
    }

    public SQWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SQWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void loadUrl(String url) {
        // Checked on every call, so a connection lost after creation is still caught at load time.
        if (GeneralUtils.checkDataConnection(context))
            super.loadUrl(url);
        else
            Toast.makeText(context, "No Data Connection. Please connect to the internet.", Toast.LENGTH_LONG).show();
    }
}
