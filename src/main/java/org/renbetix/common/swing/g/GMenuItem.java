/*
 * Menu item holding a GComponent core, with constructors that set text and an action listener and
 * can add the item to a parent.
 */
package org.renbetix.common.swing.g;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class GMenuItem extends JMenuItem implements IG {
	private GComponent core;
	public GMenuItem() {
		core =new GComponent();
	}
	public  GMenuItem(String label){
		this();
		if (label!=null) setText(label);
	}
	public  GMenuItem(String label,ActionListener actionListener){
		this();
		if (label!=null) setText(label);
		if (actionListener!=null)addActionListener(actionListener);
	}
	/**
	 * The parent must be non-null, since the item is added to it at once.
	 */
	public GMenuItem(Container parent ,String label, ActionListener listener) {
		this();
		if (label!=null) setText(label);
		parent.add(this);
		this.addActionListener(listener);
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
