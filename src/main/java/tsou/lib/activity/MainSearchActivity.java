package tsou.lib.activity;

import android.app.Activity;

/**
 * 搜索
 */
public class MainSearchActivity extends Activity {
}
