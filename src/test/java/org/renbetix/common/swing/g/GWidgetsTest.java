/*
 * Checks G widgets in a real frame. Constructors that take a parent add the widget to it, menu
 * listeners fire, and font smoothing and panel background images paint as expected. show runs a
 * build step on the event thread between creating and packing the frame, then waits for the event
 * queue to go idle. The shared listener appends the name of each source component to fired, so
 * tests can assert which sources fired and in what order.
 */
package org.renbetix.common.swing.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** 控件在真实窗口中显示（Xvfb 下运行） */
public class GWidgetsTest {
	private GFrame frame;
	private final StringBuilder fired = new StringBuilder();
	private final ActionListener listener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Records which component fired, by its name.
			fired.append(((JComponent) e.getSource()).getName());
		}
	};

	private void show(final Runnable build) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame = new GFrame();
				build.run();
				frame.pack();
				frame.setVisible(true);
			}
		});
		// Lets pending painting and events finish before the test inspects the window.
		new Robot().waitForIdle();
	}

	@After
	public void close() {
		if (frame != null)
			frame.dispose();
	}

	// S1：控件和菜单由构造函数加到父容器，菜单项触发监听器
	@Test
	public void s1_widgetsAndMenusAttachToParent() throws Exception {
		final GPanel[] form = new GPanel[1];
		final GMenuItem[] items = new GMenuItem[2];
		show(new Runnable() {
			public void run() {
				GMenuBar bar = new GMenuBar();
				GMenu file = new GMenu(bar, "file", "File");
				items[0] = new GMenuItem(file, "Quit", listener);
				// Named so that the click below is recorded as "quit".
				items[0].setName("quit");
				frame.setJMenuBar(bar);
				GPopupMenu popup = new GPopupMenu("p");
				items[1] = new GMenuItem(popup, "Copy", listener);
				form[0] = new GPanel(frame.getContentPane(), "form");
				new GLabel(form[0], "label", "Name");
				new GTextField(form[0], "field", "x");
				new GButton(form[0], "ok", "OK");
				new GCheckBox(form[0], "check", true);
				new GComboBox(form[0], new Object[] { "a" });
				new GTextArea(form[0], "area");
			}
		});
		// A menu item built on a GMenu sits in that menu's popup.
		assertSame(items[0].getParent(), ((GMenu) frame.getJMenuBar().getMenu(0)).getPopupMenu());
		assertTrue(items[1].getParent() instanceof GPopupMenu);
		assertEquals(6, form[0].getComponentCount());
		// Index 5 is the text area, the last component added, and it must be visible after pack.
		assertTrue(form[0].getComponent(5).isShowing());
		items[0].doClick();
		assertEquals("quit", fired.toString());
	}

	@Test
	public void menuListenerFiresWhenChosen() throws Exception {
		final GMenu[] menu = new GMenu[1];
		show(new Runnable() {
			public void run() {
				GMenuBar bar = new GMenuBar();
				// The name given to the constructor is what the listener records.
				menu[0] = new GMenu(bar, "edit", "Edit", listener);
				frame.setJMenuBar(bar);
			}
		});
		// doClick runs on the event thread, as Swing requires.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				menu[0].doClick();
			}
		});
		assertEquals("edit", fired.toString());
	}

	/**
	 * Counts distinct RGB values in a screen capture of the component. Plain text on a flat
	 * background gives few values, while smoothed edges add intermediate shades.
	 */
	private static int colours(Robot r, JComponent c) {
		Point p = c.getLocationOnScreen();
		BufferedImage img = r.createScreenCapture(new Rectangle(p.x, p.y, c.getWidth(), c.getHeight()));
		Set<Integer> s = new HashSet<Integer>();
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				s.add(img.getRGB(x, y));
		return s.size();
	}

	@Test
	public void fontSmoothingCoversOwnTextAndFrameContent() throws Exception {
		final JLabel[] labels = new JLabel[2];
		show(new Runnable() {
			public void run() {
				// Smoothing set on the frame must also reach the plain JLabel, which has no flag
				// of its own.
				frame.getGCore().fontsmooth = true;
				labels[0] = new JLabel("WWW mmm");
				GLabel own = new GLabel(frame.getContentPane(), "WWW mmm");
				own.getGCore().fontsmooth = true;
				labels[1] = own;
				frame.add(labels[0], BorderLayout.NORTH);
				frame.add(own, BorderLayout.SOUTH);
				for (JLabel l : labels)
					l.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 24));
			}
		});
		Robot r = new Robot();
		// Gives the window time to finish painting before the screen is captured.
		Thread.sleep(300);
		assertTrue(colours(r, labels[0]) > 4);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// With the frame flag off, the label's own flag alone must still smooth its text;
				// paintImmediately repaints it before the capture.
				frame.getGCore().fontsmooth = false;
				labels[1].paintImmediately(labels[1].getVisibleRect());
			}
		});
		assertTrue(colours(r, labels[1]) > 4);
	}

	@Test
	public void panelImageFillsPanel() throws Exception {
		final GPanel p = new GPanel(new Dimension(10, 10));
		BufferedImage red = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		red.setRGB(0, 0, Color.RED.getRGB());
		// A 1x1 red image; a red pixel near the far corner after resizing shows the image is
		// scaled to fill the panel.
		p.setBackgroundImage(red);
		show(new Runnable() {
			public void run() {
				frame.add(p);
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.setSize(100, 100);
				// Grows the frame to 100x100, so the panel becomes larger than its 10x10 size.
				frame.validate();
			}
		});
		final BufferedImage img = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				p.paint(img.getGraphics());
			}
		});
		// Samples the pixel 2 pixels in from the bottom-right corner.
		assertEquals(Color.RED.getRGB(), img.getRGB(p.getWidth() - 2, p.getHeight() - 2));
	}
}
