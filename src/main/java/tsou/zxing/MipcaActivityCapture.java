package tsou.zxing;

import android.app.Activity;

/**
 * 扫描二维码的占位页面：扫描要用摄像头，这里没有，页面只显示标题。
 */
public class MipcaActivityCapture extends Activity {
}
