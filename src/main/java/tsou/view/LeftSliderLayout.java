/*
 * Shows and hides a menu view only by changing its visibility. The open state is read back from
 * that same visibility, so no separate flag can disagree with what is on screen. init must be
 * called before open.
 */
package tsou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 左侧滑出菜单的容器：init指定菜单，open显示，close隐藏
 */
public class LeftSliderLayout extends FrameLayout {
	private View mMenu;

	public interface OnLeftSliderLayoutStateListener {
		void OnLeftSliderLayoutStateChanged(boolean bIsOpen);

		boolean OnLeftSliderLayoutInterceptTouch(MotionEvent ev);
	}

	public LeftSliderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(View menu) {
		mMenu = menu;
	}

	public boolean isOpen() {
		// False before init, and false for INVISIBLE as well as GONE.
		return mMenu != null && mMenu.getVisibility() == View.VISIBLE;
	}

	public void open() {
		// Needs init first: with no menu set this throws NullPointerException, while close does
		// nothing.
		mMenu.setVisibility(View.VISIBLE);
	}

	public void close() {
		if (mMenu != null) {
			// GONE also gives up the menu's layout space instead of just hiding it.
			mMenu.setVisibility(View.GONE);
		}
	}
}
