/*
 * Checks initials and full pinyin for Chinese text, in lower and upper case.
 */
package cn.com.ty.lift.common.utils;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class PinYinUtilsTest {

	@Test
	void chineseGivesInitialsAndFullPinyin() {
		assertEquals("zg", PinYinUtils.toFirstChar("中国"));
		assertEquals("ZG", PinYinUtils.toFirstCharUpper("中国"));
		assertEquals("zhongguo", PinYinUtils.toPinYin("中国"));
		assertEquals("ZHONGGUO", PinYinUtils.toPinYinUpper("中国"));
		// Non-Chinese characters are skipped, so "A1电梯" yields only "dt".
		assertEquals("dt", PinYinUtils.toFirstChar("A1电梯"));
	}

	@Test
	void noChineseGivesNull() {
		// Null, empty or wholly non-Chinese input gives null rather than an empty string.
		assertNull(PinYinUtils.toPinYin(null));
		assertNull(PinYinUtils.toFirstChar(""));
		assertNull(PinYinUtils.toPinYinUpper("lift-01"));
	}
}
