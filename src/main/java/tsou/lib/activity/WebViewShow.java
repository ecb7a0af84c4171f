/*
 * Shows one web page. A new WebView becomes the entire content view and loads the URL from the
 * launching intent.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 网页：标题ExtraTitle，加载ExtraWebUrl
 */
public class WebViewShow extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skip.skipToWeb puts both ExtraTitle and ExtraWebUrl on the intent before it starts this
		// screen.
		setTitle(getIntent().getStringExtra("ExtraTitle"));
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("ExtraWebUrl"));
	}
}
