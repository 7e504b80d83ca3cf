/*
 * Popup menu carrying a GComponent core painted beneath it; the label constructor creates the
 * core, then sets the label.
 */
package org.renbetix.common.swing.g;

import java.awt.Graphics;

import javax.swing.JPopupMenu;

public class GPopupMenu extends JPopupMenu implements IG {
	private GComponent core ;
	public GPopupMenu() {
		core = new GComponent();
	}
	public GPopupMenu(String label){
		this();
		setLabel(label);
		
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
