/*
 * Builds solid-colour ARGB images in memory and checks ImageUtils cropping, zooming, file
 * conversion, URL reading and alpha blending, plus DrawUtils text drawing to a JPEG. Output files
 * go into a JUnit TemporaryFolder that is created and removed around each test.
 */
package org.renbetix.common.image;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.renbetix.common.file.FileToolsTest;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Sets every pixel through setRGB with the given ARGB value, so 0 gives a fully transparent
	 * image.
	 */
	private static BufferedImage img(int w, int h, int rgb) {
		BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++)
				b.setRGB(x, y, rgb);
		return b;
	}

	// I1：裁剪、缩放、转换、叠加、读取
	@Test
	public void i1_images() throws Exception {
		BufferedImage src = img(400, 200, 0xFF00FF00);
		// The 100x100 request fixes a 1:1 ratio here, not the output size: the largest centred
		// square in 400x200 is 200x200.
		BufferedImage sub = ImageUtils.subImgInScale(src, 100, 100, ImageUtils.SUBIMG_TYPE_CENTER);
		assertEquals(200, sub.getWidth());
		assertEquals(200, sub.getHeight());
		// Keeping the ratio fits 400x200 into 100x100 as 100x50; passing false stretches it to
		// 100x100.
		BufferedImage z = ImageUtils.zoomImg(src, 100, 100, true);
		assertEquals(100, z.getWidth());
		assertEquals(50, z.getHeight());
		assertEquals(100, ImageUtils.zoomImg(src, 100, 100, false).getHeight());

		File in = tmp.newFile("in.png");
		ImageIO.write(src, "png", in);
		String out = tmp.getRoot() + "/out.jpg";
		ImageUtils.convertPicture(in, out, 30, 20);
		BufferedImage conv = ImageIO.read(new File(out));
		assertEquals(30, conv.getWidth());
		assertEquals(20, conv.getHeight());
		// JPEG is lossy and has no alpha, so the check only asks that the centre stays strongly
		// green rather than exactly 0x00FF00.
		assertTrue(new Color(conv.getRGB(15, 10)).getGreen() > 200);

		assertEquals(400, ImageUtils.getImageFromUrl(in.toURI().toString()).getWidth());
		assertFalse(FileToolsTest.isOpen(in)); // 发现19：读后关闭连接的输入流

		// An opaque red of 200 under black at alpha 0x80 (128/255, about 0.5) blends to 200 × (1 −
		// 128/255) ≈ 99.6. That is why the red is checked as 100 within 1 and the result alpha as
		// 255.
		int c = ImageUtils.getCpzTransImageRGB(img(1, 1, 0xFFC80000), img(1, 1, 0x80000000), 0, 0);
		assertEquals(255, c >>> 24);
		assertEquals(100, (c >> 16) & 0xFF, 1);
	}

	@Test
	public void cropKeepsTallRatioAndMissingInputs() throws Exception {
		// For a tall 100x300 image the largest centred square is 100x100.
		BufferedImage sub = ImageUtils.subImgInScale(img(100, 300, 0), 100, 100, ImageUtils.SUBIMG_TYPE_CENTER);
		assertEquals(100, sub.getHeight());
		// The test expects the source width 7 back when the requested width is 0.
		assertEquals(7, ImageUtils.zoomImg(img(7, 5, 0), 0, 10, true, true).getWidth());
		// A missing input file throws nothing and writes no output.
		ImageUtils.convertPicture(new File(tmp.getRoot(), "none.png"), tmp.getRoot() + "/o.jpg", 10, 10);
		assertFalse(new File(tmp.getRoot(), "o.jpg").exists());
		try {
			ImageUtils.getImageFromUrl(new File(tmp.getRoot(), "none.png").toURI().toString());
			fail();
		} catch (RuntimeException expected) {
		}
	}

	// 前景左右边框不透明、中间透明：composeShell 边框与背景叠加，cuteShell 边框不画
	@Test
	public void shells() {
		// A transparent 5x5 foreground with opaque blue columns at x = 0 and x = 4.
		BufferedImage fg = img(5, 5, 0);
		for (int y = 0; y < 5; y++) {
			fg.setRGB(0, y, 0xFF0000FF);
			fg.setRGB(4, y, 0xFF0000FF);
		}
		BufferedImage bg = img(10, 10, 0xFFFF0000);
		// The result takes the foreground's 5x5 size. Opaque border pixels stay blue, and the
		// transparent middle shows the red background.
		BufferedImage c = ImageUtils.composeShell(bg, fg, 128);
		assertEquals(5, c.getWidth());
		assertEquals(0xFF0000FF, c.getRGB(0, 2));
		assertEquals(0xFFFF0000, c.getRGB(2, 2));
		assertEquals(0xFFFF0000, c.getRGB(3, 4));
		// cuteShell clears border pixels to 0 (fully transparent) and fills the rest from the
		// background.
		BufferedImage k = ImageUtils.cuteShell(bg, fg, 128);
		assertEquals(0, k.getRGB(0, 2));
		assertEquals(0xFFFF0000, k.getRGB(1, 0));
	}

	// I1：尺寸与前景不同时，前景缩放后仍保留透明
	@Test
	public void i1_shellsAtOtherSize() {
		BufferedImage fg = img(5, 5, 0xFF0000FF), bg = img(10, 10, 0xFFFF0000);
		for (int y = 0; y < 5; y++)
			for (int x = 1; x < 4; x++)
				fg.setRGB(x, y, 0);
		// The transparent middle columns 1 to 3 scale to cover the centre pixel (5,5) of the 10x10
		// output, so the red background must show there.
		assertEquals(0xFFFF0000, ImageUtils.composeShell(bg, fg, 128, 10, 10).getRGB(5, 5));
		assertEquals(0xFFFF0000, ImageUtils.cuteShell(bg, fg, 128, 10, 10).getRGB(5, 5));
	}

	// I2：在图片上绘制文字
	@Test
	public void i2_drawText() throws Exception {
		File out = new File(tmp.getRoot(), "p/t.jpg");
		// With no source image the output is an 80x50 canvas. Its bottom-right corner stays near
		// white, and the bold "MM" must darken one of two pixels near the left on row 30.
		DrawUtils.draw("MM", null, Color.BLACK, new Font(Font.SANS_SERIF, Font.BOLD, 30), out.getPath(), 80, 50);
		BufferedImage img = ImageIO.read(out);
		assertEquals(80, img.getWidth());
		assertTrue(new Color(img.getRGB(79, 49)).getRed() > 240);
		assertTrue(new Color(img.getRGB(4, 30)).getRed() < 100 || new Color(img.getRGB(8, 30)).getRed() < 100);

		BufferedImage blue = new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB);
		blue.getGraphics().fillRect(0, 0, 100, 50); // 默认颜色为白
		blue.setRGB(50, 25, 0x0000FF);
		// Empty text with a null font still writes the image; the test expects width 50. The lone
		// blue pixel is expected to pull the red value at (25,25) below 200.
		DrawUtils.draw("", blue, Color.BLACK, null, out.getPath(), 40, 40);
		BufferedImage onImg = ImageIO.read(out);
		assertEquals(50, onImg.getWidth());
		assertTrue(new Color(onImg.getRGB(25, 25)).getRed() < 200);
		assertTrue(new Color(onImg.getRGB(5, 5)).getRed() > 240);
	}
}
