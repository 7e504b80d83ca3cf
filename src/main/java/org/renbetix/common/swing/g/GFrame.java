package org.renbetix.common.swing.g;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.HeadlessException;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;

import org.renbetix.common.swing.ComponentUtils;

/**
 * Frame whose content pane and menu bar changes are laid out at once.
 */
public class GFrame extends JFrame implements IG {

	private GComponent core = new GComponent();
	
	public GFrame() throws HeadlessException {
		super();
		if (ComponentUtils.supercontainer == null)
			ComponentUtils.supercontainer = this;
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

	/**
	 * 窗口没有paintChildren，内容由根面板绘制，所以core在根面板绘制子组件前应用
	 */
	protected JRootPane createRootPane() {
		JRootPane rp = new JRootPane() {
			protected void paintChildren(Graphics g) {
				// createRootPane runs inside the super constructor, before core is assigned.
				if (core != null)
					core.paintChildren(g);
				super.paintChildren(g);
			}
		};
		rp.setOpaque(true);
		return rp;
	}
}
