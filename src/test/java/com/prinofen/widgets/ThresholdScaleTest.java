/*
 * Checks the threshold colors of a BarIndicator with low thresholds at 10 and 20 and high ones at
 * 80 and 90, and blue when no threshold is passed.
 */
package com.prinofen.widgets;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import org.junit.Test;

public class ThresholdScaleTest {
	private BarIndicator scale(int deadBand) {
		BarIndicator scale = new BarIndicator();
		scale.setThreshold(0, 10);
		scale.setThreshold(1, 20);
		scale.setThreshold(2, 80);
		scale.setThreshold(3, 90);
		scale.setThresholdColor(0, Color.red);
		scale.setThresholdColor(1, Color.yellow);
		scale.setThresholdColor(2, Color.orange);
		scale.setThresholdColor(3, Color.magenta);
		scale.setDeadband(deadBand);
		return scale;
	}

	/**
	 * Sets the value before reading the color, so the result can depend on earlier calls; the
	 * dead-band test relies on that order.
	 */
	private Color colorFor(ThresholdScale scale, float value) {
		scale.setValue(value);
		return scale.colorForValue();
	}

	@Test
	public void picksTheColorOfTheThresholdPassed() {
		ThresholdScale scale = scale(0);
		assertEquals(Color.blue, colorFor(scale, 50));
		assertEquals(Color.orange, colorFor(scale, 85));
		assertEquals(Color.magenta, colorFor(scale, 95));
		assertEquals(Color.blue, colorFor(scale, 78));
		assertEquals(Color.yellow, colorFor(scale, 15));
		assertEquals(Color.red, colorFor(scale, 5));
	}

	@Test
	public void keepsTheColorWithinTheDeadBand() {
		ThresholdScale scale = scale(5);
		assertEquals(Color.blue, colorFor(scale, 50));
		assertEquals(Color.orange, colorFor(scale, 85));
		// 78 lies within 5 of threshold 80, so the orange from 85 holds; 70 lies outside the dead
		// band and gives blue.
		assertEquals(Color.orange, colorFor(scale, 78));
		assertEquals(Color.blue, colorFor(scale, 70));
	}
}
