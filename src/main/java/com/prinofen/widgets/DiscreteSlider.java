package com.prinofen.widgets;

import java.awt.Dimension;
import java.io.Serializable;

class DiscreteSlider extends WidgetScrollbar implements LongValueSource,
		Serializable {
	private long[] ranges = { 0, 1 };

	DiscreteSlider(int trackType) {
		super(trackType, 0, 1, 0, 2);
		setBlockIncrement(1);
		setUnitIncrement(1);
	}

	int computeStep(int space, int count) {
		int width = (space - 32) / count;
		if (width < 8)
			width = 8;
		return width;
	}

	public Dimension getMinimumSize() {
		if (getOrientation() == 1)
			return new Dimension(12, 64);
		else
			return new Dimension(64, 12);
	}

	public void setValues(long[] ranges) {
		this.ranges = ranges;
		setMaximum(ranges.length);
	}

	public void setValue2(long range) {
		for (int i = 0; i < ranges.length; i++) {
			if (ranges[i] == range) {
				setValue(i);
				break;
			}
		}
	}

	public long getValue2() {
		return ranges[getValue()];
	}
}
