/*
 * Base for page views. The constructor calls initView, then starts loading the channel list. When
 * the load succeeds, the subclass fills mContainer in onDataAttached, and only then is mContainer
 * added to this frame. If the load fails, or onDataAttached throws, the frame stays empty.
 */
package tsou.lib.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;

/**
 * 页面基类：子类在initView中建好mContainer，栏目列表加载成功后交给onDataAttached，再显示mContainer
 */
public abstract class BaseView extends FrameLayout implements View.OnClickListener {
	protected Context mContext;
	protected View mContainer;
	protected Async mCommonAsyncTask;

	public BaseView(Context context) {
		super(context);
		mContext = context;
		// Created before initView, so subclasses can already use it there.
		mCommonAsyncTask = new Async(context);
		// initView runs inside this constructor, before the subclass's field initializers and
		// constructor body. It must not rely on them, and it must set mContainer, which the
		// callback adds later.
		initView();
		// Each construction starts its own load. The result arrives later on the UI thread.
		mCommonAsyncTask.taskChannelList(new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {

			@Override
			public void onResult(AsyncResult.ResultType status, AsyncResult<ChannelBean> result, Async.LoadedFrom loadedFrom) {
				// FAIL shows nothing, and no retry is made.
				if (status == AsyncResult.ResultType.SUCCESS) {
					try {
						onDataAttached(result);
						// The view is added only after the data is attached, so the page appears
						// already filled.
						addView(mContainer);
					} catch (Exception e) {
						// An exception here skips addView, so a partly built page stays hidden.
						e.printStackTrace();
					}
				}
			}
		});
	}

	protected abstract void initView();

	protected abstract void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception;

	protected View inflate(int resource, ViewGroup root) {
		return LayoutInflater.from(mContext).inflate(resource, root);
	}

	@Override
	public void onClick(View v) {
	}

	public void startActivity(Intent intent) {
		mContext.startActivity(intent);
	}

	/**
	 * Casts the context, so this throws ClassCastException unless the view was created with an
	 * Activity.
	 */
	public void startActivityForResult(Intent intent, int requestCode) {
		((Activity) mContext).startActivityForResult(intent, requestCode);
	}
}
