package org.renbetix.common.swing.g;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class GMenu  extends JMenu implements IG {
	
	private GComponent core ;
	public GMenu() {
		core =new GComponent();
	}
	public GMenu(Container parent,String name) {
		this(parent,name,null);
	}
	/**
	 * The listener is added after the menu has been attached to parent. A JMenu fires no action
	 * when chosen, so the listener is called when the menu is selected.
	 */
	public GMenu(Container parent,String name, String text ,final ActionListener actionListener ) {
		this(parent,name,text);
		if (actionListener != null)
			this.addMenuListener(new MenuListener() {
				public void menuSelected(MenuEvent e) {
					actionListener.actionPerformed(new ActionEvent(GMenu.this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
				}
				public void menuDeselected(MenuEvent e) {
				}
				public void menuCanceled(MenuEvent e) {
				}
			});
		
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
	
	
	public void paint(Graphics g) {
		core.paintChildren(g);
		super.paint(g);
	}
	
	
	
}
