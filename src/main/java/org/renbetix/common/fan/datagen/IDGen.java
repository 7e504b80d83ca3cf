/*
 * Generates and checks 18-character ID numbers made of an area code, an eight-digit birth date, a
 * three-digit sequence whose parity marks sex, and a weighted mod-11 check character. genID18
 * fills any missing or invalid input part with random values and prints a warning for each
 * rejected one. Both methods share the vx and vy tables.
 */
package org.renbetix.common.fan.datagen;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.renbetix.common.lang.StringUtils;

public class IDGen implements RandomGen {

	/**
	 * Weight for each of the first 17 positions; the sum of digit times weight, modulo 11, indexes
	 * vy.
	 */
	public static int[] vx = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	/**
	 * Check character for each remainder 0..10, e.g. remainder 2 maps to "X" and remainder 10 to
	 * "2".
	 */
	public static String[] vy = { "1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2" };

	/**
	 * Sums digit times weight over every character but the last, then compares vy[sum % 11] with
	 * that last character; a lowercase "x" fails, and a non-digit in the body throws
	 * NumberFormatException.
	 */
	public static boolean validateID18(String id18) {
		int check = 0;
		for (int i = 0; i < id18.length() - 1; i++) {
			check += Integer.valueOf(id18.charAt(i) + "") * vx[i];
		}
		if (vy[check % 11].equals(id18.charAt(id18.length() - 1) + "")) {
			return true;
		}
		return false;

	}

	public static String genID18(String sex, String area, String birth) {
		// 是否为男
		boolean male = false;
		// Null picks the sex at random; any value outside the male words, an empty string
		// included, means female.
		if (sex == null) {
			male = random.nextBoolean();
		} else if (sex.equalsIgnoreCase("male") || sex.equalsIgnoreCase("m") || sex.indexOf("男") >= 0 // 男
				|| sex.equalsIgnoreCase("Y") || sex.equalsIgnoreCase("true")) {

			male = true;
		}

		String areaCode = null;
		// 地区
		if (StringUtils.isEmpty(area) == false) {
			area = area.trim();
			if (area.matches("\\d+")) {
				List areaCodeTemp = new ArrayList();// 任意位数匹配地区
				if (area.length() == 6) {// 如果就是地区
					boolean match = false;
					for (int i = 0; i < DistrictGen.areaCodes.length; i++) {
						if (DistrictGen.areaCodes[i].equals(area)) {
							match = true;
							break;
						}
					}
					if (match == true) {
						areaCode = area;
					} else {
						areaCode = DistrictGen.areaCodes[random.nextInt(DistrictGen.areaCodes.length)];
					}
				} else {
					for (int i = 0; i < DistrictGen.areaCodes.length; i++) {
						if (DistrictGen.areaCodes[i].startsWith(area)) {
							areaCodeTemp.add(DistrictGen.areaCodes[i]);
						}
					}
					if (areaCodeTemp.size() == 0) {// 如果随便填了个地区(直接当成邮政编码或者电话区号)
						areaCode = DistrictGen.areaCodes[random.nextInt(DistrictGen.areaCodes.length)];
					} else {
						areaCode = (String) areaCodeTemp.get(random.nextInt(areaCodeTemp.size()));
					}
				}
			} else {// 不是纯数字
				System.out.println("[WARN]地区格式异常:" + area);
				areaCode = DistrictGen.areaCodes[random.nextInt(DistrictGen.areaCodes.length)];
			}

		} else {// 地区为空
			// 随机地区
			areaCode = DistrictGen.areaCodes[random.nextInt(DistrictGen.areaCodes.length)];
		}

		// 出生日期
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		// 随机年份范围为1900至今年之前
		int yearRange = thisYear - 1900;
		// -1 marks a part not taken from birth; any part still -1 after parsing is drawn at
		// random.
		int y = -1;
		int m = -1;
		int d = -1;

		if (StringUtils.isEmpty(birth) == false) {
			birth = birth.trim();
			// Dashes are stripped, so "1990-05-17" becomes "19900517"; any other separator fails
			// the digit test and the whole date is random.
			birth = birth.replaceAll("-", "");
			if (birth.matches("\\d+")) {
				if (birth.length() < 4) {// 不足4位时随机补足
					// Under four digits, a random number below 10^(4 - length) is appended, zero-filled ("19" + "05").
					birth = birth + StringUtils.fillEmptyWithStr(random.nextInt(Integer.valueOf("1" + StringUtils.getRepeatStrs("0", 4 - birth.length()))), 4 - birth.length(), "0");
				}
				if (birth.length() >= 4) {
					y = Integer.valueOf(birth.substring(0, 4));
					// Accepts 1900 through the current year, whereas random years only reach the
					// year before.
					if (y > thisYear || y < 1900) {
						System.out.println("[WARN]出生年份超出正常值范围:" + birth);
						y = random.nextInt(yearRange) + 1900;
					}
					// The month needs six digits, so "19905" keeps only the year; digits after the
					// eighth are ignored.
					if (birth.length() >= 6) {
						m = Integer.valueOf(birth.substring(4, 6));
						if (m < 1 || m > 12) {
							System.out.println("[WARN]月份超出正常值范围:" + birth);
							m = random.nextInt(12) + 1;
						}
						if (birth.length() >= 8) {
							d = Integer.valueOf(birth.substring(6, 8));
							// Checks against the real month length, so "19000229" fails because
							// February 1900 has 28 days.
							if (d < 1 || d > YearMonth.of(y, m).lengthOfMonth()) {
								System.err.println("day:" + d);
								System.out.println("[WARN]日超出正常值范围:" + birth);
								d = random.nextInt(YearMonth.of(y, m).lengthOfMonth()) + 1;
							}
						}
					}
				}

				// 将随机年，月，日分别填入
				if (y == -1) {
					y = random.nextInt(yearRange) + 1900;
				}
				if (m == -1) {
					m = random.nextInt(12) + 1;
				}
				if (d == -1) {
					d = random.nextInt(YearMonth.of(y, m).lengthOfMonth()) + 1;
				}

			} else {
				System.out.println("[WARN]出生日期格式异常:" + birth);
				// 将随机年，月，日分别填入
				y = random.nextInt(yearRange) + 1900;
				m = random.nextInt(12) + 1;
				d = random.nextInt(YearMonth.of(y, m).lengthOfMonth()) + 1;
			}

		} else {
			// 将随机年，月，日分别填入
			y = random.nextInt(yearRange) + 1900;
			m = random.nextInt(12) + 1;
			d = random.nextInt(YearMonth.of(y, m).lengthOfMonth()) + 1;
		}

		String yy = y + "";
		String mm = m < 10 ? "0" + m : m + "";
		String dd = d < 10 ? "0" + d : d + "";
		String birthStr = yy + mm + dd;// 出生日期

		// 总共3位,前两位,表示地区顺序号.第三位表示性别
		String sx = random.nextInt(999) + "";
		// 奇数为男,偶数为女
		if ((male == true && Integer.valueOf(sx) % 2 != 1) || (male == false && Integer.valueOf(sx) % 2 != 0)) {
			sx = Integer.valueOf(sx) + 1 + "";
		}
		sx = "000" + sx;
		sx = sx.substring(sx.length() - 3, sx.length());
		String id17 = areaCode + birthStr + sx;

		// 以下生成校验位
		int check = 0;
		// The same weighted sum that validateID18 checks, taken over the 17 characters of id17.
		for (int i = 0; i < id17.length(); i++) {
			check += Integer.valueOf(id17.charAt(i) + "") * vx[i];
		}

		String check_modu = vy[check % 11];
		return areaCode + birthStr + sx + check_modu;

	}
}
