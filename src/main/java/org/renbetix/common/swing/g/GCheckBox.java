package org.renbetix.common.swing.g;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * Check box with the same optional antialiased painting as the other G components.
 */
public class GCheckBox extends JCheckBox implements IG {

	private GComponent core = new GComponent();

	public GCheckBox() {
		super();
	}
	
	public GCheckBox(String label)
	{
		super(label);
	}
	
	public GCheckBox(Container parent, String label) {
		super(label);
		if(parent != null)
			parent.add(this);
	}
	
	public GCheckBox(Container parent, String label,Boolean isChecked) {
		super(label);
		// isChecked is unboxed here, so passing null throws NullPointerException.
		setSelected(isChecked);
		if(parent != null)
			parent.add(this);
	}
	
	public GCheckBox(Container parent, String label,Boolean isChecked , ActionListener l) {
		super(label);
		setSelected(isChecked);
		if(parent != null)
			parent.add(this);
		// A null listener is skipped; the parent is added before the listener is attached.
		if(l != null)
			addActionListener(l);
	}
	
	public GCheckBox(Container parent, String label,ActionListener l) {
		super(label);
		if(parent != null)
			parent.add(this);
		if(l != null)
			addActionListener(l);
	}
	
	public GComponent getGCore() {
		return this.core;
	}

	public void paint(Graphics g) {
		this.core.paintChildren(g);
		super.paint(g);
	}
}
