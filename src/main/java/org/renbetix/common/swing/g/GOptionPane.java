/*
 * Option pane that creates its GComponent core in an instance initializer and paints it beneath
 * the pane.
 */
package org.renbetix.common.swing.g;

import java.awt.Graphics;

import javax.swing.JOptionPane;

public class GOptionPane extends JOptionPane implements IG {

	private GComponent core;
	
	@Override
	public GComponent getGCore() {
		return core;
	}
	
	{
		core=new GComponent();
	}
	
	public void paint(Graphics g) {
		core.paintChildren(g);
		super.paint(g);
	}

	
}
