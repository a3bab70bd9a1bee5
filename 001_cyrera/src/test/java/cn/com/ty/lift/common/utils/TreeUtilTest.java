/*
 * Checks that TreeUtil.listToTree links a flat list into a tree by matching each parentId to an
 * id, with 0 marking the roots.
 */
package cn.com.ty.lift.common.utils;

import cn.com.ty.lift.common.model.BaseTree;
import lombok.Getter;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class TreeUtilTest {

	@Getter
	public static class Area extends BaseTree {
		private final Long id;
		private final Long parentId;

		Area(Long id, Long parentId) {
			this.id = id;
			this.parentId = parentId;
		}
	}

	@Test
	void flatListBecomesTree() {
		Area province = new Area(1L, 0L), cityA = new Area(2L, 1L), cityB = new Area(3L, 1L), district = new Area(4L, 3L);

		// Children keep input order: cityB comes before cityA in the list, so it is also first
		// under province.
		List roots = TreeUtil.listToTree(List.of(district, cityB, province, cityA), "parentId", 0L, "id");
		assertEquals(List.of(province), roots);
		assertEquals(List.of(cityB, cityA), province.getChildren());
		assertEquals(List.of(district), cityB.getChildren());
		// Leaves keep a null children list rather than an empty one.
		assertNull(cityA.getChildren());
		assertNull(district.getChildren());
	}
}
