package org.renbetix.common.swing.g;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.ActionListener;

import javax.swing.JMenu;

public class GMenu  extends JMenu implements IG {
	
	private GComponent core ;
	public GMenu() {
		core =new GComponent();
	}
	public GMenu(Container parent,String name) {
		this(parent,name,null);
	}
	/**
	 * The listener is added after the menu has been attached to parent.
	 */
	public GMenu(Container parent,String name, String text ,ActionListener actionListener ) {
		this(parent,name,text);
		this.addActionListener(actionListener);
		
	}
	/**
	 * parent is required, because the menu is always added to it. A null name or text keeps the
	 * default.
	 */
	public GMenu(Container parent,String name, String text) {
		this();
		if (name !=null) setName(name);
		if (text !=null) setText(text);
		
		parent.add(this);
		
		
	}
	@Override
	public GComponent getGCore() {
		
		return core;
	}
	
	
	public void paintChildren(Graphics g) {
		core.paintChildren(g);
		super.paintChildren(g);
	}
	
	
	
}
