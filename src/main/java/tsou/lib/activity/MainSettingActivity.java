package tsou.lib.activity;

import android.app.Activity;

/**
 * 设置（更多）
 */
public class MainSettingActivity extends Activity {
}
