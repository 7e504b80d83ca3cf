/*
 * Dialog whose content is painted through an antialiasing root pane. One constructor also sets an
 * initial size.
 */
package org.renbetix.common.swing.g;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.HeadlessException;

import javax.swing.JDialog;
import javax.swing.JRootPane;

public class GDialog extends JDialog implements IG{

	private GComponent core = new GComponent();
	public GDialog(Frame frame, boolean modal)
			throws HeadlessException {
		super(frame,modal);
	}
	
	public GDialog(Frame frame, boolean modal,Dimension d)
	throws HeadlessException {
		super(frame,modal);
		setSize(d);
	}
	
	public GComponent getGCore() {
		return this.core;
	}

	/**
	 * JDialog's constructor calls this before the core field is initialized, which is why the root
	 * pane checks getGCore for null.
	 */
	protected JRootPane createRootPane() {
		return GComponent.createRootPane(this);
	}
	
}
