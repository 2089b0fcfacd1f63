package com.prinofen.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

public class SliderPanel2 extends AbstractChoicePanel implements Serializable {
	private AxisLabels knobSlider = new AxisLabels();

	private DiscreteSlider slider = new DiscreteSlider(0);

	public SliderPanel2() {
		this.setBackground(Color.lightGray);
		add(slider);
		slider.addAdjustmentListener(this);
	}

	// Interface with the slider panel.
	protected LabelSource getChoiceRenderer() {
		return knobSlider;
	}

	protected LongValueSource getValueControl() {
		return slider;
	}

	public int getSelectedIndex() {
		return slider.getValue();
	}

	public void paint(Graphics g) {
		knobSlider.paint(g);
		super.paint(g);
	}

	public void doLayout() {
		// Take inventory.
		Dimension size = getSize();
		borderRenderer.setBounds(new Rectangle(0, 0, size.width, size.height));
		int borderWidth = borderRenderer.getPreferredSize().height;
		size.width -= borderWidth;
		size.height -= borderWidth;
		int g = knobSlider.getPreferredSize().height;
		int t = titleRenderer.getPreferredSize().height;
		int m = size.height - (g + t);

		// Set scale and label bounds.
		int m2 = borderWidth / 2;
		int slWidth = slider.computeStep(size.width, knobSlider.getLabels().length);
		int lsWidth = size.width - 32 - slWidth, lsLeft = m2
				+ 16 + slWidth / 2, lsTop = m2;
		knobSlider.setBounds(new Rectangle(lsLeft, lsTop, lsWidth, g));
		slider.setBounds(new Rectangle(m2, lsTop + g, size.width, m));
		titleRenderer.setBounds(new Rectangle(m2, lsTop + g + m, size.width, t));
	}

	public Dimension getPreferredSize() {
		Dimension size = getMinimumSize();
		size.width += 80;
		size.height += 6;
		return size;
	}

	public Dimension getMinimumSize() {
		// Take inventory.
		Dimension kbSize = knobSlider.getPreferredSize();
		Dimension slSize = slider.getMinimumSize();
		Dimension labelSize = titleRenderer.getPreferredSize();
		Dimension borderSize = borderRenderer.getPreferredSize();

		// Figure out preferred width and height.
		int w = kbSize.width;
		if (slSize.width > w)
			w = slSize.width;
		if (labelSize.width > w)
			w = labelSize.width;
		w += borderSize.width;
		int h = kbSize.height + labelSize.height + slSize.height + borderSize.height;
		return new Dimension(w, h);
	}
}
