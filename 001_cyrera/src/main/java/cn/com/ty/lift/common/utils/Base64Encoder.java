/*
 * Wraps the JDK Base64 encoder to turn bytes into a standard Base64 string.
 */
package cn.com.ty.lift.common.utils;

import java.util.Base64;

/**
 * <p>
 * base64编码
 * </p>
 */
public class Base64Encoder {

	public String encode ( byte[] data ) {
		return Base64.getEncoder().encodeToString(data);
	}
}
