package cn.com.ty.lift.common.http;

/**
 * @Description: http工具类
 */
public class HttpUtils {
}
