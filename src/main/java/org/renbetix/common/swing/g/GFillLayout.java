/*
 * Lays out children to fill the container in one of three modes: each at full size, stacked
 * full-width rows, or side-by-side full-height columns. Components registered with setKeysize are
 * skipped and keep their own bounds. A component found with zero width is recorded as a blank, and
 * in horizontal mode the blanks share the width that the others leave.
 */
package org.renbetix.common.swing.g;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JScrollPane;

public class GFillLayout extends GLayout {

	public static final int TYPE_FULL = -1;
	public static final int TYPE_VERTICAL = 0;
	public static final int TYPE_HORIZAL = 1;

	/**
	 * Takes TYPE_FULL, TYPE_VERTICAL or TYPE_HORIZAL; any other value sets every laid-out
	 * component to bounds 0, 0, 0, 0.
	 */
	public int type = TYPE_FULL;

	/** Components that keep their own bounds instead of being filled. */
	private Set keysize = new HashSet<Component>();

	/** Components found without width at a layout: they stay blanks at every later layout. */
	private Set blanks = new HashSet<Component>();

	public GFillLayout() {
	}

	public void setKeysize(Component c) {
		this.keysize.add(c);
	}

	public GFillLayout(int type) {
		this.type = type;
	}

	@Override
	public void layoutContainer(Container target) {
		
		Component[] comps = target.getComponents();
		
		if (comps.length == 0)
			return;
		
		int blankcount = 0;
		int totalWidth = 0; 

		for (int i = 0; i < comps.length; i++) {
			if(keysize.contains(comps[i]))
				continue;
			if(comps[i].getWidth()>0 && !blanks.contains(comps[i]))
				totalWidth += comps[i].getWidth();
			else {
				blanks.add(comps[i]);
				blankcount ++;
			}
		}
		
		// Example: a target 300 wide with widths 100, 0 and 0 gives totalWidth 100, blankcount 2
		// and blankWidth 100. If the others already use the whole width, the blanks get 0.
		int blankWidth = blankcount>0?target.getWidth()>totalWidth?(target.getWidth()-totalWidth)/blankcount:0:0;
		
		int x = 0;
		int y = 0;

		int width = 0;
		int height = 0;
		Component prev = null;

		
		for (int i = 0; i < comps.length; i++) {

			if(keysize.contains(comps[i]))
				continue;
			
			if (this.type == TYPE_FULL) {
				// TYPE_FULL gives each component the whole area, so they overlap.
				height = target.getHeight();
				width = target.getWidth();
				x = 0;
				y = 0;
			} else if (this.type == TYPE_VERTICAL) {
				height = comps[i].getHeight();
				width = target.getWidth();
				// The offset adds the height of the previous component laid out here; keysize
				// components are skipped.
				y += (prev == null ? 0 : prev.getHeight());
				x = 0;
			} else if (this.type == TYPE_HORIZAL) {
				height = target.getHeight();
				width =blanks.contains(comps[i]) ?  blankWidth : comps[i].getWidth();
				// Each column starts where the previous laid-out one ends, using the width just
				// set on it.
				x += (prev == null ? 0 : prev.getWidth());
				y = 0;
			}

			comps[i].setBounds(x, y, width, height);
			if (comps[i] instanceof JScrollPane)
				comps[i].setSize(width, height);
			prev = comps[i];
		
		}
		
		
		
		// Keysize components get their current bounds back unchanged.
		for(Iterator<Component> it = this.keysize.iterator();it.hasNext();)
		{
			Component c = it.next();

			int px = c.getX();
			int py = c.getY();
			int pw = c.getWidth();
			int ph = c.getHeight();

			c.setBounds(px, py, pw, ph);
			if (c instanceof JScrollPane)
				c.setSize(pw, ph);
			
		}
		
	}

	/**
	 * @see java.awt.LayoutManager#minimumLayoutSize(Container)
	 */
	public Dimension minimumLayoutSize(Container parent) {
		// Both sizes report the parent's current size, so this layout never asks for more or less
		// space.
		return parent.getSize();
	}

	/**
	 * @see java.awt.LayoutManager#preferredLayoutSize(Container)
	 */
	public Dimension preferredLayoutSize(Container parent) {
		return parent.getSize();
	}

	/**
	 * @see java.awt.LayoutManager#addLayoutComponent(String, Component)
	 */
	public void addLayoutComponent(String name, Component component) {
	}

	/**
	 * @see java.awt.LayoutManager#removeLayoutComponent(Component)
	 */
	public void removeLayoutComponent(Component component) {
	}
}
