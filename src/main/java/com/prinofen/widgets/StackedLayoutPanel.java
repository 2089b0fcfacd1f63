/*
 * Stacks three bands inside an inherited border: a tick ruler on top, a bar indicator in the
 * middle, and the inherited footer at the bottom. The ruler is the value renderer and the bar the
 * threshold indicator handed to the base class. The constructor aligns the ruler's range and the
 * bar's decimals so that scale and bar agree. The ruler and footer keep their preferred heights,
 * and the bar takes what remains.
 */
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
	
	private TickRuler ruler = new TickRuler(false);
	private BarIndicator bar = new BarIndicator();
  
	//-------------------------------------------------------------------
	public StackedLayoutPanel() {
		// The ruler's range is copied from the bar's defaults, and the bar uses the ruler's
		// decimal count.
		ruler.setStart(bar.getMinimum());
		ruler.setEnd(bar.getMaximum());
		bar.setDecimals(ruler.getDecimals());
	}
	
	//-------------------------------------------------------------------
	AbstractValueRenderer getValueRenderer() {
		return ruler;
	}
	//-------------------------------------------------------------------
	ThresholdScale getIndicator() {
		return bar;
	}
  
	//-------------------------------------------------------------------
	public void doLayout() {
		Dimension d = getSize();
		border.setBounds(new Rectangle(0, 0, d.width, d.height));
		int borderWidth = border.getPreferredSize().height;
		d.width -= borderWidth;
		d.height -= borderWidth;
		int topHeight = ruler.getPreferredSize().height;
		int bottomHeight = footer.getPreferredSize().height;
		// The middle band gets the leftover height: with border 4, height 100, ruler 20 and footer
		// 15, it is 61.
		int middleHeight = d.height - topHeight - bottomHeight;
		int inset = borderWidth / 2;
		int topTop = inset;
		ruler.setBounds(new Rectangle(inset, topTop, d.width, topHeight));
		int middleTop = topTop + topHeight;
		bar.setBounds(new Rectangle(inset, middleTop, d.width, middleHeight));
		footer.setBounds(new Rectangle(inset, middleTop + middleHeight, d.width, bottomHeight));
	}
	
	//-------------------------------------------------------------------
	public Dimension getPreferredSize() {
		Dimension d = getMinimumSize();
		// Preferred size is 100 pixels wider and 4 taller than the minimum.
		d.width += 100;
		d.height += 4;
		return d;
	}
  
	//-------------------------------------------------------------------
	public Dimension getMinimumSize() {
		Dimension topSize = ruler.getPreferredSize();
		Dimension middleSize = bar.getPreferredSize();
		Dimension bottomSize = footer.getPreferredSize();
		Dimension borderSize = border.getPreferredSize();
		// Width is the widest of the three bands plus the border; height is the sum of all three
		// plus the border.
		int w = topSize.width;
		if (middleSize.width > w) w = middleSize.width;
		if (bottomSize.width > w) w = bottomSize.width;
		w += borderSize.width;
		int h = topSize.height + bottomSize.height + middleSize.height + borderSize.height;
		return new Dimension(w, h);
	}

}
