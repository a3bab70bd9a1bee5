/*
 * Checks the ProjectUtils helpers. They parse comma-separated ids, group and index bean lists by a
 * property named as a string, drop duplicates in place and turn nested maps into StatisticsKVModel
 * lists.
 */
package cn.com.ty.lift.common.utils;

import cn.com.ty.lift.common.model.StatisticsKVModel;
import lombok.AllArgsConstructor;
import lombok.Data;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class ProjectUtilsTest {

	@Data
	@AllArgsConstructor
	public static class Lift {
		private Long id;
		private String area;
	}

	@Test
	void idsAreParsed() {
		// Ids split on bare commas and blank input gives an empty list, while a space after a
		// comma fails to parse.
		assertEquals(List.of(1L, 2L, 3L), ProjectUtils.getLongIdFromIds("1,2,3"));
		assertEquals(List.of(), ProjectUtils.getLongIdFromIds(" "));
		assertThrows(NumberFormatException.class, () -> ProjectUtils.getLongIdFromIds("1, 2"));
	}

	@Test
	void listsAreGroupedCollectedAndDeduplicated() {
		// c and d share id 3 so that the keyed map has a collision.
		Lift a = new Lift(1L, "东区"), b = new Lift(2L, "西区"), c = new Lift(3L, "东区"), d = new Lift(3L, "北区");
		List<Lift> lifts = List.of(a, b, c, d);

		// Groups keep list order, so 东区 holds a then c.
		Map grouped = ProjectUtils.attrToListMap(lifts, "area");
		assertEquals(List.of(a, c), grouped.get("东区"));
		assertEquals(List.of(b), grouped.get("西区"));
		// One bean is kept per key, the last one seen, so id 3 maps to d and the map has 3
		// entries.
		Map byId = ProjectUtils.attrToObjMap(lifts, "id");
		assertEquals(3, byId.size());
		assertSame(d, byId.get(3L));
		// getAttrList keeps duplicates and order; an unknown property gives an empty list.
		assertEquals(List.of(1L, 2L, 3L, 3L), ProjectUtils.getAttrList(lifts, "id"));
		assertEquals(List.of(), ProjectUtils.getAttrList(lifts, "missing"));

		// Wrapped in ArrayList because the list is changed in place and Arrays.asList alone cannot
		// shrink.
		List<Integer> numbers = new ArrayList<>(Arrays.asList(3, 1, 3, 2, 1));
		// Each value's first occurrence is kept: 3,1,3,2,1 becomes 3,1,2.
		ProjectUtils.removeDuplicateWithOrder(numbers);
		assertEquals(List.of(3, 1, 2), numbers);
	}

	@Test
	void nestedMapBecomesNestedModels() {
		Map<String, Object> byType = new LinkedHashMap<>();
		byType.put("曳引", 4);
		byType.put("液压", 1);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("total", 5);
		data.put("byType", byType);

		// Entries keep the map's order, and a nested map value becomes a nested model list.
		List<StatisticsKVModel> models = ProjectUtils.transReturnMapToStatisticsKVModel(data);
		assertEquals(2, models.size());
		assertEquals("total", models.get(0).getKey());
		assertEquals(5, models.get(0).getValue());
		List<StatisticsKVModel> nested = (List<StatisticsKVModel>) models.get(1).getValue();
		assertEquals("曳引", nested.get(0).getKey());
		assertEquals(4, nested.get(0).getValue());
		assertEquals(1, nested.get(1).getValue());
		// Null input gives an empty list, not null.
		assertTrue(ProjectUtils.transReturnMapToStatisticsKVModel(null).isEmpty());
	}
}
