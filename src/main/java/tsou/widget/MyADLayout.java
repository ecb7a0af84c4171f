/*
 * Shows one ad image at a time in a full-size XImageView and keeps a row of radio dots in step
 * with the current index. setADList must be called first with a non-empty list. Then newPointShow
 * builds the dots from the parent view, and openAutoScroll moves to the next ad on a repeating
 * timer. Both read mList.
 */
package tsou.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

import tsou.activity.jingmenshenghuoquan.R;
import tsou.lib.bean.ADBean;

/**
 * 广告位：一次显示一张广告图，gallery_point_linear中每条广告一个圆点
 */
public class MyADLayout extends FrameLayout {
	/**
	 * Milliseconds between changes: 4 seconds.
	 */
	private static final long SCROLL_DELAY = 4000;
	private List<ADBean> mList;
	private int mCurrent;
	private XImageView mImage;
	private RadioGroup mPoints;
	/**
	 * Created on the thread that builds the view, normally the UI thread, so the scroll runnable
	 * changes views on that thread.
	 */
	private Handler mHandler = new Handler();

	public MyADLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mImage = new XImageView(context, null);
		// FIT_XY stretches the image to fill the frame and does not keep its aspect ratio.
		mImage.setScaleType(XImageView.ScaleType.FIT_XY);
		addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setADList(List<ADBean> list) {
		mList = list;
		// Every new list starts again from the first ad.
		show(0);
	}

	private void show(int index) {
		mCurrent = index;
		mImage.setImageURL(mList.get(index).getLogo());
		// Dots are optional. Until newPointShow has run, show only changes the image.
		if (mPoints != null) {
			((RadioButton) mPoints.getChildAt(index)).setChecked(true);
		}
	}

	/**
	 * 每条广告一个圆点，当前的选中
	 */
	public void newPointShow() {
		// Looks up the dot group through the parent, so this layout must already sit in a parent
		// that contains gallery_point_linear.
		mPoints = (RadioGroup) ((View) getParent()).findViewById(R.id.gallery_point_linear);
		// Clearing first keeps repeated calls from stacking dots. Two ads always give two dots.
		mPoints.removeAllViews();
		for (int i = 0; i < mList.size(); i++) {
			RadioButton point = new RadioButton(getContext());
			// The dots only indicate position; tapping one does not change the ad.
			point.setClickable(false);
			mPoints.addView(point);
		}
		// The new buttons start unchecked, so the current dot is checked again.
		show(mCurrent);
	}

	/**
	 * 每隔几秒换下一张
	 */
	public void openAutoScroll() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Wraps around. With 3 ads the index goes 0, 1, 2, 0.
				show((mCurrent + 1) % mList.size());
				// The runnable posts itself again, so each call to openAutoScroll starts another
				// chain that keeps running.
				mHandler.postDelayed(this, SCROLL_DELAY);
			}
		}, SCROLL_DELAY);
	}
}
