package org.renbetix.common.swing.g;

import java.awt.Component;
import java.awt.Container;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Moves the dragged component inside its parent so the point first grabbed stays under the
 * pointer. Add it as both MouseListener and MouseMotionListener: a press takes the grab point and a
 * release ends the drag.
 */
public class GDragListener extends MouseAdapter {
	
	private int x = -1;
	private int y = -1;
	
	Point mp = null;

	public void mouseDragged(MouseEvent e) {

		Component cp = ((Component)e.getSource());
		
		// The grab offset is taken once per drag (at the press when seen) and kept until end().
		if(mp == null)
		{
			mp = e.getPoint();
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
	 * Called on release: the next drag takes a new grab offset.
	 */
	public void end()
	{
		mp = null;
	}

	public void mousePressed(MouseEvent e) {
		mp = e.getPoint();
		this.x = mp.x;
		this.y = mp.y;
	}

	public void mouseReleased(MouseEvent e) {
		end();
	}

	public void mouseMoved(MouseEvent e) {
	}
}
