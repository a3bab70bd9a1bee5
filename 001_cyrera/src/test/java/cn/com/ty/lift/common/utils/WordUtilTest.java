/*
 * Checks that WordUtil fills a FreeMarker template from a map into an output file, and that it
 * returns an image file's bytes as a Base64 string.
 */
package cn.com.ty.lift.common.utils;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class WordUtilTest {

	@Test
	void templateIsFilledIntoTheFile(@TempDir Path dir) throws Exception {
		// The template is written at run time, so the test needs no resource file.
		Files.writeString(dir.resolve("report.ftl"),
				"<h1>${title}</h1>${day}<#list itemList as item><p>${item.name}</p></#list>");
		Map<String, Object> data = new HashMap<>();
		data.put("title", "年检报告");
		// A LocalDate value renders in ISO year-month-day form.
		data.put("day", LocalDate.of(2026, 12, 1));
		data.put("itemList", List.of(Map.of("name", "一号梯"), Map.of("name", "二号梯")));
		Path out = dir.resolve("report.doc");

		// Each map in itemList is read by key inside the list loop.
		assertTrue(WordUtil.createWord(data, dir.toString(), "report.ftl", out.toString()));
		assertEquals("<h1>年检报告</h1>2026-12-01<p>一号梯</p><p>二号梯</p>", Files.readString(out));
		// A missing template directory or template file raises IllegalArgumentException instead of
		// returning false.
		assertThrows(IllegalArgumentException.class,
				() -> WordUtil.createWord(data, dir.resolve("missing").toString(), "report.ftl", out.toString()));
		assertThrows(IllegalArgumentException.class,
				() -> WordUtil.createWord(data, dir.toString(), "missing.ftl", out.toString()));
	}

	@Test
	void imageComesBackAsBase64(@TempDir Path dir) throws Exception {
		File png = dir.resolve("logo.png").toFile();
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);

		// Decoding the result must give back the file's bytes unchanged.
		assertArrayEquals(Files.readAllBytes(png.toPath()),
				Base64.getDecoder().decode(WordUtil.imageToBase64Str(png.getPath())));
		// A missing image gives null.
		assertNull(WordUtil.imageToBase64Str(dir.resolve("none.png").toString()));
	}
}
