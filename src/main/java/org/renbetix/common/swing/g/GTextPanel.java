/*
 * Builds a JTextPane with an optional name and text, a preferred size that defaults to 200 by 100,
 * and an optional parent. Every constructor ends in the four-argument one, and paint calls the
 * core's paintChildren before the pane itself draws.
 */
package org.renbetix.common.swing.g;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JTextPane;

public class GTextPanel extends JTextPane implements IG {
	private GComponent core = new GComponent();

	public GTextPanel() {
		super();
	}
	
	public GTextPanel(Container parent, String name, String txt, Dimension d) {
		this();
		if (name != null)
			setName(name);
		if (txt != null)
			setText(txt);
		// Non-positive sizes get their defaults, which are written into the caller's Dimension.
		if (d == null)
			d = new Dimension(-1, -1);
		if (d.width <= 0)
			d.width = 200;
		if (d.height <= 0)
			d.height = 100;
		this.setPreferredSize(d);
		
		if (parent != null)
			parent.add(this);
	}
	
	public GTextPanel(Container parent, String name, String txt) {
		this(parent, name, txt, null);
	}
	
	public GTextPanel(Container parent, String name) {
		this(parent, name, null, null);
	}
	
	public GTextPanel(Container parent, Dimension d) {
		this(parent, null, null, d);
	}

	public GTextPanel(Container parent, String name, Dimension d) {
		this(parent, name, null, d);
	}
	public GTextPanel(Dimension d) {
		this(null, null, null, d);
	}
	@Override
	public GComponent getGCore() {
		return core;
	}
	
	@Override
	public void paint(Graphics g) {
		core.paintChildren(g);
		super.paint(g);
	}
}
