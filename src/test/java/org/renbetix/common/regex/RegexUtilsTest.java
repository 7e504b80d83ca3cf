/*
 * Checks RegexUtils.matches and ValidatorUtils.isMatch on fixed inputs, covering whole-string
 * matching, case handling, null arguments and a non-string value.
 */
package org.renbetix.common.regex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegexUtilsTest {

	// L15：正则整串匹配，null正则不过滤，可忽略大小写
	@Test
	public void l15_regexChecks() {
		assertTrue(RegexUtils.matches("getName", "get.*", true));
		assertFalse(RegexUtils.matches("getName", "get", true));
		// With the flag true case matters, so "GetName" fails against "get.*"; with the flag false
		// it passes.
		assertFalse(RegexUtils.matches("GetName", "get.*", true));
		assertTrue(RegexUtils.matches("GetName", "get.*", false));
		assertTrue(RegexUtils.matches("any", null, true));

		// The integer 123 matches "\\d+", while a null value never matches.
		assertTrue(ValidatorUtils.isMatch("\\d+", 123));
		assertFalse(ValidatorUtils.isMatch("\\d+", "12a"));
		assertFalse(ValidatorUtils.isMatch("\\d+", null));
	}

}
