/*
 * Base for scale widgets that choose a color from where the value lies against four thresholds:
 * entries 0 and 1 are low limits and 2 and 3 high limits, each with a matching color. Subclasses
 * supply paint. Range and deadband changes are pushed to a BoundedValue that colorForValue creates
 * on first use.
 */
package com.prinofen.widgets;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

abstract class ThresholdScale implements Serializable {
	protected float value = 0;
	protected float minimum = 0;
	protected float maximum = 100;
	protected int deadband = 0;
	protected Color normalColor = Color.blue;
	protected Color accentColor = Color.cyan;
	protected Rectangle bounds = new Rectangle();
	protected float[] thresholds = new float[]{ minimum, minimum, maximum, maximum };
	protected Color[] thresholdColors = new Color[]{ Color.red, Color.yellow, Color.yellow, Color.red };
	private transient BoundedValue model;

	abstract void paint(Graphics g);

	void setBounds(Rectangle b) {
		bounds = b;
	}

	void setValue(float v) {
		value = v;
	}

	void setDeadband(int n) {
		deadband = Math.min(Math.max(n, 0), 10);
		if (model != null)
			model.setFromRange(minimum, maximum, deadband);
	}

	void setThresholdColor(int i, Color c) {
		thresholdColors[i] = c;
	}

	void setThreshold(int i, float t) {
		// Each threshold is clamped into the current minimum..maximum range, and the index must be
		// 0..3.
		thresholds[i] = Math.min(Math.max(t, minimum), maximum);
	}

	void setMinimum(float f) {
		// A minimum above maximum is pulled down to it, and any threshold below the new minimum is
		// raised to match.
		f = clampToRange(f);
		if (f > maximum) f = maximum;
		minimum = f;
		for (int i = 0; i < thresholds.length; i++)
			thresholds[i] = Math.max(thresholds[i], minimum);
		if (model != null)
			model.setFromRange(minimum, maximum, deadband);
	}

	float getMinimum() {
		return minimum;
	}

	void setMaximum(float f) {
		f = clampToRange(f);
		if (f < minimum) f = minimum;
		maximum = f;
		for (int i = 0; i < thresholds.length; i++)
			thresholds[i] = Math.min(thresholds[i], maximum);
		if (model != null)
			model.setFromRange(minimum, maximum, deadband);
	}

	float getMaximum() {
		return maximum;
	}

	/**
	 * The checks run in the order 0, 1, 3, 2, so each outer limit wins over its inner one. The
	 * model is built on the first call, and later calls pass the current value to ensureVisible.
	 */
	protected Color colorForValue() {
		if (model == null) {
			model = new BoundedValue(value);
			model.setFromRange(minimum, maximum, deadband);
		} else
			model.ensureVisible(value);
		if (model.getStart() < thresholds[0])
			return thresholdColors[0];
		if (model.getStart() < thresholds[1])
			return thresholdColors[1];
		if (model.getEnd() > thresholds[3])
			return thresholdColors[3];
		if (model.getEnd() > thresholds[2])
			return thresholdColors[2];
		return normalColor;
	}

	/**
	 * Keeps the sign and holds a nonzero magnitude between Float.MIN_VALUE and Float.MAX_VALUE, so
	 * infinities become ±MAX_VALUE; zero passes through.
	 */
	static final float clampToRange(float f) {
		if (f > 0)
			return Math.min(Math.max(f, Float.MIN_VALUE), Float.MAX_VALUE);
		else if (f < 0)
			return Math.min(Math.max(f, -Float.MAX_VALUE), -Float.MIN_VALUE);
		else
			return f;
	}
}
