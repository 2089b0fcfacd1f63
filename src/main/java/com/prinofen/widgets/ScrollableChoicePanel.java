/*
 * Choice panel with a vertical discrete slider on the left and a column of labels on its right,
 * above a title. The slider is both the value control and the event source. Its adjustments reach
 * the base class, which republishes them as item events, and its position is the index into the
 * labels. doLayout sizes the slider first, then aligns the label column with the slider's step
 * positions.
 */
package com.prinofen.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Scrollbar;

//=======================================================================
/**
 * AbstractChoicePanel consisting of a scrollable column of
 * labels for setting long integer values.
 */
public class ScrollableChoicePanel
 extends AbstractChoicePanel
 implements java.io.Serializable {
 
	private LabelAxis labelAxis = new LabelAxis();
	private DiscreteSlider scrollbar = new DiscreteSlider(Scrollbar.VERTICAL);
  
	//-------------------------------------------------------------------
	public ScrollableChoicePanel() {
		setBackground(Color.lightGray);
		add(scrollbar);
		// Registers the base class's adjustmentValueChanged so that item listeners hear every
		// slider move.
		scrollbar.addAdjustmentListener(this);
	}
	
	//-------------------------------------------------------------------
	protected LabelSource getChoiceRenderer() {
		return labelAxis;
	}
  
	//-------------------------------------------------------------------
	protected LongValueSource getValueControl() {
		return scrollbar;
	}
	
	//-------------------------------------------------------------------
	public int getSelectedIndex() {
		// The slider's position doubles as the label index, while getValue returns the mapped
		// long.
		return scrollbar.getValue();
	}
  
	//-------------------------------------------------------------------
	public void paint(Graphics g) {
		// Labels are drawn before the base class draws the title, border and slider.
		labelAxis.paint(g);
		super.paint(g);
	}
  
	//-------------------------------------------------------------------
	public void doLayout() {
		Dimension d = getSize();
		borderRenderer.setBounds(new Rectangle(0, 0, d.width, d.height));
		// The border's preferred height is taken as its total thickness on both sides; half of it
		// becomes the inset.
		int borderWidth = borderRenderer.getPreferredSize().height;
		d.width -= borderWidth;
		d.height -= borderWidth;
		int titleHeight = titleRenderer.getPreferredSize().height;
		int labelWidth = labelAxis.getPreferredSize().width;
		// The slider takes all the width left after the label column; the title spans the full
		// inner width beneath both.
		int scrollWidth = d.width - labelWidth;
		int scrollHeight = d.height - titleHeight;
		int inset = borderWidth / 2;
		// Vertical space per choice, computed from the slider height and the number of labels.
		int stepHeight = scrollbar.computeStep(scrollHeight, labelAxis.getLabels().length);
		// labels are placed beside the track, between the two arrow buttons
		int trackHeight = scrollHeight - 32 - stepHeight;
		int trackTop = inset + 16 + stepHeight / 2;
		scrollbar.setBounds(new Rectangle(inset, inset, scrollWidth, scrollHeight));
		labelAxis.setBounds(new Rectangle(inset + scrollWidth, trackTop, labelWidth, trackHeight));
		titleRenderer.setBounds(new Rectangle(inset, inset + scrollHeight, d.width, titleHeight));
	}
  
	//-------------------------------------------------------------------
	public Dimension getPreferredSize() {
		Dimension d = getMinimumSize();
		// Preferred size adds 6 pixels of width and 80 of height to the minimum.
		d.width += 6;
		d.height += 80;
		return d;
	}
  
	//-------------------------------------------------------------------
	public Dimension getMinimumSize() {
		Dimension labelSize = labelAxis.getPreferredSize();
		Dimension scrollSize = scrollbar.getMinimumSize();
		Dimension titleSize = titleRenderer.getPreferredSize();
		Dimension borderSize = borderRenderer.getPreferredSize();
		// Width is the label column plus slider, or the title if that is wider, plus the border.
		// Height is the taller of labels and slider, plus border and title.
		int w = labelSize.width + scrollSize.width;
		if (titleSize.width > w) w = titleSize.width;
		w += borderSize.width;
		int h = labelSize.height;
		if (scrollSize.height > h) h = scrollSize.height;
		h += borderSize.height + titleSize.height;
		return new Dimension(w, h);
	}

}
