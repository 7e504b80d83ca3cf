/*
 * Picks random bank names from a fixed list and builds random account numbers.
 */
package org.renbetix.common.fan.datagen;

import org.renbetix.common.lang.StringUtils;

public class BankGen implements RandomGen {

	public static String[] banks = { "中国农业银行", "中国建设银行", "中国工商银行", "招商银行", "中国邮政储蓄", "交通银行", "商业银行" };

	public static String genBankname() {

		return banks[random.nextInt(banks.length)];

	}

	public static String genBankaccount() {
		String str = "";
		// 银行卡号16位
		for (int i = 0; i < 4; i++) {
			// Each of the four passes draws 0–9999 and fills it with "0" to width 4.
			str += StringUtils.fillEmptyWithStr((random.nextInt(10000)), 4, "0");

		}
		return str;
	}

}
