package org.renbetix.common.swing.g;

import java.awt.Graphics;
import java.io.Serializable;

/**
 * Each G component exposes its GComponent. Its paintChildren draws that core before the Swing
 * children.
 */
public interface IG extends Serializable {
	public GComponent getGCore();
	public void paintChildren(Graphics g);
}
