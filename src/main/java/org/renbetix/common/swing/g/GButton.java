package org.renbetix.common.swing.g;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Swing button painted, with its children, with antialiasing when GConstance.FONTSMOOTH or the
 * core's fontsmooth flag is set.
 */
public class GButton extends JButton implements IG {

	private GComponent core = new GComponent();

	public GButton() {
		super();
	}
	
	/**
	 * A null name, label or parent is skipped and the JButton default stays; a non-null parent
	 * gets this button added last.
	 */
	public GButton(Container parent , String name,String label) {
		this();
		if(name != null)
			setName(name);
		if(label != null)
			setText(label);
		if(parent != null)
			parent.add(this);
	}
	
	public GButton(Container parent , String name,String label,String command) {
		this(parent, name, label);
		if(command != null)
			setActionCommand(command);
	}
	
	public GButton(Container parent , String label , ActionListener l)
	{	
		this(parent,null,label);
		addActionListener(l);
	}
	
	/**
	 * Both size and preferred size are set to d, so layouts that read the preferred size keep it.
	 */
	public GButton(Container parent , String label , ActionListener l, Dimension d)
	{	
		this(parent,null,label);
		addActionListener(l);
		setSize(d);
		setPreferredSize(d);
	}
	
	public GButton(String label,String command) {
		this(null,null,label);
		if(command != null)
			setActionCommand(command);
	}
	
	
	public GButton(String label,ActionListener l) {
		this(null,null,label);
		addActionListener(l);
	}
	
	public GComponent getGCore() {
		return this.core;
	}

	/**
	 * The core runs first so the rendering hint is already on g when the button and its children draw.
	 */
	public void paint(Graphics g) {
		this.core.paintChildren(g);
		super.paint(g);
	}
}
