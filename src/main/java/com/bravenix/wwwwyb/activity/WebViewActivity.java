/*
 * Builds a WebView in code, places it in li_webview and loads the url extra into it. The chrome
 * client drives the progress bar and puts the page title in the title bar. The web client keeps
 * followed links in this view. The finished button and the system back key both go through goBack,
 * so they step back through the page history before the screen closes.
 */
package com.bravenix.wwwwyb.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;

/**
 * Shows the page given in the extra "url" (from AboutUsActivity). The title is the page's own.
 */
public class WebViewActivity extends BaseActivity {
	TextView title, finished;
	ProgressBar myProgressBar;
	LinearLayout li_webview;
	WebView webView;

	@Override
	public int getConentLayout() {
		return R.layout.activity_basewebview2;
	}

	@Override
	public void ininlayout() {
		title = (TextView) findViewById(R.id.title);
		finished = (TextView) findViewById(R.id.finished);
		myProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
		li_webview = (LinearLayout) findViewById(R.id.li_webview);
		finished.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
			}
		});

		// The layout has no WebView id; the WebView is made here and fills li_webview.
		webView = new WebView(this);
		li_webview.addView(webView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Without JavaScript enabled, scripts on the loaded pages would not run.
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open in this WebView rather than in a browser.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true tells the WebView that this handler took the navigation, which it
				// does by loading the url into the same view.
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				myProgressBar.setProgress(newProgress);
				// The bar hides at 100 and shows again at any lower value, so it reappears each
				// time a followed link starts loading.
				myProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
			}

			@Override
			public void onReceivedTitle(WebView view, String pageTitle) {
				title.setText(pageTitle);
			}
		});

		// An about-us entry may have no url; the page then stays empty.
		String url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		} else {
			// With nothing loaded, the chrome client never reports progress, so the bar is hidden
			// here by hand.
			myProgressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	/**
	 * Steps back in the page history first; closes the screen when there is none.
	 */
	private void goBack() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			MyApplication.finishTarget(WebViewActivity.class);
			finish();
		}
	}
}
