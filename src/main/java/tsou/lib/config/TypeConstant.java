/*
 * Content type strings that match the type values used in server URLs.
 */
package tsou.lib.config;

public class TypeConstant {
	public static final String NEWS = "news";
	public static final String COMPANY = "company";
}
