/*
 * File chooser that can be configured and placed in a parent in one call, and that paints through
 * the shared antialiasing core.
 */
package org.renbetix.common.swing.g;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class GFileChooser extends JFileChooser implements IG {

	private GComponent core;
	
	public GFileChooser() {
		super();
		core = new GComponent();
	}
	
	/**
	 * name, path, filter and l are each optional, but parent is not checked and must be non-null.
	 */
	public GFileChooser(Container parent,String name, String path, Dimension d,FileFilter filter, ActionListener l) {
		this();
		if(name != null)
			setName(name);
		if(path != null)
			setSelectedFile(new File(path));
		if(filter != null)
			addChoosableFileFilter(filter);
		if(l != null)
			addActionListener(l);	
	
		setPreferredSize(d);
		parent.add(this);
		// The bounds are set after adding, so a layout manager on parent may replace them at its
		// next layout.
		setBounds(0, 0, 406, 477);
	}
	
	public GComponent getGCore() { return core; }
	
	public void paint(Graphics g) 
	{
		this.core.paintChildren(g);
		super.paint(g);
	}
}
