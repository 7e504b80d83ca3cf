/*
 * Builds a JTextArea with an optional name and text, a preferred size, and an optional parent to
 * add itself to. Every convenience constructor passes through the four-argument one, and paint
 * runs the core's paintChildren before the normal Swing paint.
 */
package org.renbetix.common.swing.g;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JTextArea;

/**
 * 多行文本域组件
 *
 */
public class GTextArea extends JTextArea implements IG {
	private GComponent core = new GComponent();

	public GTextArea() {
		super();
	}
	
	public GTextArea(Container parent, String name, String txt, Dimension d) {
		this();
		if (name != null)
			setName(name);
		if (txt != null)
			setText(txt);
		// A missing or non-positive size becomes 200 by 100; the defaults are written into the
		// caller's Dimension object itself.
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
	
	public GTextArea(Container parent, String name, String txt) {
		this(parent, name, txt, null);
	}
	
	public GTextArea(Container parent, String name) {
		this(parent, name, null, null);
	}
	
	public GTextArea(Container parent, Dimension d) {
		this(parent, null, null, d);
	}

	public GTextArea(Container parent, String name, Dimension d) {
		this(parent, name, null, d);
	}
	public GTextArea(Dimension d) {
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
