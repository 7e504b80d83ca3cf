package org.renbetix.common.swing.g;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Painting state shared by the G widgets through getGCore().
 */
public class GComponent {

	public boolean fontsmooth = false;
	
	protected void paintChildren(Graphics g)
	{
		// Either the global switch or this instance's flag turns antialiasing on; the cast relies
		// on Swing passing a Graphics2D.
		if (GConstance.FONTSMOOTH || fontsmooth) {
			((Graphics2D) g).setRenderingHint(
					RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
		}
	}
}
