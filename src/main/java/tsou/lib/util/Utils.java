/*
 * Decodes a drawable resource as RGB_565, which uses two bytes per pixel and no alpha. That halves
 * the memory of ARGB_8888, but transparent areas lose their transparency.
 */
package tsou.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class Utils {

	/**
	 * 以RGB_565解码资源图片，省内存
	 */
	public static BitmapDrawable getOptionsDrawable(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return new BitmapDrawable(context.getResources(),
				BitmapFactory.decodeResource(context.getResources(), resId, options));
	}
}
