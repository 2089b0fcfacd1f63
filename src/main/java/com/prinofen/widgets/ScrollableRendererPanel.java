/*
 * Numeric panel with a vertical scale scrollbar on the left and a value axis beside it, above a
 * title. The scrollbar is the range control that holds the value and bounds. The axis is the
 * renderer; the base class's bound setters keep it in step, and it is laid out along the
 * scrollbar's track. Geometry works as in the choice panel, with the scrollbar's track width
 * taking the place of a step.
 */
package com.prinofen.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Scrollbar;

//=======================================================================
/**
 * AbstractNumericPanel consisting of a ValueAxis
 * and a vertical ScaleScrollbar.
 */
public class ScrollableRendererPanel
 extends AbstractNumericPanel
 implements java.io.Serializable {
 
	/**
	 * Created with the enabled flag set.
	 */
	private AbstractValueRenderer valueRenderer = new ValueAxis(true);
	private ScaleScrollbar scrollbar = new ScaleScrollbar(Scrollbar.VERTICAL);
  
	//-------------------------------------------------------------------
	public ScrollableRendererPanel() {
		setBackground(Color.lightGray);
		add(scrollbar);
		// Starts the axis at the scrollbar's default bounds so that it is correct before any
		// setMinimum or setMaximum.
		valueRenderer.setStart(scrollbar.getLowerBound());
		valueRenderer.setEnd(scrollbar.getUpperBound());
	}
	
	//-------------------------------------------------------------------
	protected AbstractValueRenderer getValueRenderer() {
		return valueRenderer;
	}
  
	//-------------------------------------------------------------------
	protected RangeControl getValueControl() {
		return scrollbar;
	}
	
	//-------------------------------------------------------------------
	public void paint(Graphics g) {
		// The axis is drawn first; the title, border and scrollbar follow in the base paint.
		valueRenderer.paint(g);
		super.paint(g);
	}
  
	//-------------------------------------------------------------------
	public void doLayout() {
		Dimension d = getSize();
		borderRenderer.setBounds(new Rectangle(0, 0, d.width, d.height));
		// Total border thickness, split in half to give the inset on each side.
		int borderWidth = borderRenderer.getPreferredSize().height;
		d.width -= borderWidth;
		d.height -= borderWidth;
		int titleHeight = titleRenderer.getPreferredSize().height;
		int labelWidth = valueRenderer.getPreferredSize().width;
		int scrollWidth = d.width - labelWidth;
		int scrollHeight = d.height - titleHeight;
		int inset = borderWidth / 2;
		// the axis runs beside the track, between the two arrow buttons
		int trackHeight = scrollHeight - 32 - scrollbar.getTrackWidth();
		int trackTop = inset + 16 + scrollbar.getTrackWidth() / 2;
		scrollbar.setBounds(new Rectangle(inset, inset, scrollWidth, scrollHeight));
		valueRenderer.setBounds(new Rectangle(inset + scrollWidth, trackTop, labelWidth, trackHeight));
		titleRenderer.setBounds(new Rectangle(inset, inset + scrollHeight, d.width, titleHeight));
	}
  
	//-------------------------------------------------------------------
	public Dimension getPreferredSize() {
		Dimension d = getMinimumSize();
		// 6 pixels wider and 80 taller than the minimum.
		d.width += 6;
		d.height += 80;
		return d;
	}
  
	//-------------------------------------------------------------------
	public Dimension getMinimumSize() {
		Dimension labelSize = valueRenderer.getPreferredSize();
		Dimension scrollSize = scrollbar.getMinimumSize();
		Dimension titleSize = titleRenderer.getPreferredSize();
		Dimension borderSize = borderRenderer.getPreferredSize();
		// Width is the axis plus scrollbar, or the title if that is wider, plus the border. Height
		// is the taller of axis and scrollbar, plus border and title.
		int w = labelSize.width + scrollSize.width;
		if (titleSize.width > w) w = titleSize.width;
		w += borderSize.width;
		int h = labelSize.height;
		if (scrollSize.height > h) h = scrollSize.height;
		h += borderSize.height + titleSize.height;
		return new Dimension(w, h);
	}

}
