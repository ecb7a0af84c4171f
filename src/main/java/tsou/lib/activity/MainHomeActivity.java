/*
 * Opens either the map placeholder or the home page. The home page path records the screen size
 * first and then makes an OtherView the whole content view.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

import tsou.lib.config.StaticConstant;
import tsou.view.OtherView;

/**
 * 首页；Extra为"map"时是地图页。这里没有可用的地图SDK，地图页只是一个只有标题的占位页面。
 */
public class MainHomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ("map".equals(getIntent().getStringExtra("Extra"))) {
			setTitle("地图（占位，无地图SDK）");
			// Returning here skips the screen measurement, so the map screen leaves sWidth and
			// sHeight as they were and sets no content view.
			return;
		}
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// These are set before the page is built. UIResize.scale multiplies by sWidth, so with the
		// default 0 every scaled size would become 0.
		StaticConstant.sWidth = dm.widthPixels;
		StaticConstant.sHeight = dm.heightPixels;
		setContentView(new OtherView(this));
	}
}
