/*
 * Screen that only takes its title from the launching intent.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hasExtra check keeps the default activity title when no ExtraTitle is sent.
		if (getIntent().hasExtra("ExtraTitle")) {
			setTitle(getIntent().getStringExtra("ExtraTitle"));
		}
	}
}
