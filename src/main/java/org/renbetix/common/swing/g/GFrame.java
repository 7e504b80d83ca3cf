package org.renbetix.common.swing.g;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.HeadlessException;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

/**
 * Frame whose content pane and menu bar changes are laid out at once.
 */
public class GFrame extends JFrame implements IG {

	private GComponent core = new GComponent();
	
	public GFrame() throws HeadlessException {
		super();
	}

	/**
	 * validate() lays out the new content pane now rather than at the next layout pass.
	 */
	public void setContentPane(Container contentPane) {
		super.setContentPane(contentPane);
		validate();
	}

	public void setJMenuBar(JMenuBar menuBar) {
		super.setJMenuBar(menuBar);
		validate();
	}
	
	public GComponent getGCore() {
		return this.core;
	}

	public void paintChildren(Graphics g) {
		this.core.paintChildren(g);
	}
}
