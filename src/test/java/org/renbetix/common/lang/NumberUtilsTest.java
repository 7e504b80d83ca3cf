/*
 * Checks NumberUtils parsing, min/max, random digit strings and conversions, plus MathUtils
 * arithmetic, by calling each static helper on fixed inputs and asserting the result.
 */
package org.renbetix.common.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class NumberUtilsTest {

	// L10：数字检查、最值、随机数与运算
	@Test
	public void l10_numbers() {
		assertTrue(NumberUtils.isNumberString("-12.5"));
		// With the flag false, the negative string "-3" is rejected.
		assertFalse(NumberUtils.isIntString("-3", false));
		assertEquals(1, NumberUtils.min(3, 1, 2));
		assertEquals(3, NumberUtils.max(3, 1, 2));
		assertEquals(6, NumberUtils.getRandomNum(6).length());
		assertEquals(new BigInteger("12"), NumberUtils.toNumber("12", BigInteger.class));
		// The tolerance is zero, so the quotient of 1 by 3 must be exactly the double 0.33, not
		// 0.333...
		assertEquals(0.33, MathUtils.divide(1, 3), 0);
		assertEquals(0.3, MathUtils.add(0.1, 0.2), 1e-9);
		assertFalse(MathUtils.between(5, 1, 5, false));
		assertEquals(Arrays.asList("A", "B"), MathUtils.combinations(Arrays.asList("A", "B"), 2));
	}

	@Test
	public void toBigIntegerTakesDecimals() {
		assertEquals(BigInteger.valueOf(2), NumberUtils.toBigInteger(2.0));
		// The fraction is dropped, so 2.5f gives 2.
		assertEquals(BigInteger.valueOf(2), NumberUtils.toBigInteger(2.5f));
	}

	// L10：超出long范围的BigDecimal转BigInteger
	@Test
	public void l10_bigDecimalToBigInteger() {
		// 10^20 is above Long.MAX_VALUE (about 9.22e18), so this conversion must not pass through
		// long; the .5 is dropped.
		assertEquals(new BigInteger("100000000000000000000"), NumberUtils.toBigInteger(new BigDecimal("100000000000000000000.5")));
	}

	@Test
	public void toNumberKeepsValueOfTargetClass() {
		AtomicInteger v = new AtomicInteger(3);
		// A value that is already of the target class comes back as the same instance.
		assertSame(v, NumberUtils.toNumber(v, AtomicInteger.class));
	}

	@Test
	public void randomNumHasOnlyDigits() {
		// Fifty draws, each of which must be exactly 12 characters, all digits.
		for (int i = 0; i < 50; i++) {
			String s = NumberUtils.getRandomNum(12);
			assertTrue(s, s.matches("\\d{12}"));
		}
	}

}
