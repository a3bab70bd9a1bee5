/*
 * Helpers for copying bean properties. pojoCopy delegates to Commons BeanUtils, while the others
 * use reflection through getter and setter names built from a field name. copy walks the source's
 * declared fields, reads each one through getPojoFieldValue and writes it with setPojoFieldValue.
 * Both of those first check judgePirvateFieldExist, so only fields declared on the object's own
 * class are handled, not inherited ones. Reflection failures in those two methods are printed and
 * swallowed.
 */
package cn.com.ty.lift.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.BigDecimalConverter;
import org.apache.commons.beanutils.converters.DateConverter;

/**
 * <P>
 * pojo工具类
 * </P>
 */
public class PojoUtils {

	private static final String GET_METHOD_PREFIX = "get";
	private static final String SET_METHOD_PREFIX = "set";

	/**
	 * @param dest Object dest目标对象
	 * @param orig Object orig复制对象
	 */
	public static void pojoCopy ( Object dest, Object orig ) {
		try {
			// 注册时间格式，NULL值返回Null
			ConvertUtils.register(new DateConverter(null), Date.class);
			ConvertUtils.register(new BigDecimalConverter(null), BigDecimal.class);
			// 复制对象属性
			BeanUtils.copyProperties(dest, orig);
		} catch ( IllegalAccessException e ) {
			throw new IllegalArgumentException(e);
		} catch ( InvocationTargetException e ) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * 方法作用：得到属性的get方法名
	 *
	 * @param attrName ：属性名
	 */
	public static String attrGetMethodName ( String attrName ) {
		return attrMethodName(GET_METHOD_PREFIX, attrName);
	}

	/**
	 * 方法作用：得到属性的set方法名
	 *
	 * @param attrName ：属性名
	 */
	public static String attrSetMethodName ( String attrName ) {
		return attrMethodName(SET_METHOD_PREFIX, attrName);
	}

	/**
	 * methodNamePrefix为get或set前缀，返回对应的方法名
	 */
	private static String attrMethodName ( String methodNamePrefix, String attrName ) {
		// Upper-cases only the first character, so "name" becomes "getName" or "setName". An empty
		// name throws StringIndexOutOfBoundsException.
		return methodNamePrefix + attrName.substring(0, 1).toUpperCase()
				+ attrName.substring(1);
	}

	/**
	 * 将B对象的属性拷贝到A的属性中(不覆盖)
	 */
	@SuppressWarnings("ALL")
	public static void copy ( Object pojoA, Object pojoB ) {
		Field[] fields = pojoB.getClass().getDeclaredFields();
		if (fields != null && fields.length > 0) {
			for ( Field field : fields ) {
				String fieldName = field.getName();
				Object value = getPojoFieldValue(pojoB, fieldName);
				// Null values and empty strings from pojoB are skipped, so pojoA keeps its own
				// value for those. Any other value replaces pojoA's value.
				if (value != null && !"".equals(value)) {
					setPojoFieldValue(pojoA, fieldName, value);
				}
			}
		}
	}

	/**
	 * 为bean的指定属性进行设值
	 */
	@SuppressWarnings("ALL")
	public static void setPojoFieldValue ( Object pojo, String fieldName, Object fieldValue ) {
		try {
			if (judgePirvateFieldExist(pojo, fieldName)) {
				// The setter is looked up with the field's declared type as its parameter type. A
				// setter taking a different type is not found, and the exception is printed.
				Field field = pojo.getClass().getDeclaredField(fieldName);
				Method setField = pojo.getClass().getMethod(attrSetMethodName(fieldName),
						field.getType());
				setField.invoke(pojo, fieldValue);
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	/**
	 * 为bean的指定属性进行取值
	 */
	@SuppressWarnings("ALL")
	public static Object getPojoFieldValue ( Object pojo, String fieldName ) {
		Object fieldValue = null;
		try {
			if (judgePirvateFieldExist(pojo, fieldName)) {
				Method getField = pojo.getClass()
						.getMethod(attrGetMethodName(fieldName));
				// A null varargs array means the getter is invoked with no arguments.
				fieldValue = getField.invoke(pojo, null);
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return fieldValue;
	}

	/**
	 * 判断为bean的指定属性是否存在，存在返回true，否则返回false
	 */
	@SuppressWarnings("ALL")
	public static boolean judgePirvateFieldExist ( Object pojo,
												   String fieldName ) {
		// getDeclaredFields excludes superclass fields, so inherited properties report false here.
		Field[] fields = pojo.getClass().getDeclaredFields();
		if (fields != null && fields.length > 0) {
			for ( Field field : fields ) {
				if (field.getName().equals(fieldName))
					return true;
			}
		}
		return false;
	}
}
