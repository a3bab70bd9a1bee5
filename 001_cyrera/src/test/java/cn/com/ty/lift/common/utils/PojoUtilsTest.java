/*
 * Checks the reflection helpers in PojoUtils. pojoCopy overwrites every matching property, copy
 * fills only values that are set, and single fields are read and written by name.
 */
package cn.com.ty.lift.common.utils;

import lombok.Data;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class PojoUtilsTest {

	@Data
	public static class Lift {
		private String name;
		private Integer floors;
		private Date checkDate;
		private BigDecimal price;
	}

	static Lift lift(String name, Integer floors, Date checkDate) {
		Lift lift = new Lift();
		lift.setName(name);
		lift.setFloors(floors);
		lift.setCheckDate(checkDate);
		return lift;
	}

	@Test
	void pojoCopyCopiesEveryProperty() {
		Lift orig = lift("一号梯", 12, null);
		orig.setPrice(new BigDecimal("99.50"));
		Lift dest = lift("旧", 3, new Date());

		// pojoCopy copies nulls too, so the old checkDate is cleared.
		PojoUtils.pojoCopy(dest, orig);
		assertEquals(orig, dest);
		assertNull(dest.getCheckDate());
		// A Map works as the source as well, and the string "12.30" is converted into the
		// BigDecimal property.
		PojoUtils.pojoCopy(dest, Map.of("price", "12.30"));
		assertEquals(new BigDecimal("12.30"), dest.getPrice());
	}

	@Test
	void copyFillsOnlyNonNullValues() {
		Date day = new Date(0);
		Lift target = lift("保留", 5, null);

		// copy skips null source values, so name stays "保留" while floors and checkDate are taken.
		PojoUtils.copy(target, lift(null, 9, day));
		assertEquals(lift("保留", 9, day), target);
		// Empty strings are skipped too, both the literal and a fresh String instance, so the test
		// is by content, not identity.
		PojoUtils.copy(target, lift("", null, null));
		PojoUtils.copy(target, lift(new String(""), null, null));
		assertEquals("保留", target.getName());
	}

	@Test
	void fieldValuesAreReadAndSetByName() {
		Lift target = lift("一号梯", 12, null);

		assertEquals(12, PojoUtils.getPojoFieldValue(target, "floors"));
		// An unknown field name reads as null instead of throwing.
		assertNull(PojoUtils.getPojoFieldValue(target, "missing"));
		PojoUtils.setPojoFieldValue(target, "name", "二号梯");
		// A value of the wrong type is ignored without error, leaving floors at 12.
		PojoUtils.setPojoFieldValue(target, "floors", "wrong type");
		assertEquals(lift("二号梯", 12, null), target);
	}
}
