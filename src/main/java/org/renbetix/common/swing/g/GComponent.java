/*
 * Holds a per-component antialiasing switch and applies it to a Graphics. Windows get a root pane
 * that applies their owner's core before it paints their children.
 */
package org.renbetix.common.swing.g;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JRootPane;

public class GComponent {

	public boolean fontsmooth = false;
	
	protected void paintChildren(Graphics g)
	{
		// Either the global flag or this component's own flag is enough, and the cast needs a
		// Graphics2D.
		if (GConstance.FONTSMOOTH || fontsmooth) {
			((Graphics2D) g).setRenderingHint(
					RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
		}
	}

	/**
	 * 窗口没有paintChildren，内容由根面板绘制，所以窗口的core在根面板绘制子组件前应用
	 */
	static JRootPane createRootPane(final IG owner) {
		JRootPane rp = new JRootPane() {
			protected void paintChildren(Graphics g) {
				// createRootPane runs inside the window's super constructor, before core is assigned.
				if (owner.getGCore() != null)
					owner.getGCore().paintChildren(g);
				super.paintChildren(g);
			}
		};
		rp.setOpaque(true);
		return rp;
	}
}
