/*
 * Shows one fixed web page in an embedded WebView, with back, forward and close buttons. onCreate
 * inflates the layout and wires all three buttons to this activity's onClick. It then starts
 * loading the address from pageUrl and configures the view's settings and client. onClick turns
 * each button press into a step back or forward in the view's history, or into closing the screen.
 */
package com.zalrodor.phonebook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

@SuppressLint("SetJavaScriptEnabled")
public class MoreActivity extends Activity implements View.OnClickListener {

	WebView wb;

	private Button backWordBtn, forWordBtn, backBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_layout);

		wb = (WebView) findViewById(R.id.webView1);

		backWordBtn = (Button) findViewById(R.id.backWordBtn);
		forWordBtn = (Button) findViewById(R.id.forwardBtn);
		backBtn = (Button) findViewById(R.id.closeBTN);

		backWordBtn.setOnClickListener(this);
		forWordBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		
		wb.loadUrl(pageUrl());

		wb.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wb.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		final WebSettings webSettings = wb.getSettings();
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUseWideViewPort(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportMultipleWindows(true);
		webSettings
				.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setLightTouchEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		// A plain WebViewClient makes links followed from the page load in this view instead of an
		// external browser, so the back and forward buttons can step through them.
		wb.setWebViewClient(new WebViewClient());
	}

	/** The page that this screen shows. */
	protected String pageUrl() {
		return "http://www.phonebook-host.example/e0015/fonebook/request/more/index.php";
	}

	@Override
	public void onClick(View v) {
		// Clicks from views with any other id match no case and do nothing.
		switch (v.getId()) {
		case R.id.backWordBtn:
			wb.goBack();
			break;

		case R.id.forwardBtn:
			wb.goForward();
			break;

		case R.id.closeBTN:
			finish();
			break;
		}
	}
}
