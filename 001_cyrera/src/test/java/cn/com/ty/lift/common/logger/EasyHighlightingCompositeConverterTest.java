/*
 * Logs through the loggers named easy and clr and compares the files their appenders write under
 * target line by line. The expected text therefore depends on the pattern configured for each
 * logger.
 */
package cn.com.ty.lift.common.logger;

import org.junit.jupiter.api.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Both converters as logback-test.xml wires them: cyrera's EasyPatternLayout for %highlight and %pid,
 * this package's converter as the conversionRule %clr.
 */
class EasyHighlightingCompositeConverterTest {

	/**
	 * ANSI reset sequence that closes every coloured level name.
	 */
	static final String END = "\u001b[0;39m";

	@Test
	void easyPatternLayoutColoursLevelsAndPrintsPid() throws Exception {
		Logger logger = LoggerFactory.getLogger("easy");
		logger.error("电梯故障");
		logger.warn("年检临期");
		logger.debug("调试");

		// The pid comes from ProcessHandle, so the expectation matches whatever process runs the
		// test.
		String pid = String.valueOf(ProcessHandle.current().pid());
		// Error is red (31), warn is yellow (33) and debug is blue (34). WARN is padded to five
		// characters before the reset.
		assertEquals(List.of("\u001b[31mERROR" + END + " [" + pid + "] 电梯故障",
				"\u001b[33mWARN " + END + " [" + pid + "] 年检临期",
				"\u001b[34mDEBUG" + END + " [" + pid + "] 调试"),
				Files.readAllLines(Path.of("target/easy-layout.log")));
	}

	@Test
	void conversionRuleWrapsTextInLevelColour() throws Exception {
		Logger logger = LoggerFactory.getLogger("clr");
		logger.error("e");
		logger.warn("w");
		logger.info("i");
		logger.debug("d");
		logger.trace("t");

		// Under the clr rule, info is green (32) and debug is magenta (35), and the trace line
		// never reaches the file.
		assertEquals(List.of("\u001b[31mERROR" + END + " e", "\u001b[33mWARN " + END + " w",
				"\u001b[32mINFO " + END + " i", "\u001b[35mDEBUG" + END + " d"),
				Files.readAllLines(Path.of("target/clr.log")));
	}
}
