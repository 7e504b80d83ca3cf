package org.renbetix.common.swing.g;

import java.awt.Component;
import java.awt.Container;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Moves the dragged component inside its parent so the point first grabbed stays under the
 * pointer.
 */
public class GDragListener implements MouseMotionListener {
	
	private int x = -1;
	private int y = -1;
	
	Point mp = null;

	public void mouseDragged(MouseEvent e) {

		Component cp = ((Component)e.getSource());
		
		// The grab offset is taken once per drag and kept until end() is called.
		if(mp == null)
		{
			mp = cp.getMousePosition();
			this.x = (int)this.mp.getX();
			this.y = (int)this.mp.getY();
		}
			
		Container parent = cp.getParent();
		
		Point p = MouseInfo.getPointerInfo().getLocation();

		Point op = parent.getLocationOnScreen();

		// Pointer screen position minus parent origin minus grab offset, e.g. pointer (500,300),
		// parent (100,100), grab (10,5) gives (390,195).
		Point loc = new Point((int) p.getX() - (int) op.getX()-x,
				(int) p.getY() - (int) op.getY()-y);
		((Component) e.getSource()).setLocation(loc);
	}
	
	/**
	 * Call when a drag finishes, or the next drag reuses the old grab offset.
	 */
	public void end()
	{
		mp = null;
	}

	public void mouseMoved(MouseEvent e) {
	}
}
