/*
 * Result of a list load. The SUCCESS or FAIL status travels beside it as a separate argument.
 */
package tsou.lib.bean;

import java.util.List;

public class AsyncResult<T> {
	public enum ResultType {
		SUCCESS, FAIL
	}

	public List<T> list;
}
