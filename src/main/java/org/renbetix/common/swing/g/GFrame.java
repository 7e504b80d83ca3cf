/*
 * Frame whose content is painted through an antialiasing root pane. The first GFrame created is
 * stored as ComponentUtils.supercontainer.
 */
package org.renbetix.common.swing.g;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.HeadlessException;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;

import org.renbetix.common.swing.ComponentUtils;

public class GFrame extends JFrame implements IG {

	private GComponent core = new GComponent();
	
	public GFrame() throws HeadlessException {
		super();
		if (ComponentUtils.supercontainer == null)
			ComponentUtils.supercontainer = this;
	}

	public void setContentPane(Container contentPane) {
		super.setContentPane(contentPane);
		// validate lays out the new content pane at once rather than at the next layout pass.
		validate();
	}

	public void setJMenuBar(JMenuBar menuBar) {
		super.setJMenuBar(menuBar);
		validate();
	}
	
	public GComponent getGCore() {
		return this.core;
	}

	protected JRootPane createRootPane() {
		return GComponent.createRootPane(this);
	}
}
