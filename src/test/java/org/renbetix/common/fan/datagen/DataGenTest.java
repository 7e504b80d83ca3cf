/*
 * Samples the random test-data generators and checks each output by pattern or range rather than
 * by exact value. Covered are phone numbers whose area codes are looked up from place names, bank,
 * plate, date, string, domain, email and number values, and logo images drawn with Java2D and
 * written as JPEG. Loops repeat draws so that a rare bad value shows up.
 */
package org.renbetix.common.fan.datagen;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataGenTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// F2：固话与手机号
	@Test
	public void f2_phoneNumbers() {
		assertTrue(PhoneGen.genPhoneNO("安徽省合肥市").matches("0551-\\d{8}"));
		assertTrue(PhoneGen.genMobileNO().matches("1[35]\\d{9}"));
		assertTrue(PhoneGen.genPhoneNO().matches("0\\d{2,4}-\\d{8}"));
		// A place that is not in the table gets the bare prefix 0 with no area digits.
		assertTrue(PhoneGen.genPhoneNO("火星").matches("0-\\d{8}"));
	}

	// F2：区号取表中被地名包含的最长地名
	@Test
	public void f2_longestDistrictName() {
		// The area code comes from the longest table name contained in the input, so a longer name
		// beats a shorter one it contains.
		assertTrue(PhoneGen.genPhoneNO("马鞍山市").startsWith("0555-"));
		assertTrue(PhoneGen.genPhoneNO("江津市").startsWith("023-"));
	}

	// 崇明县的区号是 021
	@Test
	public void chongmingAreaCode() {
		assertTrue(PhoneGen.genPhoneNO("上海市崇明县").matches("021-\\d{8}"));
		// Every area code in the table must be 2 to 4 digits long.
		for (Object code : PhoneGen.districtPhonePrefix.values()) {
			assertTrue(String.valueOf(code), String.valueOf(code).matches("\\d{2,4}"));
		}
	}

	// F3：银行、车牌、日期、字符串、域名、邮箱、数字
	@Test
	public void f3_otherData() {
		assertTrue(Arrays.asList(BankGen.banks).contains(BankGen.genBankname()));
		assertTrue(BankGen.genBankaccount().matches("\\d{16}"));
		String car = CarGen.genLicense();
		assertTrue(car, Arrays.asList(DistrictGen.provinceShortNames).contains(car.substring(0, 1))
				&& car.substring(1).matches("[A-Z][0-9A-Z]{5}"));
		String d = DateGen.genDate("2020-01-01", "2020-12-31", "yyyyMMdd");
		// The end bound is excluded, so the result sorts strictly below it.
		assertTrue(d, d.compareTo("20200101") >= 0 && d.compareTo("20201231") < 0);
		assertTrue(DateGen.genDate("2020-01-01", "2020-01-02").startsWith("2020-01-01 "));
		assertTrue(StringGen.genString(6, StringGen.TYPE_09az).matches("[0-9a-z]{6}"));
		assertTrue(StringGen.genString(3, StringGen.TYPE_ZHCN).matches("\\p{IsHan}{3}"));
		// The unknown type code 9 gives the empty string.
		assertEquals("", StringGen.genString(3, 9));
		assertTrue(DomainGen.genDomain().matches("[0-9a-z]{3,12}\\.(com|org|net|cn)"));
		assertTrue(EmailGen.genEmail("x.cn").matches("[0-9A-Z]{1,5}@x\\.cn"));
		int n = NumberGen.between(3, 7);
		double f = NumberGen.between(1.5, 2.5);
		assertTrue(n >= 3 && n < 7 && f >= 1.5 && f < 2.5);
	}

	// 邮箱'@'前不为空
	@Test
	public void emailLocalPartNotEmpty() {
		// With 200 draws, an empty local part would very likely appear if the generator could
		// produce one.
		for (int i = 0; i < 200; i++) {
			assertFalse(EmailGen.genEmail("x.cn").startsWith("@"));
		}
	}

	// F5：生成 logo 图片（无 logo 时新建 179x48 白底画布）
	@Test
	public void f5_logo() throws Exception {
		File out = new File(tmp.getRoot(), "d/logo.jpg");
		LogoGen.gen("Logo", out.getPath(), null, Color.BLACK, null);
		BufferedImage img = ImageIO.read(out);
		assertEquals(179, img.getWidth());
		assertEquals(48, img.getHeight());
		// The bottom-right corner stays near-white background.
		assertTrue(new Color(img.getRGB(178, 47)).getRed() > 240);
		boolean dark = false;
		// Scans the left part of the lower rows for a dark pixel, which shows the text was drawn
		// in black.
		for (int x = 0; x < 60 && !dark; x++)
			for (int y = 20; y < 45 && !dark; y++)
				dark = new Color(img.getRGB(x, y)).getRed() < 100;
		assertTrue("text drawn", dark);
	}

	// F5：背景取自带透明的 PNG 时也写出可读的 JPEG
	@Test
	public void f5_logoOnTransparentPng() throws Exception {
		File png = tmp.newFile("bg.png"), out = new File(tmp.getRoot(), "t.jpg");
		// The background is a fully transparent ARGB image. JPEG has no alpha channel, yet the
		// output must still be readable.
		ImageIO.write(new BufferedImage(179, 48, BufferedImage.TYPE_INT_ARGB), "png", png);
		LogoGen.gen("L", out.getPath(), ImageIO.read(png), Color.BLACK, null);
		assertEquals(179, ImageIO.read(out).getWidth());
	}

	// 给定 logo 时按 179:48 居中裁剪后在其上绘制
	@Test
	public void logoOnGivenImage() throws Exception {
		File out = new File(tmp.getRoot(), "l.jpg");
		LogoGen.gen("L", out.getPath(), new BufferedImage(358, 200, BufferedImage.TYPE_INT_RGB), null, null);
		BufferedImage img = ImageIO.read(out);
		assertEquals(358, img.getWidth());
		// A 358 by 200 image is cropped to the 179:48 ratio at full width, giving 358 × 48 / 179 =
		// 96 rows.
		assertEquals(96, img.getHeight());
	}
}
