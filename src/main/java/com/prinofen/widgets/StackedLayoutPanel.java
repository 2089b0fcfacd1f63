package com.prinofen.widgets;

import java.awt.Dimension;
import java.awt.Rectangle;

//=======================================================================
/**
 * Panel stacking a tick ruler above a bar indicator,
 * with a footer below them.
 */
public class StackedLayoutPanel
 extends BasePanel
 implements java.io.Serializable {
	
	private TickRuler topRenderer = new TickRuler(false);
	private BarIndicator middleSelector = new BarIndicator();
  
	//-------------------------------------------------------------------
	public StackedLayoutPanel() {
		topRenderer.setStart(middleSelector.getMinimum());
		topRenderer.setEnd(middleSelector.getMaximum());
		middleSelector.setDecimals(topRenderer.getDecimals());
	}
	
	//-------------------------------------------------------------------
	AbstractValueRenderer getLeftControl() {
		return topRenderer;
	}
	//-------------------------------------------------------------------
	ThresholdScale getRightControl() {
		return middleSelector;
	}
  
	//-------------------------------------------------------------------
	public void doLayout() {
		Dimension d = getSize();
		titleBar.setBounds(new Rectangle(0, 0, d.width, d.height));
		int borderWidth = titleBar.getPreferredSize().height;
		d.width -= borderWidth;
		d.height -= borderWidth;
		int topHeight = topRenderer.getPreferredSize().height;
		int bottomHeight = footer.getPreferredSize().height;
		int middleHeight = d.height - topHeight - bottomHeight;
		int inset = borderWidth / 2;
		int topTop = inset;
		topRenderer.setBounds(new Rectangle(inset, topTop, d.width, topHeight));
		int middleTop = topTop + topHeight;
		middleSelector.setBounds(new Rectangle(inset, middleTop, d.width, middleHeight));
		footer.setBounds(new Rectangle(inset, middleTop + middleHeight, d.width, bottomHeight));
	}
	
	//-------------------------------------------------------------------
	public Dimension getPreferredSize() {
		Dimension d = getMinimumSize();
		d.width += 100;
		d.height += 4;
		return d;
	}
  
	//-------------------------------------------------------------------
	public Dimension getMinimumSize() {
		Dimension topSize = topRenderer.getPreferredSize();
		Dimension middleSize = middleSelector.getPreferredSize();
		Dimension bottomSize = footer.getPreferredSize();
		Dimension borderSize = titleBar.getPreferredSize();
		int w = topSize.width;
		if (middleSize.width > w) w = middleSize.width;
		if (bottomSize.width > w) w = bottomSize.width;
		w += borderSize.width;
		int h = topSize.height + bottomSize.height + middleSize.height + borderSize.height;
		return new Dimension(w, h);
	}

}
