/*
 * Builds a nested Swing form on the event thread, then checks ComponentUtils search, clearing,
 * centring and the global font setting against it. Components are passed out of the event-thread
 * runnable through the array c. The finally block resets the font-smoothing flag and the repaint
 * manager and disposes the frame, so later tests start clean.
 */
package org.renbetix.common.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Test;
import org.renbetix.common.swing.g.GButton;
import org.renbetix.common.swing.g.GCheckBox;
import org.renbetix.common.swing.g.GComboBox;
import org.renbetix.common.swing.g.GConstance;
import org.renbetix.common.swing.g.GFrame;
import org.renbetix.common.swing.g.GPanel;
import org.renbetix.common.swing.g.GTextField;

/** 组件在真实窗口中（Xvfb 下运行） */
public class ComponentUtilsTest {

	// S4：在子面板中按类型、按名称查找，清空表单，居中，全局字体
	@Test
	public void s4_componentHelpers() throws Exception {
		// Resets this static field before building, so no container from an earlier test is left
		// in it.
		ComponentUtils.supercontainer = null;
		final Object[] c = new Object[6];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				GFrame f = new GFrame();
				// The text field, check box, combo box and inner panel all go into sub, one level
				// below the content pane.
				GPanel sub = new GPanel(f.getContentPane(), "sub");
				c[1] = new GTextField(sub, "name", "abc");
				c[2] = new GCheckBox(sub, "c", true);
				GComboBox co = new GComboBox(sub, new Object[] { "a", "b" });
				co.setSelectedIndex(1);
				c[3] = co;
				JPanel inner = new JPanel(null);
				inner.setPreferredSize(new Dimension(200, 100));
				sub.add(inner);
				GButton b = new GButton(inner, "b", "B");
				b.setSize(40, 20);
				c[4] = b;
				f.pack();
				f.setVisible(true);
				c[0] = f;
			}
		});
		GFrame f = (GFrame) c[0];
		try {
			assertEquals(Arrays.asList(c[1]), ComponentUtils.getComponents(f.getContentPane(), GTextField.class));
			// Lookup by name takes no container argument, yet it still finds the button nested
			// inside inner.
			assertSame(c[4], ComponentUtils.getComponentByName("b"));
			ComponentUtils.clearComponents(f.getContentPane());
			assertEquals("", ((GTextField) c[1]).getText());
			assertFalse(((GCheckBox) c[2]).isSelected());
			// Clearing selects the first combo item rather than none.
			assertEquals(0, ((GComboBox) c[3]).getSelectedIndex());
			ComponentUtils.moveToCenter((GButton) c[4]);
			// Centred in the 200x100 inner panel, the button sits at ((200-40)/2, (100-20)/2) =
			// (80, 40).
			assertEquals(new Point(80, 40), ((GButton) c[4]).getLocation());

			Font font = new Font(Font.SERIF, Font.PLAIN, 15);
			// Besides setting the UIManager fonts, this call installs a FullRepaintManager; its
			// root component for the button is the frame's root pane.
			ComponentUtils.initGlobalFontSetting(font);
			assertEquals(font, UIManager.getFont("Label.font"));
			assertTrue(RepaintManager.currentManager(f) instanceof FullRepaintManager);
			assertSame(f.getRootPane(), new FullRepaintManager().getRootJComponent((GButton) c[4]));
		} finally {
			GConstance.FONTSMOOTH = false;
			// Passing null makes Swing go back to its default repaint manager.
			RepaintManager.setCurrentManager(null);
			f.dispose();
		}
	}

	@Test
	public void clearLeavesEmptyComboUnselected() {
		JComboBox co = new JComboBox();
		JPanel p = new JPanel();
		p.add(co);
		ComponentUtils.clearComponents(p);
		// With no items there is nothing to select, so the index stays -1.
		assertEquals(-1, co.getSelectedIndex());
	}
}
