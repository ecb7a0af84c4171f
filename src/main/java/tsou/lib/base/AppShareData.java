/*
 * Holds the signed-in user's id in a static field that any screen can read or write.
 */
package tsou.lib.base;

public class AppShareData {
	/** 登录用户的id，未登录时为"" */
	public static String userId = "";
}
