/*
 * Checks GGridLayout, GFlowLayout and GFillLayout. Some tests pack a real frame on the event
 * thread and compare component bounds; others call layoutContainer directly on a panel. Each frame
 * is disposed after its test. The grid tests expect 5 pixels of padding on each side of a cell, so
 * plain neighbouring components sit 2*5 apart.
 */
package org.renbetix.common.swing.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** 布局在真实窗口中计算（Xvfb 下运行） */
public class GLayoutTest {
	private GFrame frame;

	@After
	public void close() {
		if (frame != null)
			frame.dispose();
	}

	/**
	 * A fixed preferred size of w x 20 lets expected positions be computed.
	 */
	private static JButton button(int w) {
		JButton b = new JButton();
		b.setPreferredSize(new Dimension(w, 20));
		return b;
	}

	private static int right(Component c) {
		return c.getX() + c.getWidth();
	}

	// S2：表格式、流式、填充三种布局放进一个窗口，pack 后各组件不重叠
	@Test
	public void s2_layouts() throws Exception {
		final GPanel grid = new GPanel(), flow = new GPanel(), fill = new GPanel();
		final GLabel label = new GLabel("Name");
		final GTextField field = new GTextField(new Dimension(100, 20));
		final GButton ok = new GButton("OK", (String) null);
		// Two rows: label and field first, then ok on a new row.
		new GGridLayout(grid).append(label).append(field).appendNL().append(ok);
		flow.setLayout(new GFlowLayout());
		final JButton f1 = button(60), f2 = button(60), f3 = button(60);
		flow.add(f1);
		flow.add(f2);
		flow.add(f3);
		// 流式面板窄于一行三个按钮，pack 后即换行；pack 后不再改窗口尺寸，免得与窗口系统送来的尺寸竞争
		flow.setPreferredSize(new Dimension(150, 60));
		GFillLayout fl = new GFillLayout(GFillLayout.TYPE_HORIZAL);
		fill.setLayout(fl);
		final JButton fixed = new JButton(), blank = new JButton();
		// The fill layout keeps this 40-pixel width and hands the rest to blank.
		fixed.setSize(40, 10);
		fill.add(fixed);
		fill.add(blank);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame = new GFrame();
				frame.add(grid, BorderLayout.NORTH);
				frame.add(flow, BorderLayout.CENTER);
				frame.add(fill, BorderLayout.SOUTH);
				// The fill panel's preferred size is set inside the event-thread block, before
				// pack.
				fill.setPreferredSize(new Dimension(150, 30));
				frame.pack();
				frame.setVisible(true);
			}
		});
		assertTrue(field.getX() > right(label));
		assertTrue(ok.getY() >= label.getY() + label.getHeight());
		assertTrue(grid.getHeight() >= ok.getY() + ok.getHeight());
		// Three 60-pixel buttons do not fit in the 150-wide panel, so f3 wraps below the first
		// row.
		assertEquals(f1.getY(), f2.getY());
		assertTrue(f3.getY() > f1.getY());
		// blank starts right after fixed's 40 pixels and takes the rest of the width and the full
		// height.
		assertEquals(new Rectangle(40, 0, fill.getWidth() - 40, fill.getHeight()), blank.getBounds());
	}

	// S2：流式布局按子组件与间距给出尺寸，pack 后五个 80x30 按钮都在面板内
	@Test
	public void s2_flowSizeFromChildren() throws Exception {
		final GPanel flow = new GPanel();
		flow.setLayout(new GFlowLayout());
		for (int i = 0; i < 5; i++)
			flow.add(new JButton()).setPreferredSize(new Dimension(80, 30));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame = new GFrame();
				frame.add(flow);
				frame.pack();
				frame.setVisible(true);
			}
		});
		// Every button lies inside the panel, so the preferred size the layout reported covers all
		// five buttons with their spacing.
		for (Component b : flow.getComponents())
			assertTrue(right(b) <= flow.getWidth() && b.getY() + b.getHeight() <= flow.getHeight());
	}

	@Test
	public void gridCellsSpacedAndColumnsAligned() {
		GPanel p = new GPanel();
		GGridLayout gl = new GGridLayout(p);
		JButton b1 = button(60), b2 = button(60), a1 = button(40), a2 = button(40), b4 = button(60), c1 = button(30), c2 = button(30);
		// a1 and a2 share one cell, with a spacing of 20 and left alignment.
		gl.append(b1).append(b2).appendNL().append(new Component[] { a1, a2 }, 20, GGridLayout.AIGNMENT_LEFT).append(b4).appendNL()
				.append(c1).append(c2);
		gl.setWidth(0, 200);
		gl.setWidth(2, 0, 30);
		gl.layoutContainer(p);
		// b4 lines up under b2 even though its row also holds a grouped cell.
		assertEquals(b2.getX(), b4.getX());
		// Inside the group, the gap is two paddings plus twice the spacing: 2*5 + 2*20 = 50.
		assertEquals(2 * 5 + 2 * 20, a2.getX() - right(a1));
		// Plain neighbouring cells are 2*5 = 10 apart.
		assertEquals(2 * 5, c2.getX() - right(c1));
	}

	@Test
	public void gridComponentAlignmentAndWidth() {
		GPanel p = new GPanel();
		GGridLayout gl = new GGridLayout(p);
		JButton b = button(60), next = button(10), a1 = button(40), a2 = button(40), after = button(10);
		gl.append(b).append(next).appendNL().append(new Component[] { a1, a2 }).append(after);
		gl.setWidth(0, 200);
		gl.setAlignment(b, GGridLayout.AIGNMENT_LEFT);
		gl.setWidth(a2, 300);
		gl.layoutContainer(p);
		// Left-aligned in the 200-wide column, b starts at the 5-pixel padding.
		assertEquals(5, b.getX());
		// Widening a2 to 300 pushes after to 300 + 2*5 + 5 = 315.
		assertEquals(300 + 2 * 5 + 5, after.getX());
	}

	@Test
	public void gridPreferredSizeCoversCells() {
		GPanel p = new GPanel();
		new GGridLayout(p).append(button(60)).append(button(40)).appendNL().append(button(30));
		// Width is both buttons plus four paddings, 60 + 40 + 20 = 120; height is two rows of 30
		// each for buttons 20 high.
		assertEquals(new Dimension(60 + 40 + 4 * 5, 2 * 30), p.getPreferredSize());
	}

	@Test
	public void fillKeepsBlanksAndSkipsExempt() {
		GPanel p = new GPanel();
		GFillLayout fl = new GFillLayout(GFillLayout.TYPE_HORIZAL);
		p.setLayout(fl);
		JButton fixed = new JButton(), exempt = new JButton(), blank = new JButton();
		fixed.setSize(50, 10);
		exempt.setBounds(0, 0, 300, 10);
		// exempt takes no share of the fill, so blank gets the width left over after fixed's 50.
		fl.setKeysize(exempt);
		p.add(fixed);
		p.add(exempt);
		p.add(blank);
		p.setSize(300, 40);
		fl.layoutContainer(p);
		// At 300 wide blank gets 250, and at 500 wide it gets 450, so the fill follows the panel
		// size on each layout pass.
		assertEquals(new Rectangle(50, 0, 250, 40), blank.getBounds());
		p.setSize(500, 40);
		fl.layoutContainer(p);
		assertEquals(new Rectangle(50, 0, 450, 40), blank.getBounds());
	}
}
