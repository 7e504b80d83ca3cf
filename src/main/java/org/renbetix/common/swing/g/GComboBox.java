/*
 * Combo box that can add itself to a parent when created, and that paints through the shared
 * antialiasing core.
 */
package org.renbetix.common.swing.g;

import java.awt.Container;
import java.awt.Graphics;

import javax.swing.JComboBox;

public class GComboBox extends JComboBox implements IG {

	private GComponent core = new GComponent();

	public GComboBox(Object items[]) {
		super(items);
	}
	
	public GComboBox(Container parent,Object items[]) {
		super(items);
		if(parent != null)
			parent.add(this);
	}
	
	/**
	 * With no items the box starts on an empty model.
	 */
	public GComboBox(Container parent) {
		if(parent != null)
			parent.add(this);
	}

	public GComponent getGCore() {
		return core;
	}
	
	public void paint(Graphics g) {
		this.core.paintChildren(g);
		super.paint(g);
	}

}
