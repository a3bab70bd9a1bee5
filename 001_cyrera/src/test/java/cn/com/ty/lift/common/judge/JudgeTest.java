/*
 * Exercises the Judge checks and the status helpers in Judge.Inspection, Judge.Repair and
 * Judge.LiftCert. A check returns quietly on a pass and throws JudgeException on a fail. The fails
 * helper asserts both the exception type and its exact message. A check given a message string
 * must throw with that string, while the other forms fall back to a built-in message constant.
 */
package cn.com.ty.lift.common.judge;

import cyrera.judge.JudgeException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class JudgeTest {

	/**
	 * Runs the check, requires a JudgeException and compares its message exactly; no throw or
	 * another exception type fails the test.
	 */
	static void fails(String message, Executable check) {
		assertEquals(message, assertThrows(JudgeException.class, check).getMessage());
	}

	@Test
	void idChecks() {
		Judge.id(5L, "bad id");
		Judge.id(1L, 2L);
		// Null and zero ids both fail with the caller's message.
		fails("bad id", () -> Judge.id(null, "bad id"));
		fails("bad id", () -> Judge.id(0L, "bad id"));
		// In the two-id form a negative or null second id fails with IDENTIFIER_INVALID.
		fails(Judge.IDENTIFIER_INVALID, () -> Judge.id(1L, -1L));
		fails(Judge.IDENTIFIER_INVALID, () -> Judge.id(1L, (Long) null));
	}

	@Test
	void numberChecks() {
		Judge.gt0(1, "m");
		// In the two-number forms the second number's sign decides the result: gt0(1, 2L) passes
		// and gt0(1, 0) fails, across Integer, Long and Double.
		Judge.gt0(1, 2L);
		Judge.lt0(-1, -2.5);
		Judge.eq0(0, 0L);
		Judge.nogt0(0, -1);
		Judge.nolt0(0, 1);
		Judge.noeq0(1, -1);
		// A null Number fails just like a non-positive one.
		fails("m", () -> Judge.gt0((Number) null, "m"));
		fails("m", () -> Judge.gt0(0, "m"));
		fails(Judge.MUST_GT0, () -> Judge.gt0(1, 0));
		fails(Judge.MUST_LT0, () -> Judge.lt0(-1, 1));
		fails(Judge.MUST_EQ0, () -> Judge.eq0(0, 1));
		// nogt0 and nolt0 let 0 pass, and they fail with these literal strings rather than a
		// constant.
		fails("数值必须小于或等于0", () -> Judge.nogt0(-1, 1));
		fails("数值必须大于或等于0", () -> Judge.nolt0(0, -1));
		fails(Judge.MUST_NEQ0, () -> Judge.noeq0(1, 0));
	}

	@Test
	void nullEmptyBlankAndTruthChecks() {
		Judge.notNull("x");
		Judge.isNull(null);
		Judge.notEmpty(List.of(1));
		// isEmpty accepts null and the empty string; notEmpty rejects null, an empty string and an
		// empty collection alike.
		Judge.isEmpty(null);
		Judge.isEmpty("");
		// Blank means null or whitespace only, so " a " is not blank despite its padding.
		Judge.notBlank(" a ", "m");
		Judge.isBlank(" \t", "m");
		Judge.isBlank(null, "m");
		Judge.isTrue(true);
		Judge.notTrue(false);
		fails(Judge.DATA_MISSING_INCORRECT, () -> Judge.notNull(null));
		fails("m", () -> Judge.isNull(1, "m"));
		fails(Judge.DATA_MISSING_INCORRECT, () -> Judge.notEmpty(""));
		fails(Judge.DATA_MISSING_INCORRECT, () -> Judge.notEmpty(new ArrayList<>()));
		fails(Judge.DATA_MISSING_INCORRECT, () -> Judge.notEmpty(null));
		fails(Judge.DATA_MUST_EMPTY, () -> Judge.isEmpty("a"));
		fails("m", () -> Judge.notBlank(null, "m"));
		fails("m", () -> Judge.notBlank("  ", "m"));
		fails("m", () -> Judge.isBlank(" a ", "m"));
		fails(Judge.DATA_INVALID_CONDITIONS, () -> Judge.isTrue(false));
		fails("m", () -> Judge.notTrue(true, "m"));
	}

	@Test
	void inspectionStatusMapsToSteps() {
		// The index is the status and the value its step: 1–2 give step 1, 3 gives step 2, 4–7
		// give step 3, and 8–10 give step 4.
		int[] steps = {0, 1, 1, 2, 3, 3, 3, 3, 4, 4, 4};
		for (int status = 0; status < steps.length; status++) {
			assertEquals(steps[status], Judge.Inspection.status2StepName(status));
		}
		// Statuses outside 0 to 10, on either side, map to -1.
		assertEquals(-1, Judge.Inspection.status2StepName(11));
		assertEquals(-1, Judge.Inspection.status2StepName(-1));
		assertTrue(Judge.Inspection.stepTwo(Judge.Inspection.status2StepName(Judge.Inspection.STATUS_CHECK_CONFIRM)));
		assertTrue(Judge.Inspection.statusCheckRectification(6));
		assertFalse(Judge.Inspection.statusCertificateReportQualified(8));
	}

	@Test
	void inspectionStatusOrder() {
		// Against bounds 1 and 3, the middle argument is accepted at 1 and 3 inclusive, and 4 is
		// rejected.
		assertTrue(Judge.Inspection.inStatus(1, 1, 3));
		assertTrue(Judge.Inspection.inStatus(1, 3, 3));
		assertFalse(Judge.Inspection.inStatus(1, 4, 3));
		// nextStatus accepts 4 then 5 but refuses a step back or a repeat. sameNext also accepts a
		// repeat, yet refuses the skip from 3 to 5.
		assertTrue(Judge.Inspection.nextStatus(4, 5));
		assertFalse(Judge.Inspection.nextStatus(5, 4));
		assertFalse(Judge.Inspection.nextStatus(4, 4));
		assertTrue(Judge.Inspection.sameNext(3, 3));
		assertTrue(Judge.Inspection.sameNext(3, 4));
		assertFalse(Judge.Inspection.sameNext(3, 5));
		assertFalse(Judge.Inspection.sameNext(4, 3));
	}

	@Test
	void repairAndLiftCertStatuses() {
		// Each repair status from -1 to 3 has its own predicate; 3 matches statusClose but not
		// statusFinish.
		assertTrue(Judge.Repair.statusStoping(-1));
		assertTrue(Judge.Repair.statusToRepaired(0));
		assertTrue(Judge.Repair.statusRepairing(1));
		assertTrue(Judge.Repair.statusFinish(2));
		assertTrue(Judge.Repair.statusClose(3));
		assertFalse(Judge.Repair.statusFinish(3));
		// Certificate statuses run 0 to 4, one predicate each.
		assertTrue(Judge.LiftCert.unlicense(0));
		assertTrue(Judge.LiftCert.toAudit(1));
		assertTrue(Judge.LiftCert.auditFail(2));
		assertTrue(Judge.LiftCert.auditPass(3));
		assertTrue(Judge.LiftCert.overdue(4));
		assertFalse(Judge.LiftCert.auditPass(4));
	}
}
