/*
 * Builds endpoint URLs by adding a path and query to the port root. The root is read again on each
 * call, so a change to NetworkConstant.sServer takes effect at once.
 */
package tsou.lib.util;

import tsou.lib.config.NetworkConstant;

/**
 * 服务器接口地址
 */
public class ServersPort {
	private static ServersPort instance = new ServersPort();

	public static ServersPort getInstance() {
		return instance;
	}

	public String Channel_List() {
		// The URL is the server address followed by port/Channel_List.
		return NetworkConstant.sPortServe() + "Channel_List";
	}

	public String AD_List(String chid) {
		// The chid is added as given. For chid 5 the URL ends in port/AD_List?chid=5.
		return NetworkConstant.sPortServe() + "AD_List?chid=" + chid;
	}

	public String News_List(String chid, int size) {
		// For chid 7 and size 3 the URL ends in News_List?chid=7&size=3.
		return NetworkConstant.sPortServe() + "News_List?chid=" + chid + "&size=" + size;
	}

	public String Company_List(String chid, int size) {
		return NetworkConstant.sPortServe() + "Company_List?chid=" + chid + "&size=" + size;
	}
}
