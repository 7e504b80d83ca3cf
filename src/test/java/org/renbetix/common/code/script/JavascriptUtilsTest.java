/*
 * Checks that JavascriptUtils.execute evaluates an expression against a data map. The map is bound
 * as $ by default, or under a caller-chosen name when a third argument is given.
 */
package org.renbetix.common.code.script;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.renbetix.common.lang.MapUtils;

public class JavascriptUtilsTest {

	// C5：脚本按数据求值，数据以$引用
	@Test
	public void c5_executeAgainstData() throws Exception {
		Object data = MapUtils.toMap(new Object[][] { { "contractFee", 12000 }, { "name", "张三" } });
		// With a fee of 12000 the ternary takes its else branch: 12000 - 10000 = 2000.
		assertEquals(2000, ((Number) JavascriptUtils.execute("$.contractFee>15000?$.contractFee:($.contractFee-10000)", data)).intValue());
		assertEquals("张三!", JavascriptUtils.execute("d.name+'!'", data, "d"));
	}

}
