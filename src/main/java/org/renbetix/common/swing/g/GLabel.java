/*
 * Swing label that carries a GComponent core and a pressed flag. Its constructors can set name,
 * text, preferred size and horizontal alignment and add the label to a parent.
 */
package org.renbetix.common.swing.g;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Label holding a GComponent core that is applied before the label and its children paint.
 */
public class GLabel extends JLabel implements IG {
	
	/**
	 * Only stored and returned through isPressed and setPressed; the label's own painting does not
	 * read it.
	 */
	private boolean pressed=false;
	private GComponent core ;
	public GLabel() {
		core = new GComponent();
	}
	
	/**
	 * Sets both preferred and current size to the given dimension, so the label has a size even
	 * before any layout runs.
	 */
	public  GLabel(Icon icon ,Dimension dimension ,MouseListener mouseListener) {
		super(icon);
		setPreferredSize(dimension);
		setSize(dimension);
		this.addMouseListener(mouseListener);
		core = new GComponent();
	}
	
	/**
	 * Full constructor the other text overloads delegate to. A null name, text or size keeps the
	 * label's default, and a null parent leaves it unattached. Null constraints use the plain add.
	 * The alignment is applied after the label is added.
	 */
	public GLabel(Container parent, String name, String text, Object constraints, Dimension preferredDimension, int horizontalAlignment) {
		this();
		if (name !=null) setName(name);
		if (text !=null) setText(text);
		if (preferredDimension!=null)setPreferredSize(preferredDimension);
		if (parent!=null){
			if (constraints==null)
				parent.add(this);
			else parent.add(this, constraints );
		}
		setHorizontalAlignment(horizontalAlignment);
		
		
	}
	/**
	 * Overloads without an alignment argument centre the text.
	 */
	public GLabel(Container parent, String name, String text) {
		this(parent,name,text,	null,null,JLabel.CENTER);
	}
	public GLabel(Container parent, String name, String text,  Dimension preferredDimension) {
		this(parent,name,text,	null,preferredDimension,JLabel.CENTER);
	}
	public GLabel(Container parent, String text, Dimension preferredDimension) {
		this(parent,null,text,	null,preferredDimension,JLabel.CENTER);
	}public GLabel(String text, Dimension preferredDimension) {
		this(null,null,text,	null,preferredDimension,JLabel.CENTER);
	}public GLabel(String text, Dimension preferredDimension,int horizontalAlignment) {
		this(null,null,text,	null,preferredDimension,horizontalAlignment);
	}
	public GLabel(Container parent, String text) {
		this(parent,null,text,	null,null,JLabel.CENTER);
	}public GLabel(String text) {
		this(null,null,text,	null,null,JLabel.CENTER);
	}public GLabel(String text,int horizontalAlignment) {
		this(null,null,text,	null,null,horizontalAlignment);
	}
		

	
	@Override
	public GComponent getGCore() {
		return core;
	}
	
	public boolean isPressed() {
		return pressed;
	}
	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}
	
	
	
	
	
	/**
	 * The core paints first, so the label's own painting lands on top of it.
	 */
	public void paint(Graphics g) {
		core.paintChildren(g);
		super.paint(g);
	}
	
	
}
