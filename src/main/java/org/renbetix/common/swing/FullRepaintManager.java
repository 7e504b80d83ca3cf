/*
 * Widens every repaint request to the whole outermost JComponent ancestor: the original region is
 * queued, then the root's full bounds. getRootJComponent climbs parents until it reaches one that
 * is not a JComponent, such as a window.
 */
package org.renbetix.common.swing;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.RepaintManager;

public class FullRepaintManager extends RepaintManager {
	public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
		super.addDirtyRegion(c, x, y, w, h);

		JComponent rootJC = getRootJComponent(c);
		if (c != rootJC) {
			super.addDirtyRegion(rootJC, 0, 0, rootJC.getWidth(), rootJC.getHeight());
		}
	}

	public JComponent getRootJComponent(JComponent c) {
		Container cntr = c.getParent();
		if (cntr instanceof JComponent) {
			return getRootJComponent((JComponent) cntr);
		}
		return c;
	}
}
