/*
 * Opens channel lists and content items as web pages. Each public method turns its arguments into
 * a port URL and, with a title, passes it to skipToWeb, which starts WebViewShow from the stored
 * context. The three content methods produce the same kind of URL. The tag, chid and info
 * parameters do not affect the result; only id, type and the bean's title are used.
 */
package tsou.lib.util;

import android.content.Context;
import android.content.Intent;

import tsou.lib.activity.WebViewShow;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.NetworkConstant;

/**
 * 页面跳转：栏目列表和内容页都在WebViewShow中打开
 */
public class Skip {
	private Context mContext;

	public Skip(Context context) {
		mContext = context;
	}

	private void skipToWeb(String title, String url) {
		// The context given to the constructor starts the activity, so it must be able to launch
		// activities.
		Intent intent = new Intent(mContext, WebViewShow.class);
		intent.putExtra("ExtraTitle", title);
		intent.putExtra("ExtraHasBack", true);
		intent.putExtra("ExtraWebUrl", url);
		mContext.startActivity(intent);
	}

	private void skipToContent(String id, String type, ImageListBean bean) {
		// For type company and id 6001 the URL ends in port/Content?type=company&id=6001. The bean
		// supplies only the title and must not be null.
		skipToWeb(bean.getTitle(), NetworkConstant.sPortServe() + "Content?type=" + type + "&id=" + id);
	}

	public void skipToListActivity(ChannelBean bean) {
		// A channel with type news and id 103719 gives a URL ending in
		// port/List?type=news&chid=103719, titled with the channel's title.
		skipToWeb(bean.getTitle(), NetworkConstant.sPortServe() + "List?type=" + bean.getType()
				+ "&chid=" + bean.getId());
	}

	public void skipToNewsContentActivity(String id, String type, String tag, String chid,
			ImageListBean bean) {
		// The type sent decides the content URL, not the name of this method.
		skipToContent(id, type, bean);
	}

	public void skipToCompanyContentActivity(String id, String type, String tag, String chid,
			ImageListBean bean, ImageListBean info) {
		skipToContent(id, type, bean);
	}

	public void skipToImageContentActivity(String id, String type, String tag, String chid,
			ImageListBean bean, ImageListBean info) {
		skipToContent(id, type, bean);
	}
}
