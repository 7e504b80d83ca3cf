package org.renbetix.common.swing.g;

import java.awt.Graphics;
import java.io.Serializable;

/**
 * Each G component exposes its GComponent. Its paint applies that core before the component
 * and its Swing children draw.
 */
public interface IG extends Serializable {
	public GComponent getGCore();
	public void paint(Graphics g);
}
