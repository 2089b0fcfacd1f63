/*
 * Lays out a horizontal choice selector: a row of axis labels on top, a DiscreteSlider in the
 * middle and a title at the bottom, all inside a border. The parent panel reaches the labels and
 * the slider through getChoiceRenderer and getValueControl. The constructor registers the panel as
 * the slider's adjustment listener, so slider moves come back to it. doLayout stacks the three
 * parts in that order, and the size methods add up the same parts plus the border.
 */
package com.prinofen.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.io.Serializable;

public class ChoiceSliderPanel extends AbstractChoicePanel implements Serializable {
	private AxisLabels axisLabels = new AxisLabels();

	private DiscreteSlider slider = new DiscreteSlider(Scrollbar.HORIZONTAL);

	public ChoiceSliderPanel() {
		this.setBackground(Color.lightGray);
		add(slider);
		slider.addAdjustmentListener(this);
	}

	// Interface with the slider panel.
	protected LabelSource getChoiceRenderer() {
		return axisLabels;
	}

	protected LongValueSource getValueControl() {
		return slider;
	}

	public int getSelectedIndex() {
		return slider.getValue();
	}

	/**
	 * The labels are drawn first, so whatever the parent paints lands on top of them.
	 */
	public void paint(Graphics g) {
		axisLabels.paint(g);
		super.paint(g);
	}

	public void doLayout() {
		// Take inventory.
		Dimension size = getSize();
		// The border gets the whole panel; its preferred height is then taken as the total border
		// thickness, and half of it becomes the inset on each side.
		borderRenderer.setBounds(new Rectangle(0, 0, size.width, size.height));
		int borderWidth = borderRenderer.getPreferredSize().height;
		size.width -= borderWidth;
		size.height -= borderWidth;
		int labelHeight = axisLabels.getPreferredSize().height;
		int titleHeight = titleRenderer.getPreferredSize().height;
		int sliderHeight = size.height - (labelHeight + titleHeight);

		// Set scale and label bounds.
		int inset = borderWidth / 2;
		// Labels start 16 pixels plus half a step right of the inset and end the same distance
		// short of the right edge; e.g. width 300 and step 40 give labels 228 wide starting at
		// inset + 36.
		int stepWidth = slider.computeStep(size.width, axisLabels.getLabels().length);
		int labelWidth = size.width - 32 - stepWidth, labelLeft = inset
				+ 16 + stepWidth / 2, labelTop = inset;
		axisLabels.setBounds(new Rectangle(labelLeft, labelTop, labelWidth, labelHeight));
		slider.setBounds(new Rectangle(inset, labelTop + labelHeight, size.width, sliderHeight));
		titleRenderer.setBounds(new Rectangle(inset, labelTop + labelHeight + sliderHeight, size.width, titleHeight));
	}

	public Dimension getPreferredSize() {
		// The preferred size is the minimum padded by 80 pixels of width and 6 of height.
		Dimension size = getMinimumSize();
		size.width += 80;
		size.height += 6;
		return size;
	}

	public Dimension getMinimumSize() {
		// Take inventory.
		Dimension labelSize = axisLabels.getPreferredSize();
		Dimension sliderSize = slider.getMinimumSize();
		Dimension titleSize = titleRenderer.getPreferredSize();
		Dimension borderSize = borderRenderer.getPreferredSize();

		// Figure out preferred width and height.
		int w = labelSize.width;
		if (sliderSize.width > w)
			w = sliderSize.width;
		if (titleSize.width > w)
			w = titleSize.width;
		w += borderSize.width;
		int h = labelSize.height + titleSize.height + sliderSize.height + borderSize.height;
		return new Dimension(w, h);
	}
}
