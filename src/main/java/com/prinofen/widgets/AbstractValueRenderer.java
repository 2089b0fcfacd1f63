/*
 * Shared state for scale renderers that draw a range from start to end, with minor and major ticks
 * and formatted numeric labels. Panels set the bounds, range, tick counts and decimals, then call
 * paint; subclasses supply the drawing and their preferred size. Number formatting uses a
 * locale-aware NumberFormat created on first use.
 */
package com.prinofen.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

//=======================================================================
abstract class AbstractValueRenderer
 implements java.io.Serializable {
 
	/**
	 * This field is transient, so it is null after deserialization as well as before the first
	 * formatValue call; formatValue rebuilds it.
	 */
	protected transient java.text.NumberFormat format;
	protected boolean enabled;
	protected float start;
	protected float end;
	protected int minorTicks = 5;
	protected int majorTicks = 1;
	protected int minorTickLength = 8;
	protected int majorTickLength = 12;
	protected int decimals = 0;
	protected Color color = Color.black;
	protected Font font = new Font("SansSerif", Font.PLAIN, 12);
	protected Rectangle bounds = new Rectangle();

	//-------------------------------------------------------------------
	AbstractValueRenderer() {
	}
	
	//-------------------------------------------------------------------
	AbstractValueRenderer(boolean enabled) {
		this.enabled = enabled;
	}
	
	//-------------------------------------------------------------------
	abstract void paint(Graphics g);
	
	//-------------------------------------------------------------------
	abstract Dimension getPreferredSize();
  
	//-------------------------------------------------------------------
	void setBounds(Rectangle r) {
		bounds = r;
	}
	
	//-------------------------------------------------------------------
	void setStart(float s) {
		start = s;
	}
	
	//-------------------------------------------------------------------
	void setEnd(float e) {
		end = e;
	}
	
	//-------------------------------------------------------------------
	/**
	 * @param d The number of decimals (0 to 6).
	 * -1 means the values are not formatted.
	 */
	void setDecimals(int d) {
		// Clamped to -1..6: setDecimals(9) stores 6, and setDecimals(-4) stores -1.
		decimals = Math.min(Math.max(d, -1), 6);
		// Updates an existing formatter only; if none exists yet, formatValue applies the decimals
		// when it creates one.
		if (format != null && decimals >= 0) {
			format.setMaximumFractionDigits(decimals);
			format.setMinimumFractionDigits(decimals);
		}
	}
  
	//-------------------------------------------------------------------
	int getDecimals() {
		return decimals;
	}
	
	//-------------------------------------------------------------------
	void setColor(Color c) {
		color = c;
	}
	
	//-------------------------------------------------------------------
	Color getColor() {
		return color;
	}
	
	//-------------------------------------------------------------------
	Font getFont() {
		return font;
	}
	
	//-------------------------------------------------------------------
	void setMinorTicks(int n) {
		// Clamped to 0..100, so 250 becomes 100 and -3 becomes 0.
		minorTicks = Math.min(Math.max(n, 0), 100);
	}
	
	//-------------------------------------------------------------------
	void setMajorTicks(int n) {
		majorTicks = Math.min(Math.max(n, 0), 100);
	}
  
	//-------------------------------------------------------------------
	String formatValue(float x) {
		// The formatter is created lazily with the default locale. Minimum and maximum fraction
		// digits are equal, so every label has exactly that many digits; for example, 2 decimals
		// turn 3.5 into "3.50" in an English locale.
		if (format == null && decimals >= 0) {
			format = java.text.NumberFormat.getInstance();
			format.setMaximumFractionDigits(decimals);
			format.setMinimumFractionDigits(decimals);
		}
		if (decimals < 0) {
			// With -1 the plain float text is used, e.g. "3.5", and no formatter is ever created.
			return String.valueOf(x);
		} else {
			return format.format(x);
		}
	}

}
