/*
 * Holds a knob's geometry, colors and value range. The bound setters pass through
 * ThresholdScale.clampToRange and then keep minValue no greater than maxValue; setScaledValue
 * stores its argument without checking it against the bounds.
 */
package com.prinofen.widgets;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.Serializable;

class KnobModel implements Serializable {
	protected Rectangle bounds = new Rectangle();

	protected double centerX;

	protected double centerY;

	protected double radius;

	protected int sweepAngle;

	protected Color markColor = Color.white;

	protected float value = 0.0f;

	protected float minValue = 0.0f;

	protected float maxValue = 100.0f;

	protected Color knobColor = Color.gray;

	void setGeometry(Rectangle r, double x, double y, double radius) {
		bounds = r;
		centerX = x;
		centerY = y;
		this.radius = radius;
	}

	void setSweepAngle(int angle) {
		sweepAngle = angle;
	}

	void setMarkColor(Color color) {
		markColor = color;
	}

	void setScaledValue(float value) {
		this.value = value;
	}

	float getScaledValue() {
		return value;
	}

	void setLowerBound(float value) {
		value = ThresholdScale.clampToRange(value);
		// A lower bound above the current upper bound is pulled down to it, so the bounds never
		// cross; raise the upper bound first when widening upward.
		if (value > maxValue)
			value = maxValue;
		minValue = value;
	}

	float getLowerBound() {
		return minValue;
	}

	void setUpperBound(float value) {
		value = ThresholdScale.clampToRange(value);
		if (value < minValue)
			value = minValue;
		maxValue = value;
	}

	float getUpperBound() {
		return maxValue;
	}
}
