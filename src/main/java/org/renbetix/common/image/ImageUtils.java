/*
 * Crops, scales and blends BufferedImages in memory, and reads images from files or URLs.
 * subImgInScale center-crops an image to a target aspect ratio, and zoomImg redraws it at a target
 * size. convertPicture chains the two to write a JPEG of exact size, and both shell methods use
 * them to bring foreground and background to one size before blending. Each shell method scans
 * rows from the center column outward, first down from the center row and then up. It blends
 * pixels with getCpzTransImageRGB until the foreground alpha crosses a threshold and copies
 * foreground pixels elsewhere.
 */
package org.renbetix.common.image;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import javax.imageio.ImageIO;

public class ImageUtils {
	/**
	 * This is the only type value subImgInScale acts on; any other value returns the full image
	 * unchanged.
	 */
	public static final int SUBIMG_TYPE_CENTER = 0;
	
	/**
	 * 按比例裁剪图片
	 * @param img 原图
	 * @param width 目标宽度(用于确定宽高比例)
	 * @param height 目标高度(用于确定宽高比例)
	 * @param type 保持对称中心点,截取范围
	 */
	public static BufferedImage subImgInScale(BufferedImage img, int width, int height, int type){
		int w = img.getWidth();
		int h = img.getHeight();
		int x = 0; // 要截取的图片的x轴坐标
		int y = 0; // 要截取的图片的y轴坐标
		// Ratios of source to target size; the smaller one bounds the crop so the result fits
		// inside the source.
		double x_scale = (double) w / width;
		double y_scale = (double) h / height;

		if (type == SUBIMG_TYPE_CENTER && x_scale != y_scale) {
			// Example: a 400x200 source with target 100x100 gives x_scale 4 and y_scale 2, so
			// sub_width is 200, x is 100, and the crop is 200x200 taken from x 100.
			if(x_scale > y_scale) {
				int sub_width = (int)(width * y_scale);
				x = (w - sub_width) / 2;
				w = sub_width;
			} else {
				int sub_height = (int)(height * x_scale);
				y = (h - sub_height) / 2;
				h = sub_height;
			}
		}
		// getSubimage shares the source's pixel data and does not copy it, so drawing on the
		// result also changes img.
		return img.getSubimage(x, y, w, h);
	}
	
	/**
	 * 等比缩放图片
	 * 
	 * @param original
	 *            原图
	 * @param width 宽
	 * @param height 高
	 * @param zoomType 是否按比率缩放, true 按比率缩放, false
	 * 按指定宽高来缩放
	 */
	public static BufferedImage zoomImg(BufferedImage original, int width,
			int height, boolean zoomType) {
		return zoomImg(original, width, height, zoomType, false);
	}
	
	/**
	 * 等比缩放图片
	 * 
	 * @param original
	 *            原图
	 * @param width 宽
	 * @param height 高
	 * @param zoomType 是否按比率缩放, true 按比率缩放, false
	 * 按指定宽高来缩放
	 * @param iswithColor 是否保留透明通道
	 */
	public static BufferedImage zoomImg(BufferedImage original, int width,
			int height, boolean zoomType, boolean iswithColor) {
		int original_width = original.getWidth();
		int original_height = original.getHeight();
		
		// A non-positive target or source size falls back to the source size, so the image is
		// redrawn without scaling.
		if (width > 0 && height > 0 && original_width > 0 && original_height > 0) {
			if (zoomType) {
				double x_rate = (double) original_width / width;
				double y_rate = (double) original_height / height;
				// The larger ratio makes the result fit inside the box: 400x200 into 100x100 gives
				// rate 4 and a 100x50 result. The sizes are truncated, so a very thin source can
				// give 0, which BufferedImage rejects with IllegalArgumentException.
				double img_rate = (x_rate > y_rate) ? x_rate : y_rate;
				height = (int) (original_height / img_rate);
				width = (int) (original_width / img_rate);
			}
		} else {
			width = original_width;
			height = original_height;
		}
		
		// Without iswithColor the target is TYPE_INT_RGB, so transparent source areas become
		// opaque and getAlpha later reads 255 for them.
		BufferedImage temp = new BufferedImage(width, height, iswithColor ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
		Graphics g = temp.getGraphics();
		g.drawImage(original.getScaledInstance(width, height,
				Image.SCALE_SMOOTH), 0, 0, null);
		return temp
				.getSubimage(0, 0, width, height);
	}

	/**
	 * 裁剪图片
	 * @param sourceImage 原图文件
	 * @param outFile 输出后的图片
	 * @param width 要裁剪的图片的宽度
	 * @param height 要裁剪的图片的高度
	 */
	public static void convertPicture(File sourceImage,String outFile,int width,int height){
		// A missing source file does nothing, and read, crop or write failures are only printed,
		// so the caller gets no signal of failure.
		if (sourceImage.exists()) {
			try {
				BufferedImage img =ImageIO.read(sourceImage);
				BufferedImage tageImage=subImgInScale(img, width, height, SUBIMG_TYPE_CENTER);
				// 缩放到指定宽高
		        tageImage = zoomImg(tageImage, width, height, false);
				 // 写图片
				ImageIO.write(tageImage, "JPEG", new File(outFile));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 将 image2 在 (x, y) 处的像素按透明度叠加到 image1 的像素上
	 */
	public static int getCpzTransImageRGB(BufferedImage image1, BufferedImage image2,
			int x, int y) {
		Object obj1 = image1.getRaster().getDataElements(x, y, null);
		Object obj2 = image2.getRaster().getDataElements(x, y, null);
		int red1 = image1.getColorModel().getRed(obj1);
		int blue1 = image1.getColorModel().getBlue(obj1);
		int green1 = image1.getColorModel().getGreen(obj1);
		int ai1 = image1.getColorModel().getAlpha(obj1);
	
		int red2 = image2.getColorModel().getRed(obj2);
		int blue2 = image2.getColorModel().getBlue(obj2);
		int green2 = image2.getColorModel().getGreen(obj2);
		int ai2 = image2.getColorModel().getAlpha(obj2);
	
		// Source-over blend of image2 on image1: with a1 1, a2 0.5, red1 200 and red2 100, red is
		// (100 + 50) / 1 = 150 and alpha is 255.
		double a1 = ai1 / 255.0;
		double a2 = ai2 / 255.0;
	
		// If both alphas are 0 the denominator is 0, the quotient is NaN, and intValue turns it
		// into 0, so the pixel becomes 0.
		int red = Double.valueOf(
				(red1 * a1 * (1 - a2) + red2 * a2)
						/ (a1 + a2 - a1 * a2)).intValue();
		int green = Double.valueOf(
				(green1 * a1 * (1 - a2) + green2 * a2)
						/ (a1 + a2 - a1 * a2)).intValue();
		int blue = Double.valueOf(
				(blue1 * a1 * (1 - a2) + blue2 * a2)
						/ (a1 + a2 - a1 * a2)).intValue();
		int alpha = Double.valueOf(255 * (a1 + a2 - a1 * a2)).intValue();
	
		Color c = new Color(red, green, blue);
		// getRGB of the Color is always opaque, so its alpha byte is masked off and replaced by
		// the blended alpha.
		return ((alpha << 24) | (c.getRGB() & 0x00FFFFFF));
	}
	
	/**
	 * 制作影子效果: 从中心向左右两侧逐行扫描前景图, 直到遇到不透明点为止, 期间的像素与背景图叠加
	 * @param bgImage 背景图
	 * @param bufImg 前景图
	 * @param alpha 透明度阈值
	 * @param maxWidth 宽度, -1 时取bufImg的宽度
	 * @param maxHeight 高度, -1 时取bufImg的高度
	 */
	public static BufferedImage composeShell(BufferedImage bgImage, BufferedImage bufImg, int alpha, int maxWidth, int maxHeight) {
		if(maxWidth == -1) {
			maxWidth = bufImg.getWidth();
		}
		if(maxHeight == -1) {
			maxHeight = bufImg.getHeight();
		}
		// Cross-multiplication compares the aspect ratios exactly in integers: 300x200 against
		// 150x100 gives 300*100 == 200*150, so no crop happens.
		if(bufImg.getWidth() * maxHeight != bufImg.getHeight() * maxWidth) {
			bufImg = subImgInScale(bufImg, maxWidth, maxHeight,
				SUBIMG_TYPE_CENTER);
		}
		if (bufImg.getWidth() != maxWidth
				|| bufImg.getHeight() != maxHeight) {
			// Alpha is kept for the foreground because the scan thresholds read its alpha; a
			// rescaled background becomes opaque RGB.
			bufImg = zoomImg(bufImg, maxWidth, maxHeight,
					true, true);
		}
		if(bgImage.getWidth() * maxHeight != bgImage.getHeight() * maxWidth) {
			bgImage = subImgInScale(bgImage, maxWidth, maxHeight,
				SUBIMG_TYPE_CENTER);
		}
		if(bgImage.getWidth() != maxWidth
				|| bgImage.getHeight() != maxHeight) {
			bgImage = zoomImg(bgImage, maxWidth, maxHeight,
					true);
		}
		Raster raster = bufImg.getRaster();
        ColorModel cm = bufImg.getColorModel();
        // Pixels this method never sets stay 0 in the ARGB result, which is fully transparent
        // black.
        BufferedImage tempImage = new BufferedImage(maxWidth, maxHeight, BufferedImage.TYPE_INT_ARGB);
		int center_x = maxWidth / 2;
		int center_y = maxHeight / 2;
		// Once a row has no pixel above the threshold, every later row in the same vertical
		// direction is copied unblended.
		boolean full_transparent = false;
		int left;
		int right;
		// 从中心行向下处理
		for (int y = center_y; y < maxHeight; y++) {
			if(full_transparent) {
				for (int x = maxWidth - 1; x >= 0; x--) {
                    tempImage.setRGB(x, y, bufImg.getRGB(x, y));
                }
				continue;
			}
			left = -1;
			// Every pixel from the center up to and including the first one above the threshold is
			// blended; pixels after it are plain copies.
			for (int x = center_x; x >= 0; x--) {
				if(left < 0) {
					int p = cm.getAlpha(
							raster.getDataElements(
									x,
									y,
									null));
					// The comparison is strict, so a threshold of 255 never matches 8-bit alpha:
					// each row then ends with left and right both -1 and is copied unblended.
					if(p > alpha) {
						left = x;
					}
					int rgb = getCpzTransImageRGB(bgImage, bufImg, x, y);
					tempImage.setRGB(x, y, rgb);
                } else {
                	tempImage.setRGB(x, y, bufImg.getRGB(x, y));
                }
			}
			right = -1;
			for (int x = center_x; x < maxWidth; x++) {
				if(right < 0) {
					int p = cm.getAlpha(
							raster.getDataElements(
									x,
									y,
									null));
					if(p > alpha) {
						right = x;
					}
					int rgb = getCpzTransImageRGB(bgImage, bufImg, x, y);
					tempImage.setRGB(x, y, rgb);
				} else {
                	tempImage.setRGB(x, y, bufImg.getRGB(x, y));
                }
			}
			// If no pixel on either side exceeds the threshold, the row is copied unblended.
			// full_transparent then makes every later row in this direction a plain copy as well.
			if(left == -1 && right == -1) {
				// 整行透明: 此后各行直接复制前景图
				for (int x = maxWidth - 1; x >= 0; x--) {
                    tempImage.setRGB(x, y, bufImg.getRGB(x, y));
                }
				full_transparent = true;
				continue;
			} else if(left == -1) {
				for (int x = center_x; x >= 0; x--) {
                    tempImage.setRGB(x, y, bufImg.getRGB(x, y));
                }
				continue;
			} else if(right == -1) {
				for (int x = center_x; x < maxWidth; x++) {
                    tempImage.setRGB(x, y, bufImg.getRGB(x, y));
                }
			}
		}
		// The reset lets the upward pass start fresh. The center row is scanned again, and the
		// second pass overwrites the first.
		full_transparent = false;
		// 从中心行向上处理
		for (int y = center_y; y >= 0; y--) {
			if(full_transparent) {
				for (int x = maxWidth - 1; x >= 0; x--) {
                    tempImage.setRGB(x, y, bufImg.getRGB(x, y));
                }
				continue;
			}
			left = -1;
			for (int x = center_x; x >= 0; x--) {
				if(left < 0) {
					int p = cm.getAlpha(
							raster.getDataElements(
									x,
									y,
									null));
					if(p > alpha) {
						left = x;
					}
					int rgb = getCpzTransImageRGB(bgImage, bufImg, x, y);
					tempImage.setRGB(x, y, rgb);
                } else {
                	tempImage.setRGB(x, y, bufImg.getRGB(x, y));
                }
			}
			right = -1;
			for (int x = center_x; x < maxWidth; x++) {
				if(right < 0) {
					int p = cm.getAlpha(
							raster.getDataElements(
									x,
									y,
									null));
					if(p > alpha) {
						right = x;
					}
					int rgb = getCpzTransImageRGB(bgImage, bufImg, x, y);
					tempImage.setRGB(x, y, rgb);
				} else {
                	tempImage.setRGB(x, y, bufImg.getRGB(x, y));
                }
			}
			if(left == -1 && right == -1) {
				for (int x = maxWidth - 1; x >= 0; x--) {
                    tempImage.setRGB(x, y, bufImg.getRGB(x, y));
                }
				full_transparent = true;
				continue;
			} else if(left == -1) {
				for (int x = center_x; x >= 0; x--) {
                    tempImage.setRGB(x, y, bufImg.getRGB(x, y));
                }
				continue;
			} else if(right == -1) {
				for (int x = center_x; x < maxWidth; x++) {
                    tempImage.setRGB(x, y, bufImg.getRGB(x, y));
                }
			}
		}
		return tempImage;
	}
	
	/**
	 * 制作影子效果
	 * @param bgImage 背景图
	 * @param bufImg 前景图
	 * @param alpha 透明度阈值
	 */
	public static BufferedImage composeShell(BufferedImage bgImage, BufferedImage bufImg, int alpha) {
		// Passing the foreground's own size means only the background is cropped or scaled to
		// match.
		return composeShell(bgImage, bufImg, alpha, bufImg.getWidth(), bufImg.getHeight());
	}
	
	/**
	 * 制作镜框效果
	 * @param bgImage 背景图
	 * @param bufImg 展示的图片
	 * @param alpha 透明度阈值
	 */
	public static BufferedImage cuteShell(BufferedImage bgImage, BufferedImage bufImg, int alpha) {
		return cuteShell(bgImage, bufImg, alpha, bufImg.getWidth(), bufImg.getHeight());
	}
	
	/**
	 * 制作镜框效果: 从中心向左右两侧逐行扫描, 遇到不低于阈值的不透明点前的像素与背景图叠加
	 * @param bgImage 背景图
	 * @param bufImg 展示的图片
	 * @param alpha 透明度阈值
	 * @param width 宽度, -1 时取bufImg的宽度
	 * @param height 高度, -1 时取bufImg的高度
	 */
	public static BufferedImage cuteShell(BufferedImage bgImage, BufferedImage bufImg, int alpha, int width, int height) {
		if(width == -1) {
			width = bufImg.getWidth();
		}
		if(height == -1) {
			height = bufImg.getHeight();
		}
		// Same crop-then-scale preparation as composeShell, so both images reach width x height
		// before the scan.
		if(bufImg.getWidth() * height != bufImg.getHeight() * width) {
			bufImg = subImgInScale(bufImg, width, height,
				SUBIMG_TYPE_CENTER);
		}
		if (bufImg.getWidth() != width || bufImg.getHeight() != height) {
			bufImg = zoomImg(bufImg, width, height,
					true, true);
		}
		if(bgImage.getWidth() * height != bgImage.getHeight() * width) {
			bgImage = subImgInScale(bgImage, width, height,
				SUBIMG_TYPE_CENTER);
		}
		if(bgImage.getWidth() != width || bgImage.getHeight() != height) {
			bgImage = zoomImg(bgImage, width, height,
					true);
		}
		Raster raster = bufImg.getRaster();
        ColorModel cm = bufImg.getColorModel();
        // The hit pixel and everything past it are not written by the blend loops, so on rows
        // where both sides hit, those pixels stay fully transparent.
        BufferedImage tempImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		int center_x = width / 2;
		int center_y = height / 2;
		boolean full_transparent = false;
		int left;
		int right;
		// 从中心行向下处理
		for (int y = center_y; y < height; y++) {
			if(full_transparent) {
				for (int x = width - 1; x >= 0; x--) {
                    tempImage.setRGB(x, y, bufImg.getRGB(x, y));
                }
				continue;
			}
			left = -1;
			for (int x = center_x; x >= 0; x--) {
				int p = cm.getAlpha(
						raster.getDataElements(
								x,
								y,
								null));
				// Unlike composeShell this uses >= and stops at the first hit, so a threshold of 0
				// matches at once and leaves the center pixel unblended.
				if (p >= alpha) {
					left = x;
					break;
				}
				tempImage.setRGB(x, y, getCpzTransImageRGB(bgImage, bufImg, x, y));
			}
			right = -1;
			for (int x = center_x; x < width; x++) {
				int p = cm.getAlpha(
						raster.getDataElements(
								x,
								y,
								null));
				if (p >= alpha) {
					right = x;
					break;
				}
				tempImage.setRGB(x, y, getCpzTransImageRGB(bgImage, bufImg, x, y));
			}
			// If neither side hits, the whole row is copied, and the flag makes later rows in this
			// direction plain copies as well.
			if(left == -1 && right == -1) {
				// 整行透明: 此后各行直接复制图片
				for (int x = width - 1; x >= 0; x--) {
                    tempImage.setRGB(x, y, bufImg.getRGB(x, y));
                }
				full_transparent = true;
				continue;
			} else if(left == -1) {
				for (int x = center_x; x >= 0; x--) {
                    tempImage.setRGB(x, y, bufImg.getRGB(x, y));
                }
				continue;
			} else if(right == -1) {
				for (int x = center_x; x < width; x++) {
                    tempImage.setRGB(x, y, bufImg.getRGB(x, y));
                }
			}
		}
		// Cleared so the upward pass from the center row is not skipped because of a transparent
		// row found going down.
		full_transparent = false;
		// 从中心行向上处理
		for (int y = center_y; y >= 0; y--) {
			if(full_transparent) {
				for (int x = width - 1; x >= 0; x--) {
                    tempImage.setRGB(x, y, bufImg.getRGB(x, y));
                }
				continue;
			}
			left = -1;
			for (int x = center_x; x >= 0; x--) {
				int p = cm.getAlpha(
						raster.getDataElements(
								x,
								y,
								null));
				if(p >= alpha) {
					left = x;
					break;
				}
				tempImage.setRGB(x, y, getCpzTransImageRGB(bgImage, bufImg, x, y));
			}
			right = -1;
			for (int x = center_x; x < width; x++) {
				int p = cm.getAlpha(
						raster.getDataElements(
								x,
								y,
								null));
				if(p >= alpha) {
					right = x;
					break;
				}
				tempImage.setRGB(x, y, getCpzTransImageRGB(bgImage, bufImg, x, y));
			}
			if(left == -1 && right == -1) {
				for (int x = width - 1; x >= 0; x--) {
                    tempImage.setRGB(x, y, bufImg.getRGB(x, y));
                }
				full_transparent = true;
				continue;
			} else if(left == -1) {
				for (int x = center_x; x >= 0; x--) {
                    tempImage.setRGB(x, y, bufImg.getRGB(x, y));
                }
				continue;
			} else if(right == -1) {
				for (int x = center_x; x < width; x++) {
                    tempImage.setRGB(x, y, bufImg.getRGB(x, y));
                }
			}
		}
		return tempImage;
	}
	
	/**
	 * 获取来自网络的图片
	 */
	public static BufferedImage getImageFromUrl(String urls) {  
		// Stays null if ImageIO finds no reader for the stream, so callers must check for null.
		BufferedImage img = null;  
		try {  
			URL url = new URL(urls);  
			URLConnection con = url.openConnection();  
			con.setDoOutput(true);  
			// try-with-resources closes the connection's stream even when decoding throws.
			try (java.io.InputStream in = con.getInputStream()) {
				img = javax.imageio.ImageIO.read(in);  
			}
		} catch (IOException e) {  
			// A malformed URL is also an IOException, so it too ends here: the URL is printed and
			// the error is rethrown unchecked.
			System.err.println(urls);  
			throw new RuntimeException(e);  
		} 
		return img;  
	}  
}
