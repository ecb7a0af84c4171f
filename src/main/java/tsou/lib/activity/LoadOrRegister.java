/*
 * Empty activity holding two task codes that callers send as the int Extra.
 */
package tsou.lib.activity;

import android.app.Activity;

/**
 * 登录/注册的占位页面：登录服务不在本项目中，这个页面不会让任何人登录。
 */
public class LoadOrRegister extends Activity {
	public static final int TASK_HOME = 1;
	public static final int TASK_SPECIAL_PERSONAL = 2;
}
