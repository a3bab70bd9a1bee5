/*
 * Checks that the ExportUtils in this package and the one in cyrera.export write the same sheet.
 * The sheet has a header row of the alias names from the heads map, then one row per bean with its
 * fields in heads order.
 */
package cn.com.ty.lift.common.export;

import cn.hutool.poi.excel.ExcelReader;
import cn.hutool.poi.excel.ExcelUtil;
import lombok.AllArgsConstructor;
import lombok.Data;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class ExportUtilsTest {

	@Data
	@AllArgsConstructor
	public static class Lift {
		private String code;
		private Integer floors;
	}

	@Test
	void bothNamesWriteTheAliasedSheet(@TempDir Path dir) {
		List<Lift> lifts = List.of(new Lift("A-01", 12), new Lift("B-02", 30));
		// LinkedHashMap keeps insertion order, which fixes the column order of the sheet.
		Map<String, String> heads = new LinkedHashMap<>();
		heads.put("code", "电梯编号");
		heads.put("floors", "层数");
		String common = dir.resolve("common.xlsx").toString();
		String cyrera = dir.resolve("cyrera.xlsx").toString();
		new ExportUtils<Lift>().export(lifts, heads, common);
		new cyrera.export.ExportUtils<Lift>().export(lifts, heads, cyrera);

		// Both files are read back and held to the same expected rows.
		for (String path : List.of(common, cyrera)) {
			ExcelReader reader = ExcelUtil.getReader(path);
			List<List<Object>> rows = reader.read();
			reader.close();
			assertEquals(3, rows.size());
			assertEquals(List.of("电梯编号", "层数"), rows.get(0));
			// The reader returns whole-number cells as Long, so 12 is expected as 12L.
			assertEquals(List.of("A-01", 12L), rows.get(1));
			assertEquals(List.of("B-02", 30L), rows.get(2));
		}
	}
}
