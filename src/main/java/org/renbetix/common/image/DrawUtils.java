package org.renbetix.common.image;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class DrawUtils {
	 
	/**
	 * 绘制文字
	 * @param text 要绘制的文字
	 * @param bufImg 画布(即把文字展示在此画布上), 为 null 时新建白底画布
	 * @param fc 文字颜色
	 * @param font 文字字体
	 * @param outPath 生成文件保存位置
	 * @param width 画布宽度
	 * @param height 画布高度
	 */
    public static void draw(String text, BufferedImage bufImg,
			Color fc, Font font, String outPath,int width,int height) throws Exception {
    	boolean isNew = false;
    	if (bufImg == null) {
			isNew = true;
			bufImg  = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		} else {
			try {
				// An existing canvas is only center-cropped to the width:height ratio, not resized.
				// If cropping throws, the original image is kept and drawn on.
				bufImg = ImageUtils.subImgInScale(bufImg, width, height, ImageUtils.SUBIMG_TYPE_CENTER);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
        // 画笔的定制
		Graphics2D g = bufImg.createGraphics();
        
        // 指定字体样式
        g.setFont(font);
        // 指定字体颜色
        g.setColor(fc);
        
        // A fresh TYPE_INT_RGB canvas starts black, so only it is cleared to white. A supplied
        // image keeps its pixels.
        if (isNew) {
			// 画布的背景色
	        g.setBackground(Color.WHITE);
	        g.clearRect(0, 0, width, height);
		}
        
        // 设置字符抗锯齿
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        
        // 画出指定的字符
        g.drawString(text, 0, 40);

        // 释放对象
        g.dispose();
        bufImg.flush();
        
    	File des_file = new File(outPath);
		if (!des_file.exists()) {
			File parent = des_file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			des_file.createNewFile();
		}
		// JPEG 不支持透明通道：带透明的画布先铺白底转为 RGB 再写
		if (bufImg.getColorModel().hasAlpha()) {
			BufferedImage rgb = new BufferedImage(bufImg.getWidth(), bufImg.getHeight(), BufferedImage.TYPE_INT_RGB);
			rgb.createGraphics().drawImage(bufImg, 0, 0, Color.WHITE, null);
			bufImg = rgb;
		}
		// Always encoded as JPEG, whatever the extension of outPath.
		ImageIO.write(bufImg, "JPEG", des_file);
    }
    
    public static void main(String[] args) throws Exception {
        DrawUtils.draw("AAA", null, Color.red, new Font("微软雅黑",1,14), "c:/b.jpg", 200, 200);
	}
}
