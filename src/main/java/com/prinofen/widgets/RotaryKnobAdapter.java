/*
 * Exposes the knob's package-private methods as the public methods of RangeControl by calling the
 * superclass. setScaledValue also repaints at once, while page and step sizes are ignored.
 */
package com.prinofen.widgets;

import java.awt.Component;
import java.awt.event.AdjustmentListener;
import java.io.Serializable;

class RotaryKnobAdapter extends RotaryKnob implements RangeControl,
		Serializable {
	RotaryKnobAdapter(Component owner) {
		super(owner);
	}

	public void addAdjustmentListener(AdjustmentListener l) {
		super.addAdjustmentListener(l);
	}

	public void setEnabled(boolean flag) {
		super.setEnabled(flag);
	}

	public boolean isEnabled() {
		return super.isEnabled();
	}

	public void setScaledValue(float value) {
		// Setting the value here repaints but does not notify adjustment listeners, unlike a drag.
		super.setScaledValue(value);
		repaintKnob();
	}

	public float getScaledValue() {
		return super.getScaledValue();
	}

	public void setLowerBound(float value) {
		super.setLowerBound(value);
	}

	public float getLowerBound() {
		return super.getLowerBound();
	}

	public void setUpperBound(float value) {
		super.setUpperBound(value);
	}

	public float getUpperBound() {
		return super.getUpperBound();
	}

	public void setPageSize(float value) {
	}

	public void setStepSize(float value) {
	}
}
