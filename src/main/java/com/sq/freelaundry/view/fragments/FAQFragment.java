package com.sq.freelaundry.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.flurry.android.FlurryAgent;
import com.sq.freelaundry.R;
import com.sq.freelaundry.Values;
import com.sq.freelaundry.view.adapters.SQWebViewClient;
import com.sq.freelaundry.view.elements.SQWebView;

/**
 * A fragment that displays a web view showing the FAQ page 
 *
 */
public class FAQFragment extends Fragment implements Values, View.OnKeyListener {

	/**
	 * FAQ page in a web view, where back steps through the page history.
	 */
	private View view;
	private WebView webView;
	String url = "http://www.wellness-portal.example/faq.html";


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
		super.onCreateView(inflater, vg, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_faq, vg, false);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(this);

		webView = (SQWebView) view.findViewById(R.id.webview_faq);
		webView.setWebViewClient(new SQWebViewClient(getActivity()));
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true); // enable javascript

		return view;

	}

	@Override
	public void onStart() {
		super.onStart();
		// The page reloads on every start, so the page that was last viewed is not kept.
		webView.loadUrl(url);

		FlurryAgent.logEvent("User_Opened_FAQ",true);
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.endTimedEvent("User_Opened_FAQ");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}


	/**
	 * Detect user pressing back button
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// The back key is consumed only while the web view can go back. Otherwise the normal back
		// navigation runs. One press is one page: only the key's press goes back, not its release.
		boolean back = false;
		if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ){
			if( webView != null ){
				if( webView.canGoBack() ){

					webView.goBack();
					back = true;
				}
			}
		}
		return back;
	}
}
