/*
 * Desktop pane painted through the shared antialiasing core. An optional layout manager replaces
 * the default one.
 */
package org.renbetix.common.swing.g;

import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JDesktopPane;

public class GDesktopPane extends JDesktopPane implements IG{
	private GComponent core = new GComponent();

	public GDesktopPane()
	{
		super();
	}

	public GDesktopPane(LayoutManager f)
	{
		this();
		setLayout(f);
	}
	
	public GComponent getGCore() {
		return this.core;
	}


	/**
	 * The hint is set before the pane and its frames draw.
	 */
	public void paint(Graphics g) {
		this.core.paintChildren(g);
		super.paint(g);
	}
	
}
