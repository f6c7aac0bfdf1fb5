/*
 * Lays out a container as rows of cells built up by calls to append and appendNL; a cell holds one
 * component or an array of components placed side by side. Each component keeps its preferred size
 * and is aligned within its cell, whose width defaults to the contents' natural width and can be
 * fixed per column, per cell or per component. Alignment is chosen the same way, while the spacing
 * between array members can only be set per cell. layoutContainer reads the stored rows, not the
 * container's children, and preferredLayoutSize runs it and measures the result.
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
	private Container container=null;
	public final static String NL="NL";
	/**
	 * Each row is a list of cells: a Component, a Component array, or the NL marker, which only
	 * ever comes last in a row.
	 */
	private List rows=new LinkedList();
	int colnum,rownum;
	private int margin=5;
	/**
	 * Per-cell maps such as this one are keyed by "row,col" strings; the column maps are keyed by
	 * Integer column, and the component maps by the component, or by the array object for an array
	 * cell.
	 */
	private Map margins=new HashMap();
	public final static int AIGNMENT_CENTER=0;
	public final static int AIGNMENT_LEFT=1;
	public final static int AIGNMENT_RIGHT=2;
	private int alignment=AIGNMENT_CENTER;
	private Map alignments=new HashMap();
	private Map alignmentsComponent=new HashMap();
	private Map alignmentsCol=new HashMap();
	private Map widthsCol=new HashMap();
	private Map widths=new HashMap();
	private Map widthsComponent=new HashMap();
	int hgap,vgap;
	public GGridLayout(Container container){
		this(container,5,5);
	}
	/**
	 * Installs itself as the container's layout at once, so the container must not be null.
	 */
	public GGridLayout(Container container,int hgap,int vgap){
		this.container=container;
		container.setLayout(this);
		this.hgap=hgap;
		this.vgap=vgap;
	}
	public GGridLayout append(Component component){
		if(container!=null){
			container.add(component);
		}
		appendElement(component);
		return this;
	}
	public GGridLayout append(Component component[]){
		return append(component,5,GGridLayout.AIGNMENT_CENTER);
	}
	/**
	 * The margin and alignment given here are stored under the new cell's "row,col" key, so they
	 * override column-wide alignment but not a per-component one. A null array adds nothing.
	 */
	public GGridLayout append(Component component[],int margin,int alignment){
		if(component!=null){
			for(int i=0;i<component.length;i++){
				if(container!=null){
					container.add(component[i]);
				}
			}
			int indices[]=appendElement(component);
			margins.put(new StringBuilder().append(indices[0]).append(",").append(indices[1]).toString(),margin);
			alignments.put(new StringBuilder().append(indices[0]).append(",").append(indices[1]).toString(),alignment);
		}
		return this;
	}
	public GGridLayout appendNL(){
		appendElement(NL);
		return this;
	}
	/**
	 * Adds to the last row unless there is none or it ends with NL, in which case a fresh row is
	 * added first. Returns the row index and the object's position in that row.
	 */
	private int[] appendElement(Object object){
		int indices[]=new int[2];
		List row=null;
		if(rows.size()==0){
			row=new LinkedList();
		}else{ 
			row=(List)rows.get(rows.size()-1);
		}
		if(row.size()==0||(row.size()>0&&row.get(row.size()-1).equals(NL))){
			row=new LinkedList();
			rows.add(row);
		}
		row.add(object);
		indices[0]=rows.indexOf(row);
		indices[1]=row.indexOf(object);
		return indices;
	}
	public void addLayoutComponent(String name, Component comp) {
	}

	/**
	 * currentLineX is the left edge of the next cell, and currentRowHeight the tallest cell so far
	 * in the row, including 2*vgap.
	 */
	public void layoutContainer(Container container) {
		int currentLineY=0;
		int currentLineX=0;
		int currentRowHeight=0;
		int currentRowIndex=0;
		int rowNumber=rows.size();
		if(rowNumber==0){
			return;
		}
		for(currentRowIndex=0;currentRowIndex<rowNumber;currentRowIndex++){
			List row=(List)rows.get(currentRowIndex);
			for(int i=0;i<row.size();i++){
				Object element=row.get(i);
				
				int newRowHeight=currentRowHeight;
				// NL moves down by the finished row's height and back to x 0, and the next row's
				// height starts from 0; no other step resets x between rows.
				if(element.equals(NL)){
					newRowHeight=0;
					currentLineY+=currentRowHeight;
					currentLineX=0;
				}else{
					if(element.getClass().isArray()){
						Component component[]=(Component[])element;
						int totalComponentWidth=0;
						int totalComponentHeight=0;
						
						int margin2=margin;
						if(margins.get(new StringBuilder().append(currentRowIndex).append(",").append(i).toString())!=null)
							margin2=(Integer)margins.get(new StringBuilder().append(currentRowIndex).append(",").append(i).toString());
						
						for(int k=0;k<component.length;k++){
							Component currentComponent=component[k];
							// Natural width of an array cell: each member adds its width plus
							// 2*hgap and 2*margin. Example: widths 40 and 60, hgap 5, margin 5
							// give 60+80 = 140.
							totalComponentWidth+=currentComponent.getPreferredSize().width+2*hgap+2*margin2;
							totalComponentHeight=Math.max(totalComponentHeight,currentComponent.getPreferredSize().height+2*vgap);
						}
						int totalWidth=totalComponentWidth;
						int cellStartX=currentLineX;
						
						// Width overrides apply in the order column, cell, component, so a
						// per-component width beats a per-cell one, which beats a column one.
						if(widthsCol.get(Integer.valueOf(i))!=null){
							totalComponentWidth=((Integer)widthsCol.get(Integer.valueOf(i))).intValue();
						}
						
						if(widths.get(new StringBuilder().append(currentRowIndex).append(",").append(i).toString())!=null){
							totalComponentWidth=(Integer)widths.get(new StringBuilder().append(currentRowIndex).append(",").append(i).toString());
						}
						
						if(widthsComponent.get(component)!=null){
							totalComponentWidth=(Integer)widthsComponent.get(component);
						}
						
						// Alignment is resolved with the same precedence as width: column, then
						// cell, then component.
						int alignment2=alignment;
						if(alignmentsCol.get(i)!=null)
							alignment2=(Integer)alignmentsCol.get(i);
						if(alignments.get(new StringBuilder().append(currentRowIndex).append(",").append(i).toString())!=null)
							alignment2=(Integer)alignments.get(new StringBuilder().append(currentRowIndex).append(",").append(i).toString());
						if(alignmentsComponent.get(component)!=null){
							alignment2=(Integer)alignmentsComponent.get(component);
						}
						for(int k=0;k<component.length;k++){
							int preferredWidth=component[k].getPreferredSize().width;
							int preferredHeight=component[k].getPreferredSize().height;
							int currentComponentX=0;
							int currentComponentY=currentLineY+vgap;
							switch (alignment2) {
								case AIGNMENT_CENTER:
									// Only the first member gets the alignment offset. Example:
									// cell width 200, natural 140, hgap 5: centre puts it at
									// (200-140)/2+5 = 35, left at 5, right at 200-140-5 = 55.
									currentComponentX=currentLineX+((k==0)?(totalComponentWidth-totalWidth)/2+hgap:0)+((k>0)?margin2:0);
									break;
								case AIGNMENT_LEFT:
									currentComponentX=currentLineX+((k==0)?hgap:0)+((k>0)?margin2:0);
									break;
								case AIGNMENT_RIGHT:
									currentComponentX=currentLineX+((k==0)?(totalComponentWidth-totalWidth-hgap):0)+((k>0)?margin2:0);
									break;
								// Any other alignment value leaves x at 0, the container's left
								// edge.
								default:
									break;
							}
							
							Rectangle rectangle=new Rectangle(currentComponentX,currentComponentY,preferredWidth,preferredHeight);
							component[k].setBounds(rectangle);
							newRowHeight=Math.max(newRowHeight,vgap*2+preferredHeight);
							// The next member starts 2*hgap plus margin2 past this one's end and
							// adds margin2 at its own x, so members sit 2*hgap+2*margin2 apart.
							// Left-aligned 40 and 60 example: x 5, then 65, and currentLineX ends
							// at 140.
							currentLineX=hgap*2+(currentComponentX+preferredWidth)+((k>=0)?margin2:0);
						}
						// A configured cell width decides where the next cell starts.
						if(totalComponentWidth!=totalWidth){
							currentLineX=cellStartX+totalComponentWidth;
						}
					}else if(element instanceof Component){
						Component component=(Component)element;
						int currentComponentX=currentLineX+hgap;
						int currentComponentY=currentLineY+vgap;

						int preferredWidth=component.getPreferredSize().width;
						int preferredHeight=component.getPreferredSize().height;
						
						int totalComponentWidth=preferredWidth;
						if(widthsCol.get(Integer.valueOf(i))!=null){
							totalComponentWidth=((Integer)widthsCol.get(Integer.valueOf(i))).intValue();
						}
						
						if(widths.get(new StringBuilder().append(currentRowIndex).append(",").append(i).toString())!=null){
							totalComponentWidth=(Integer)widths.get(new StringBuilder().append(currentRowIndex).append(",").append(i).toString());
						}
						
						if(widthsComponent.get(component)!=null){
							totalComponentWidth=(Integer)widthsComponent.get(component);
						}
						
						int alignment2=alignment;
						
						if(alignmentsCol.get(i)!=null){
							alignment2=(Integer)alignmentsCol.get(i);
						}
						if(alignments.get(new StringBuilder().append(currentRowIndex).append(",").append(i).toString())!=null){
							alignment2=(Integer)alignments.get(new StringBuilder().append(currentRowIndex).append(",").append(i).toString());
						}
						if(alignmentsComponent.get(component)!=null){
							alignment2=(Integer)alignmentsComponent.get(component);
						}
						
						switch (alignment2) {
							case AIGNMENT_CENTER:
								// Example: column width 100, preferred 80, hgap 5, lineX 0: centre
								// gives 15, left 5, right 100-80-5 = 15. With no width set, centre
								// and left both give lineX + hgap.
								currentComponentX=currentLineX+(totalComponentWidth-preferredWidth)/2+hgap;
								break;
	
							case AIGNMENT_LEFT:
								currentComponentX=currentLineX+hgap;
								break;
							case AIGNMENT_RIGHT:
								currentComponentX=currentLineX+totalComponentWidth-preferredWidth-hgap;
								break;
							// Any other alignment value keeps the left-aligned x set above.
							default:
								break;
						}
						Rectangle rectangle=new Rectangle(currentComponentX,currentComponentY,preferredWidth,preferredHeight);
						component.setBounds(rectangle);
						newRowHeight=Math.max(newRowHeight,vgap*2+preferredHeight);
						// The next cell starts exactly one cell width later; hgap is not added to
						// the advance.
						currentLineX=currentLineX+totalComponentWidth;
					}
				}
				currentRowHeight=newRowHeight;
			}
		}
	}

	public Dimension minimumLayoutSize(Container parent) {
		// Same as the preferred size, so asking for it also lays the components out.
		return preferredLayoutSize(parent);
	}

	public Dimension preferredLayoutSize(Container parent) {
		// The extent of the laid-out components plus one gap.
		layoutContainer(parent);
		Dimension d=new Dimension();
		// Every child of parent counts, appended or not; with no children the result is 0 by 0.
		for(Component c:parent.getComponents()){
			d.width=Math.max(d.width,c.getX()+c.getWidth()+hgap);
			d.height=Math.max(d.height,c.getY()+c.getHeight()+vgap);
		}
		return d;
	}
	public void removeLayoutComponent(Component comp) {
	}
	/**
	 * Column-wide alignment; a per-cell or per-component setting overrides it.
	 */
	public void setAlignment(int col, int hAlignment) {
		this.alignmentsCol.put(col,hAlignment);
	}
	public void setAlignment(int row, int col, int hAlignment) {
		this.alignments.put(new StringBuilder().append(row).append(",").append(col).toString(),hAlignment);
	}
	public void setAlignment(Component component, int alignment) {
		this.alignmentsComponent.put(component,alignment);
	}
	/**
	 * Takes effect at the next layout; nothing here triggers one.
	 */
	public void setHgap(int hgap) {
		this.hgap=hgap;
	}
	public void setMargin(int row, int col, int margin) {
		this.margins.put(new StringBuilder().append(row).append(",").append(col).toString(),margin);
	}
	public void setVgap(int vgap) {
		this.vgap=vgap;
	}
	/**
	 * Column-wide width; a per-cell or per-component width overrides it.
	 */
	public void setWidth(int col, int width) {
		this.widthsCol.put(col,width);	
	}
	public void setWidth(int row, int col, int width) {
		this.widths.put(new StringBuilder().append(row).append(",").append(col).toString(), width);
	}
	public void setWidth(Component component, int width) {
		this.widthsComponent.put(component,width);
	}
}
