/*
 * Split pane whose instance initializer creates the GComponent core, painted before the pane
 * itself.
 */
package org.renbetix.common.swing.g;

import java.awt.Graphics;

import javax.swing.JSplitPane;

public class GSplitPane extends JSplitPane implements IG {
	private GComponent core ;
	{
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
