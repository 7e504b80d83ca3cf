/*
 * Renders text onto a logo image through DrawUtils, filling any null colour or font with random
 * choices; drawing errors are only printed.
 */
package org.renbetix.common.fan.datagen;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;

import org.renbetix.common.image.DrawUtils;

/**
 * 随机生成logo
 * 
 * 
 */
public class LogoGen {

	public static String[] fontNames = { "仿宋_GB2312", "华文中宋", "华文仿宋", "华文宋体", "华文彩云", "华文新魏", "华文楷体", "华文琥珀", "华文细黑",
			"华文行楷", "华文隶书", "宋体", "宋体-PUA", "幼圆", "微软雅黑", "新宋体", "方正姚体", "方正舒体", "楷体_GB2312", "迷你简汉真广标", "隶书", "黑体" };

	public static void gen(String text, String outputPath, BufferedImage logo, Color fg, Font font) {
		if (fg == null) {
			// nextInt(255) gives 0–254 for each channel.
			int r = RandomGen.random.nextInt(255);
			int g = RandomGen.random.nextInt(255);
			int b = RandomGen.random.nextInt(255);
			fg = new Color(r, g, b);
		}
		if (font == null) {
			// A style of 0–2 is plain, bold or italic, never both together; the size is 16–25.
			font = new Font(fontNames[RandomGen.random.nextInt(fontNames.length)],// 字体库
					RandomGen.random.nextInt(3), // 字体类型
					RandomGen.random.nextInt(10) + 16); // 字体大小
		}

		try {
			DrawUtils.draw(text, logo, fg, font, outputPath, 179, 48);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

}
