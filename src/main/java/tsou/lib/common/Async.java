/*
 * Fetches JSON lists from the server on a background thread and reports them on the UI thread.
 * Each public task builds its URL through ServersPort and picks a Gson list type, then hands both
 * to load, which runs a one-off AsyncTask. taskInitAD wraps the caller's listener so the ad layout
 * is filled before the caller hears the result. Request and parse errors never reach the caller as
 * exceptions: they arrive as FAIL with a null list.
 */
package tsou.lib.common;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.widget.MyADLayout;

/**
 * 后台加载列表，在UI线程回报结果
 */
public class Async {
	public enum LoadedFrom {
		NETWORK
	}

	public interface TaskStatusListener<T> {
		void onResult(AsyncResult.ResultType status, T result, Async.LoadedFrom loadedFrom);
	}

	private Context mContext;

	public Async(Context context) {
		mContext = context;
	}

	/**
	 * 加载广告并放入adLayout；请求失败或没有广告时回报FAIL
	 */
	public void taskInitAD(final MyADLayout adLayout, String chid,
			final TaskStatusListener<AsyncResult<ADBean>> listener) {
		// An anonymous TypeToken subclass keeps the element type at runtime, so Gson builds ADBean
		// objects instead of generic maps.
		Type type = new TypeToken<List<ADBean>>() {}.getType();
		// A null chid becomes an empty string, so the URL ends in chid= instead of chid=null.
		load(ServersPort.getInstance().AD_List(chid == null ? "" : chid), type,
				new TaskStatusListener<AsyncResult<ADBean>>() {

			@Override
			public void onResult(AsyncResult.ResultType status, AsyncResult<ADBean> result, LoadedFrom loadedFrom) {
				// Only a non-empty list gets here, because load reports an empty list as FAIL. So
				// setADList can show item 0 at once.
				if (status == AsyncResult.ResultType.SUCCESS) {
					adLayout.setADList(result.list);
				}
				// The caller is told on both outcomes, and after the layout has been filled.
				listener.onResult(status, result, loadedFrom);
			}
		});
	}

	/**
	 * 加载首页栏目
	 */
	public void taskChannelList(TaskStatusListener<AsyncResult<ChannelBean>> listener) {
		// On SUCCESS the list holds at least one ChannelBean.
		load(ServersPort.getInstance().Channel_List(), new TypeToken<List<ChannelBean>>() {}.getType(), listener);
	}

	private <T> void load(final String url, final Type type, final TaskStatusListener<AsyncResult<T>> listener) {
		// doInBackground runs on a worker thread, and onPostExecute runs on the UI thread, so
		// listeners may touch views.
		new AsyncTask<Void, Void, AsyncResult<T>>() {

			@Override
			protected AsyncResult<T> doInBackground(Void... params) {
				AsyncResult<T> result = new AsyncResult<T>();
				try {
					// Any exception, whether an AppException from the request or a parse error
					// from Gson, is printed and leaves list null.
					result.list = new Gson().fromJson(Protocol.getInstance(mContext).getJsonData(url), type);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(AsyncResult<T> result) {
				// A null list and an empty list both count as FAIL. For example, a body of []
				// parses to an empty list and is reported as FAIL, so SUCCESS always means at
				// least one item.
				if (result.list == null || result.list.isEmpty()) {
					listener.onResult(AsyncResult.ResultType.FAIL, result, LoadedFrom.NETWORK);
				} else {
					listener.onResult(AsyncResult.ResultType.SUCCESS, result, LoadedFrom.NETWORK);
				}
			}
		}.execute();
	}
}
