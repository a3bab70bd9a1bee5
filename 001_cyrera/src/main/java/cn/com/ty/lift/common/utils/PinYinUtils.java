/*
 * Converts Chinese text to pinyin with pinyin4j, either as full tone-free syllables or as one
 * initial letter per character, and optionally upper-cases the result. The four public methods
 * each call one private routine with two flags. They therefore share its edge cases: null or empty
 * input, and input with no convertible characters, both return null.
 */
package cn.com.ty.lift.common.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * <p>
 * 拼音工具类
 * </p>
 */
public class PinYinUtils {
	private final static String ToneNumber = "\\d";
	private final static String EmptyChar = "";


	/**
	 * 获取首字母
	 *
	 * @param chinese
	 * @return 首字母
	 */
	public static String toFirstChar ( String chinese ) {
		return toHanyuPinyinString(chinese, false, false);
	}

	/**
	 * 获取首字母（大写）
	 *
	 * @param chinese
	 * @return 大写的首字母
	 */
	public static String toFirstCharUpper ( String chinese ) {
		return toHanyuPinyinString(chinese, false, true);
	}

	/**
	 * 获取汉字的全拼
	 *
	 * @param chinese
	 * @return 全拼
	 */
	public static String toPinYin ( String chinese ) {
		return toHanyuPinyinString(chinese, true, false);
	}

	/**
	 * 获取大写汉字的全拼
	 *
	 * @param chinese
	 * @return 大写的全拼
	 */
	public static String toPinYinUpper ( String chinese ) {
		return toHanyuPinyinString(chinese, true, true);
	}


	/**
	 * 将字符串转换成拼音
	 *
	 * @param chinese 字符串
	 * @return 拼音
	 */
	private static String toHanyuPinyinString ( String chinese, boolean isfull, boolean toUpperCase ) {
		String result = null;
		// Null and "" return null rather than an empty string.
		if (null == chinese || chinese.equals("")) {
			return result;
		}
		char[] charArray = chinese.toCharArray();
		StringBuffer sb = new StringBuffer();
		if (isfull) {
			for (char ch : charArray) {
				String[] stringArray = PinyinHelper.toHanyuPinyinStringArray(ch);
				// pinyin4j returns null for characters that are not Chinese, such as digits or
				// Latin letters, so they are dropped. For example, "张3" gives "zhang".
				if (null != stringArray && stringArray.length > 0) {
					// Only the first reading of a character with several readings is used, and its
					// tone digit is removed, so "zhang1" becomes "zhang".
					sb.append(stringArray[0].replaceAll(ToneNumber, EmptyChar));
				}
			}
		} else {
			for (char ch : charArray) {
				String[] stringArray = PinyinHelper.toHanyuPinyinStringArray(ch);
				if (null != stringArray && stringArray.length > 0) {
					// Takes the first letter of the first reading, so "张三" gives "zs".
					sb.append(stringArray[0].charAt(0));
				}
			}
		}

		// The result stays null when no character was converted.
		if (sb.length() > 0) {
			result = sb.toString();
			if (toUpperCase) {
				result = result.toUpperCase();
			}
		}
		return result;
	}

	private PinYinUtils () {
	}
}
