/*
 * Lays out a container's components in rows that are built up by calls in order. Each append call
 * adds a component, or a group of components sharing one cell, to the current row and also adds
 * them to the container. appendNL closes that row. layoutContainer walks the stored rows and gives
 * each cell a width, taken from the preferred size or from a column, cell or component override.
 * It aligns the component inside that width and moves down by the tallest cell at each row end.
 * Width, alignment and margin settings live in maps keyed by column index, by a "row,col" string
 * or by component, and are read on every layout, so they can be set before or after appending.
 */
package org.renbetix.common.swing.g;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GGridLayout extends GLayout {
	/**
	 * Alignment codes that place a component inside its cell width, used by the default alignment
	 * and the setAlignment overloads.
	 */
	public static final int AIGNMENT_CENTER = 0;
	public static final int AIGNMENT_LEFT = 1;
	public static final int AIGNMENT_RIGHT = 2;
	
	/**
	 * Row-end marker: it closes the current row, so the next append opens a new one, and during
	 * layout it moves y down by the row height and x back to 0.
	 */
	public static final String NL = "NL";
	private Container container = null;
	
	/**
	 * Rows in append order; each holds Components, Component arrays (one cell each) and at most a
	 * trailing NL, and a cell's column is its position in its row.
	 */
	private List rows = new LinkedList();
	/**
	 * Spacing inside grouped cells that have no "row,col" entry in margins; single-component cells
	 * never use a margin.
	 */
	private int margin = 5;
	private Map margins = new HashMap();
	
	private int alignment = AIGNMENT_CENTER;
	/**
	 * Alignment overrides by cell key, by component and by column; layout applies default, then
	 * column, then cell, then component, the last one found winning.
	 */
	private Map alignments = new HashMap();
	private Map alignmentsComponent = new HashMap();
	private Map alignmentsCol = new HashMap();
	/**
	 * Width overrides with the same three keys and the same precedence as the alignment maps.
	 */
	private Map widthsCol = new HashMap();
	private Map widths = new HashMap();
	private Map widthsComponent = new HashMap();
	/**
	 * Padding added on each side of every cell, so neighbouring cells end up 2*hgap apart
	 * horizontally and rows 2*vgap apart.
	 */
	int hgap ;
	int vgap ;
	
	
	int colnum;
	int rownum;
	/**
	 * Installs itself as the container's layout at once, so a container must be given; append then
	 * adds components to it.
	 */
	public GGridLayout(Container container , final int hgap,final int vgap){
			this.container=container;
			container.setLayout(this);
			this.hgap=hgap;
			this.vgap=vgap;
			
	}
	public GGridLayout(Container container ){
		this(container,5,5);
	}
	
	
	/**
	 * Puts one component in its own cell at the end of the current row and returns this for
	 * chaining, e.g. append(a).append(b).appendNL().
	 */
	public GGridLayout append(Component component ){
		if (container!=null)
			container.add(component);
		appendElement(component);
		return this;
	}
	
	
	
	
	public GGridLayout append(Component[] components) {
		return append(components,5,AIGNMENT_CENTER);
		
	}
	
	/**
	 * The whole array becomes one cell; its margin and alignment are stored under that cell's
	 * "row,col" key. A column alignment therefore never reaches it, but a per-component alignment
	 * still wins. A null array does nothing.
	 */
	public GGridLayout append(Component[] components,int margin,int alignment){
		if (components!=null){
			for (int i=0;i<components.length;i++){
				if (container!=null)
					container.add(components[i]);
			}
			int[] indices = appendElement(components);
			margins.put(""+indices[0]+","+indices[1], margin);
			alignments.put(""+indices[0]+","+indices[1], alignment);
		}
		return this;
	}
	/**
	 * Only grouped cells read margins; a single component at this key is unaffected.
	 */
	public void setMargin(int l , int c , int margin){
		margins.put(""+l+","+c, margin);
	}
	
	public GGridLayout appendNL(){
		
		appendElement(NL);
		return this;
	}

	/**
	 * Returns {row, column} of the new element. A new row is started when none exists yet (the
	 * temporary empty list) or the last row ends with NL; otherwise the element joins the last
	 * row.
	 */
	private int[] appendElement(Object objet) {
		int[] indices = new int[2];
		List currentRow= null ;
		if (rows.size()==0)
			currentRow = new LinkedList();
		else currentRow = (List)rows.get(rows.size()-1);
		
		if (currentRow.size()==0||(currentRow.size()>0&&currentRow.get( currentRow.size()-1).equals(NL))){
			currentRow = new LinkedList();
			rows.add(currentRow);
		}
		currentRow.add(objet);
		
		indices[0]= rows.indexOf(currentRow);
		indices[1]=currentRow.indexOf(objet);
		return indices;
	}
	
	/**
	 * Cell-level alignment; it overrides a column alignment and is overridden by one set for a
	 * component.
	 */
	public void setAlignment(int l ,int c,int alignement){
		alignments.put(""+l+","+c,alignement);
	}
	
	public void setAlignment(Component comp,int alignement){
		alignmentsComponent.put(comp,alignement);
	}
	
	public void setAlignment(int c,int alignement){
		alignmentsCol.put(c,alignement);
	}
	
	
	
	/**
	 * Ignores parent's child list and places only the appended rows, tracking x in curx, the row
	 * top in y and the tallest cell so far in rowHeight. Components removed from the container
	 * keep their place in rows.
	 */
	@Override
	public void layoutContainer(Container parent) {
		final int k = rows.size();
		// With nothing appended, no component's bounds are touched.
		if (k==0) return ;
		int l=0,c=0;
		int y =0;
	    int rowHeight =0;
	    int curx= 0;
		for (l=0;l<k;l++){
			List currentRow =(List) rows.get(l); 
			for (c=0;c<currentRow.size();c++){
				Object comp =currentRow.get(c);
				// Ends the row: the next row starts below the tallest cell including its vgap
				// padding.
				if (comp.equals(NL)){
					y+=rowHeight;
					rowHeight=0;
					curx=0;
				}else {
					if (comp.getClass().isArray()) {
						// Cell margin: the "row,col" entry if present, else the field default.
						int marg = margin;
						if (margins.get(""+l+","+c)!=null)
							marg= (Integer)margins.get(""+l+","+c);
						Component[] componentsArray =(Component[])comp;
						int totalWidth=0;
						int maxHeight=0;
						for (int innerComp=0;innerComp<componentsArray.length;innerComp++){
								Component cmp = componentsArray[innerComp];
								// Each member counts its width plus padding and margin on both
								// sides. Example: widths 40 and 60, hgap 5, margin 5 give
								// (40+20)+(60+20)=140.
								totalWidth+=cmp.getPreferredSize().width+hgap*2+marg*2;
								maxHeight=Math.max(maxHeight, cmp.getPreferredSize().height+vgap*2);
							}
							// Width precedence as for alignment: summed width, then column, then
							// cell, then any member's own width, the last member found winning.
							int w =totalWidth;
							if(widthsCol.get(c)!=null)
								w =  (Integer)widthsCol.get(c);
							
							if(widths.get(""+l+","+c)!=null)
								w= (Integer)widths.get(""+l+","+c);
							for (Component cc : componentsArray)
								if (widthsComponent.get(cc)!=null) w= (Integer)widthsComponent.get(cc);
							
							// Same precedence for alignment: default, then column, then cell, then any of
							// the cell's components.
							int alignement = alignment;
							if(alignmentsCol.get(c)!=null)
								alignement =  (Integer)alignmentsCol.get(c);
							if (alignments.get(""+l+","+c)!=null)
								alignement=(Integer)alignments.get(""+l+","+c);
							for (Component cc : componentsArray)
								if (alignmentsComponent.get(cc)!=null) alignement= (Integer)alignmentsComponent.get(cc);
							
							
							// spacing between the grouped components uses the cell's margin
							final int x0 = curx;
							for (int innerComp=0;innerComp<componentsArray.length;innerComp++){
								int cw =componentsArray[innerComp].getPreferredSize().width;
								int ch =componentsArray[innerComp].getPreferredSize().height;
								int cx= 0;
								switch (alignement) {
									case AIGNMENT_CENTER:
										// Only the first member is offset; later ones follow at
										// curx plus margin. Example: w=200, totalWidth=140, hgap
										// 5, curx 0 put the first member at 30+5=35.
										cx = curx+(innerComp==0?(w -totalWidth )/2+hgap:0)+(innerComp>0?marg:0);
										break;
									case AIGNMENT_LEFT:
										cx=curx+(innerComp==0?hgap:0)+(innerComp>0?marg:0);
										break;
									case AIGNMENT_RIGHT:
										cx=curx+(innerComp==0?w -totalWidth+hgap:0)+(innerComp>0?marg:0);
										break;
									default:
										break;
								}
								final int cy =y+vgap;
								Rectangle bounds = new Rectangle(cx,cy,cw,ch);
								componentsArray[innerComp].setBounds(bounds);
								// The row grows to fit the tallest member plus vgap above and
								// below.
								rowHeight= Math.max(rowHeight,ch+vgap*2);
								// Moves past the member and its padding; with the next member's
								// +marg, members sit 2*hgap+2*marg apart. Example: first at 5,
								// width 40, hgap 5, margin 5, so curx=60 and the next one sits at
								// 65.
								curx=cx+cw+hgap*2+(innerComp>=0?marg:0);
							}
							// The cell, like a single one, takes w plus hgap on both sides.
							curx = x0+w+hgap*2;
				}else if(comp instanceof Component){
					
						Component cmp = (Component)comp;
						// Left placement; it is kept when the alignment matches no case.
						int cx=curx+hgap;
						int cy=y+vgap;
						int cw = cmp.getPreferredSize().width;
						int ch = cmp.getPreferredSize().height;
						
						// With no override the cell is as wide as the component. The cell always
						// advances curx by w plus hgap on both sides, whatever the component's own width.
						int w =cw;
						if(widthsCol.get(c)!=null)
							w =  (Integer)widthsCol.get(c);
						if(widths.get(""+l+","+c)!=null)
							w= (Integer)widths.get(""+l+","+c);
						if (widthsComponent.get(cmp)!=null)
							w= (Integer)widthsComponent.get(cmp);
						
						int alignement = alignment;
						if(alignmentsCol.get(c)!=null)
							alignement =  (Integer)alignmentsCol.get(c);
						if (alignments.get(""+l+","+c)!=null)
							alignement=(Integer)alignments.get(""+l+","+c);
						if (alignmentsComponent.get(cmp)!=null)
							alignement= (Integer)alignmentsComponent.get(cmp);
						
						// Components keep their preferred width and are never stretched to w.
						// Example: w=100, cw=60, hgap 5, curx 0 gives center 25, left 5 and right
						// 45, and curx then becomes 110.
						switch (alignement) {
							case AIGNMENT_CENTER:
								cx=curx + (w -cw )/2+hgap;
								break;
							case AIGNMENT_LEFT:
								cx=hgap+ curx;
								break;
							case AIGNMENT_RIGHT:
								cx=curx+ w -cw+hgap;
								break;
							default:
								break;
						}
						final Rectangle bounds = new Rectangle(cx ,cy,cw,ch);
						cmp.setBounds(bounds);
						                                            
						// Same row-height rule as for grouped cells.
						rowHeight= Math.max(rowHeight,ch+vgap*2);
						curx+=w+hgap*2;
					
					}
				}
			}
		}
	}
	/**
	 * Column width for all rows; cell and component widths set through the overloads below take
	 * precedence over it.
	 */
	public void setWidth(int c ,int w){
			widthsCol.put(c, w);
	}
		
	public void setWidth(int l ,int c,int w){
		widths.put(""+l+","+c, w);
		
	}
	public void setWidth(Component comp,int w){
		widthsComponent.put(comp, w);
		
	}
	/**
	 * Same size as preferred, so the container cannot be shrunk below its laid-out content.
	 */
	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	/**
	 * Computing the size sets every appended component's bounds as a side effect. The result is
	 * the far edge of the rightmost and lowest child plus one gap. Example: a child at x=200 with
	 * width 50 and hgap 5 gives width 255.
	 */
	@Override
	public Dimension preferredLayoutSize(Container parent) {
		// 先布局，再取各组件所占的范围
		layoutContainer(parent);
		Dimension d = new Dimension();
		for (Component cmp : parent.getComponents()) {
			d.width = Math.max(d.width, cmp.getX() + cmp.getWidth() + hgap);
			d.height = Math.max(d.height, cmp.getY() + cmp.getHeight() + vgap);
		}
		return d;
	}
	public void setHgap(int hgap) {
		this.hgap = hgap;
	}
	public void setVgap(int vgap) {
		this.vgap = vgap;
	}
	/**
	 * Components are tracked only through append, so these container callbacks have nothing to
	 * record or remove.
	 */
	@Override
	public void addLayoutComponent(String name, Component comp) {
		
	}
	@Override
	public void removeLayoutComponent(Component comp) {
		
	}
	
}
