/*
 * Checks that PageRequest turns its page number and size into a MyBatis-Plus IPage.
 */
package cn.com.ty.lift.common.model;

import com.baomidou.mybatisplus.core.metadata.IPage;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class PageRequestTest {

	static class LiftQuery extends PageRequest {
	}

	@Test
	void pageCarriesNumberAndSizeOrDefaults() {
		LiftQuery query = new LiftQuery();
		query.setPageNum(3);
		query.setPageSize(20);
		IPage<Object> page = query.getPage();
		assertEquals(3, page.getCurrent());
		assertEquals(20, page.getSize());

		// A zero page and a negative size fall back to page 1 and size 10.
		query.setPageNum(0);
		query.setPageSize(-5);
		page = query.getPage();
		assertEquals(1, page.getCurrent());
		assertEquals(10, page.getSize());
	}
}
