/*
 * Panel with a GComponent core and an optional background image. Its constructors all delegate to
 * one that fills missing size from the parent, centres the panel, attaches it and sets the layout.
 * Painting runs the core first, then the normal panel paint, whose component step draws the image
 * over the background.
 */
package org.renbetix.common.swing.g;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class  GPanel extends JPanel implements IG{

	/**
	 * Null means no image, and only the normal background is painted.
	 */
	private Image backgroundImage;
	private GComponent core ;
	public GPanel() {core = new GComponent();}
	/**
	 * A negative preferred width or height is replaced by the parent's current size, which also
	 * changes the caller's Dimension; this needs a non-null parent. location is read as x,y. A
	 * negative coordinate is centred in the parent when both parent and size are given; otherwise
	 * it stays -1. Example: a parent 800 wide and a panel 200 wide give x=(800-200)/2=300.
	 */
	public GPanel(Container parent, String name, Object constraints, Dimension preferredDimension , Dimension location , LayoutManager layout) {
		this();
		if (name!=null) setName(name);
		
		if (preferredDimension!=null){
			if(preferredDimension.width<0)preferredDimension.width =parent.getWidth();
			if(preferredDimension.height<0)preferredDimension.height =parent.getHeight();
			setPreferredSize(preferredDimension);
		}
		if (location==null)location=new Dimension(-1,-1);

			if(parent!=null&&location.width<0&&preferredDimension!=null)
				location.width = (parent.getWidth()-preferredDimension.width)/2;
		
			if(parent!=null&&location.height<0&&preferredDimension!=null)
				location.height=(parent.getHeight()-preferredDimension.height)/2;

		
		
		if (parent!=null) {
			if (constraints==null)
				parent.add(this);
			else parent.add(this,constraints);
		}
		// The bounds use the preferred size as it stands now, which is computed before the layout
		// argument is installed when no size was given.
		setBounds(location.width,location.height,getPreferredSize().width,getPreferredSize().height);
		
		if (layout!=null)setLayout(layout);
		
	}
	public GPanel(Dimension d) {
		this(null ,null,null,d,null,null);
	}
	public GPanel(Container parent ) {
		this(parent ,null,null,null,null,null);
	}
	public GPanel(Container parent ,Dimension d) {
		this(parent,null,null,d,null,null);
	}
	public GPanel(Container parent ,Dimension d, LayoutManager layout) {
		this(parent,null,null,d,null,layout);
	}
	/**
	 * The components are added after the layout is set, so each one passes through that layout.
	 */
	public GPanel(Container parent ,Dimension d, LayoutManager layout, Component[] comps) {
		this(parent,null,null,d,null,layout);
		add(comps);
	}
	public GPanel(Dimension d,LayoutManager layout) {
		this(null,null,null,d,null,layout);
	}
	public GPanel(Container parent, String name) {
		this(parent,name,null,null,null,null);
	}
	
	public GPanel(Container parent, String name, Dimension preferredSize) {
		this(parent,name,null,preferredSize,null,null);
	}
	public GPanel(Container parent, String name, Object constraints, Dimension preferredSize, LayoutManager layout) {
		this(parent,name,constraints,preferredSize,null,layout);
	}
	public GPanel(Container parent, String name, Dimension preferredSize, LayoutManager layout) {
		this(parent,name,null,preferredSize,null,layout);
	}
	public GPanel(Container parent, String name, Object constraints,LayoutManager layout) {
		this(parent,name,constraints,null,null,layout);
	}
	@Override
	public GComponent getGCore() {
		return core;
	}
	
	public Image getBackgroundImage() {
		return backgroundImage;
	}
	public void setBackgroundImage(Image backgroundImage) {
		this.backgroundImage = backgroundImage;
	}
	
	public void paint(Graphics g) {
		core.paintChildren(g);
		super.paint(g);
	}
	
	/**
	 * The image is drawn over the normal background and scaled to the panel's current size.
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		 if(backgroundImage!=null)
			 g.drawImage(backgroundImage,0 ,0,getWidth() ,getHeight(),null);
	}
	/**
	 * Adds each component in array order through the panel's normal add.
	 */
	public void add (Component[] comps){
		for (Component comp: comps)
			this.add(comp);
	}
	
	
}
