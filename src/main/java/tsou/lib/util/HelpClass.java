/*
 * String helper. isEmpty is true for null or zero length, and false for text that is only
 * whitespace.
 */
package tsou.lib.util;

public class HelpClass {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
