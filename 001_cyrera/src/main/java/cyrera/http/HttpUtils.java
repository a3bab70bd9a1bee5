/*
 * Declares the HttpUtils class, which holds no fields or methods.
 */
package cyrera.http;

public class HttpUtils {
}
