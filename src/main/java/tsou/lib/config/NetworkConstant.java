/*
 * Server base address, which can change at runtime. Endpoint and image URLs are derived from it.
 */
package tsou.lib.config;

public class NetworkConstant {
	/** 服务器地址 */
	public static String sServer = "http://127.0.0.1:8089/";

	public static String sPortServe() {
		return sServer + "port/";
	}
}
