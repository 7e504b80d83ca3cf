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
	
	/**
	 * Only the size is set from d; the preferred size keeps its default.
	 */
	public GDialog(Frame frame, boolean modal,Dimension d)
	throws HeadlessException {
		super(frame,modal);
		setSize(d);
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
