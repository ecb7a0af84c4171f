/*
 * Checked exception that wraps the cause of a failed network request, so callers can handle it.
 */
package luki.base;

/**
 * 网络请求失败时抛出
 */
public class AppException extends Exception {

	public AppException(Throwable cause) {
		super(cause);
	}
}
