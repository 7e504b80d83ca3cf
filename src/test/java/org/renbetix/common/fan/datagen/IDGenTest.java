/*
 * Generates 18-digit ID numbers and checks their format, check digit, area code and birth date.
 * check returns the parsed birth date so that tests can assert on it. Loops repeat random
 * generation with unusual sex, area and birth arguments.
 */
package org.renbetix.common.fan.datagen;

import static org.junit.Assert.*;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import org.junit.Test;

public class IDGenTest {

	/** 18位、校验位正确、出生日期为真实日期，返回出生日期 */
	private static LocalDate check(String id) {
		assertTrue(id, id.matches("\\d{17}[\\dX]") && IDGen.validateID18(id));
		assertTrue(id, Arrays.asList(DistrictGen.areaCodes).contains(id.substring(0, 6)));
		return LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
	}

	// F1：身份证号
	@Test
	public void f1_genID18() {
		String id = IDGen.genID18("男", "4403", "1990-05");
		check(id);
		assertTrue(id, id.startsWith("4403") && id.substring(6, 12).equals("199005"));
		// The parity of the 17th digit encodes sex, and male gives an odd digit.
		assertEquals(1, (id.charAt(16) - '0') % 2);
	}

	@Test
	public void validateRejectsWrongCheckDigit() {
		assertTrue(IDGen.validateID18("11010519491231002X"));
		// Same first 17 digits as the valid number above, but with the wrong check character.
		assertFalse(IDGen.validateID18("110105194912310021"));
	}

	@Test
	public void sexAndArea() {
		for (int i = 0; i < 50; i++) {
			assertEquals(0, (IDGen.genID18("f", "110101", null).charAt(16) - '0') % 2);
			assertTrue(IDGen.genID18("Y", "110101", null).startsWith("110101"));
			// Unknown or malformed area and birth inputs still produce a valid ID.
			check(IDGen.genID18(null, "999999", "abc"));
			check(IDGen.genID18(null, "x1", "1800"));
			check(IDGen.genID18(null, "98", "19901340"));
		}
	}

	// 不足4位的年份前缀补零后仍保持前缀
	@Test
	public void shortBirthKeepsYearPrefix() {
		for (int i = 0; i < 200; i++) {
			// A 2-digit birth prefix is padded to a four-digit year that still begins with those
			// digits.
			assertEquals(19, check(IDGen.genID18(null, null, "19")).getYear() / 100);
		}
	}

	// 日期按月份天数随机，超出当月天数的日被替换
	@Test
	public void daysFitTheMonth() {
		for (int i = 0; i < 200; i++) {
			assertEquals(2, check(IDGen.genID18(null, null, "199002")).getMonthValue());
			check(IDGen.genID18(null, null, null));
		}
		// Day 31 does not exist in that month, so the day is replaced while the year is kept.
		LocalDate d = check(IDGen.genID18(null, null, "19900231"));
		assertEquals(1990, d.getYear());
	}
}
