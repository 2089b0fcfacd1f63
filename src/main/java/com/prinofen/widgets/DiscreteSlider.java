/*
 * A scrollbar whose integer position indexes an array of longs, so getSelectedValue returns
 * values[getValue()]. setValues sets the maximum to the array length, and with a visible amount of
 * 1 the positions run from 0 to length-1.
 */
package com.prinofen.widgets;

import java.awt.Dimension;
import java.awt.Scrollbar;
import java.io.Serializable;

class DiscreteSlider extends Scrollbar implements LongValueSource,
		Serializable {
	private long[] values = { 0, 1 };

	DiscreteSlider(int orientation) {
		super(orientation, 0, 1, 0, 2);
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
		if (getOrientation() == Scrollbar.VERTICAL)
			return new Dimension(12, 64);
		else
			return new Dimension(64, 12);
	}

	public void setValues(long[] values) {
		this.values = values;
		setMaximum(values.length);
	}

	public void setSelectedValue(long value) {
		// An unmatched value leaves the position unchanged; with duplicates the first index wins.
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value) {
				setValue(i);
				break;
			}
		}
	}

	public long getSelectedValue() {
		return values[getValue()];
	}
}
