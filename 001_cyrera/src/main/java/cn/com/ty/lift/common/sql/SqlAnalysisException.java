/*
 * Unchecked exception for SQL analysis failures, with constructors for a message, a cause, or
 * both, so callers need not declare it.
 */
package cn.com.ty.lift.common.sql;

/**
 * <p>
 * SQL解析异常
 * </p>
 */
public class SqlAnalysisException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * 带有message参数的构造器
	 *
	 * @param message
	 */
	public SqlAnalysisException (String message) {
		super(message);
	}

	/**
	 * 带有cause参数的构造器
	 *
	 * @param cause
	 */
	public SqlAnalysisException (Throwable cause) {
		super(cause);
	}

	public SqlAnalysisException (String message, Throwable cause) {
		super(message, cause);
	}
}
