/*
 * Tabbed pane whose instance initializer creates the GComponent core. Its constructors attach it
 * to an optional parent, fill a missing size from that parent and optionally install a layout.
 */
package org.renbetix.common.swing.g;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JTabbedPane;

public class GTabbedPane extends JTabbedPane implements IG {
	private GComponent core;
	
	{
		core = new GComponent();
	}

	public GTabbedPane( ) {
    
	}

	/**
	 * Unlike the panel, the pane is added to its parent before its size is set. A null size
	 * becomes -1,-1, and each negative side takes the parent's current size, or stays -1 when
	 * there is no parent.
	 */
	public  GTabbedPane(Container parent, String name, Object constraints, Dimension size) {
		this();
		if (name !=null) setName(name);
		if (parent!=null) {
			if (constraints==null)
					parent.add(this);
			else parent.add(this, constraints);
		}
		if (size==null) size=new Dimension(-1,-1);
			if (size.width<0&&parent!=null)size.width=parent.getWidth();
			if (size.height<0&&parent!=null)size.height=parent.getHeight();
		setPreferredSize(size);
	}
	/**
	 * The layout is installed only after the pane has been attached and sized.
	 */
	public  GTabbedPane(Container parent, String name, Object constraints, Dimension size, LayoutManager layout) {
		this(parent,name,constraints,size);
		setLayout(layout);
	}

	public  GTabbedPane(Container parent, String name) {
		this(parent,name,null,null);
	}
	public  GTabbedPane(Container parent, String name,Dimension size) {
		this(parent,name,null,size);
	}
	public  GTabbedPane(Container parent, Dimension size) {
		this(parent, null,null,size);
	}public  GTabbedPane(Container parent, Dimension size,LayoutManager layout) {
		this(parent, null,null,size);
		setLayout(layout);
	}
	public  GTabbedPane(Dimension size,LayoutManager layout) {
		this(null, null,null,size);
		setLayout(layout);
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
