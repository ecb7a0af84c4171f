/*
 * Scales sizes and margins from a layout drawn 640 pixels wide to the real screen width, then
 * writes them back as layout params. Each public method casts the view's current params to the
 * layout type in its name. So the view must already have params of that type, and
 * StaticConstant.sWidth must be set by MainHomeActivity beforehand, or every value scales to 0.
 */
package tsou.lib.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import tsou.lib.config.StaticConstant;

/**
 * 按640像素宽的设计图，把尺寸和边距换算到屏幕宽度StaticConstant.sWidth
 */
public class UIResize {

	private static int scale(int size) {
		// Multiplying before dividing keeps precision in integer math. At a width of 1080, 100
		// becomes 100*1080/640 = 168, with 168.75 truncated.
		return size * StaticConstant.sWidth / 640;
	}

	private static void resize(View view, ViewGroup.LayoutParams params, int width, int height) {
		params.width = scale(width);
		// Height is scaled by width, not by sHeight, so the aspect ratio from the design is kept.
		params.height = scale(height);
		// Setting the params again makes the view lay itself out anew. Changing the fields alone
		// would not.
		view.setLayoutParams(params);
	}

	public static void setLinearResizeUINew2(View view, int width, int height) {
		// The cast throws ClassCastException when the params are not LinearLayout.LayoutParams,
		// and null params make resize throw NullPointerException.
		resize(view, (LinearLayout.LayoutParams) view.getLayoutParams(), width, height);
	}

	public static void setRelativeResizeUINew2(View view, int width, int height) {
		resize(view, (RelativeLayout.LayoutParams) view.getLayoutParams(), width, height);
	}

	public static void setRelativeResizeUINew3(View view, int width, int height) {
		setRelativeResizeUINew2(view, width, height);
	}

	public static void setLinearUIMargin(View view, int left, int top, int right, int bottom) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		// All four margins scale the same way. At a width of 320, a margin of 10 becomes 5.
		params.setMargins(scale(left), scale(top), scale(right), scale(bottom));
		view.setLayoutParams(params);
	}

	public static void setRelativeUIMargin(View view, int left, int top, int right, int bottom) {
		// Same as the linear version, but for views inside a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		params.setMargins(scale(left), scale(top), scale(right), scale(bottom));
		view.setLayoutParams(params);
	}
}
