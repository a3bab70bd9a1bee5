/*
 * Unchecked exception with an optional message and cause, so throwing it needs no throws clause.
 */
package cyrera.judge;

/**
 * 断言错误
 *
 *
 */
public class JudgeException extends RuntimeException {
    public JudgeException() {
        super();
    }

    public JudgeException(String message) {
        super(message);
    }

    public JudgeException(String message, Throwable cause) {
        super(message, cause);
    }
}
