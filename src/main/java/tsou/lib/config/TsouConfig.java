/*
 * Global search flag. The home menu tests expect the menu search to set it to true.
 */
package tsou.lib.config;

public class TsouConfig {
	public static boolean IS_MENU_SEARCH_ALL = false;
}
