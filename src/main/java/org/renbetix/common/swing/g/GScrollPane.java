/*
 * Scroll pane with a GComponent core. Its constructors either show a component in the viewport or
 * size the pane from a parent and add it there.
 */
package org.renbetix.common.swing.g;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JScrollPane;

public class GScrollPane extends JScrollPane implements IG {
	private GComponent core;
	public GScrollPane() {
		core = new GComponent();
	}
	public GScrollPane(Component comp) {
		this();
		this. getViewport().add(comp);
	}
	/**
	 * The parent must be non-null: a null or negative size is filled from the parent's current
	 * width and height, and the pane is always added to it. Example: a null size in a 400 by 300
	 * parent gives a 400 by 300 preferred size.
	 */
	public GScrollPane(Container parent, String name, Object constraints, Dimension preferredDimension) {
		this();
		if (name!=null) setName(name);
		if (preferredDimension==null)preferredDimension=new Dimension(-1,-1);
			if(preferredDimension.width<0)preferredDimension.width =parent.getWidth();
			if(preferredDimension.height<0)preferredDimension.height =parent.getHeight();
			setPreferredSize(preferredDimension);
		
		
		
		if (constraints==null)
			parent.add(this);
		else parent.add(this,constraints);
		
		
	}
	public GScrollPane(Container parent, String name) {
		this(parent, name, null,null);
	}
	public GScrollPane(Container parent, String name, Dimension dimension) {
		this(parent, name, null,dimension);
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
