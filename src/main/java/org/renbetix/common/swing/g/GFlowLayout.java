/*
 * Places visible children in rows from left to right at their preferred sizes, wrapping to a new
 * row when the next one would pass the usable width. Each component is centered vertically in its
 * row. A row's members are gathered first, and moveComponents positions them once the row is
 * complete.
 */
package org.renbetix.common.swing.g;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

public class GFlowLayout extends GLayout {

	int hgap = 5;
	int vgap = 5;

	public void layoutContainer(Container target) {

		Insets insets = target.getInsets();

		// Usable width: the target width minus the insets and one hgap on each side.
		int maxWidth = target.getWidth()
				- (insets.left + insets.right + hgap * 2);
		int nmembers = target.getComponentCount();

		int y = insets.top + vgap;

		int rowh = 0;

		int start = 0;
		int rowWidth = 0;

		for (int i = 0; i < nmembers; i++) {
			Component m = target.getComponent(i);
			if (m.isVisible()) {
				Dimension d = m.getPreferredSize();

				m.setSize(d.width, d.height);

				// The first component of a row is always taken, even if it is wider than maxWidth.
				// Example with maxWidth 200 and widths of 80: the row width goes to 80, then 165;
				// then 165+80 exceeds 200, so the third component starts a new row.
				if (rowWidth == 0 || (rowWidth + d.width) <= maxWidth) {
					if (rowWidth > 0) {
						rowWidth += hgap;
					}
					rowWidth += d.width;
					rowh = Math.max(rowh, d.height);
				} else {
					moveComponents(target, insets.left + hgap, y, maxWidth
							- rowWidth, rowh, start, i);
					rowWidth = d.width;
					y += vgap + rowh;
					rowh = d.height;
					start = i;
				}
			}
		}
		moveComponents(target, insets.left + hgap, y, maxWidth - rowWidth, rowh,
				start, nmembers);
	}

	private void moveComponents(Container target, int x, int y, int width,
			int height, int rowStart, int rowEnd) {

		for (int i = rowStart; i < rowEnd; i++) {
			Component m = target.getComponent(i);
			if (m.isVisible()) {
				// Example: rowh 30 and a component 20 high give an offset of 5.
				m.setLocation(x, y + (height - m.getHeight()) / 2);
				x += m.getWidth() + hgap;
			}
		}
	}

	public Dimension minimumLayoutSize(Container target) {
		return preferredLayoutSize(target);
	}

	/**
	 * 可见组件排成一行所需的尺寸：各组件首选尺寸加上两侧与组件之间的 hgap、上下的 vgap 及边距
	 */
	public Dimension preferredLayoutSize(Container target) {
		Insets insets = target.getInsets();
		Dimension d = new Dimension(insets.left + insets.right + hgap, 0);
		for (Component m : target.getComponents()) {
			if (m.isVisible()) {
				d.width += m.getPreferredSize().width + hgap;
				d.height = Math.max(d.height, m.getPreferredSize().height);
			}
		}
		d.height += insets.top + insets.bottom + vgap * 2;
		return d;
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

}
