/*
 * Menu bar holding a GComponent core that paints before the bar's own painting.
 */
package org.renbetix.common.swing.g;

import java.awt.Graphics;

import javax.swing.JMenuBar;

public class GMenuBar extends JMenuBar implements IG {
	private GComponent core ;
	public GMenuBar() {
		core = new GComponent();
	}
	@Override
	public GComponent getGCore() {
		return core;
	}
	public void paint(Graphics g) {
		core.paintChildren(g);
		super.paint(g);
	}
	
}
