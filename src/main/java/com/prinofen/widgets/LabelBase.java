package com.prinofen.widgets;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

/**
 * Abstract base class for text labels drawn along an axis. This handles the
 * getters and setters for the label properties.
 */
abstract class LabelBase extends AbstractValueRenderer implements LabelSource, Serializable
{
	public Font getFont()
	{
		return super.getFont();
	}

	public void setColor(Color color)
	{
		super.setColor(color);
	}

	public Color getColor()
	{
		return super.getColor();
	}

	/**
	 * Install a set of labels into the drawing strip. These labels are evenly
	 * distributed along the axis of the strip.
	 * 
	 * @param value
	 *            The label strings
	 */
	public void setLabels(String[] value)
	{
		// The array is stored, not copied: later edits by the caller show up in the next paint.
		// Null is not checked, and AxisLabels reads labels.length.
		labels = value;
	}

	/**
	 * Return the current strings that label the axis ticks.
	 * 
	 * @return labels Current strings that are drawn in the label area.
	 */
	public String[] getLabels()
	{
		// This returns the live array, so editing it changes the drawn labels.
		return labels;
	}

	/**
	 * Turns all label and tick drawing on and off. When off, no space is
	 * reserved for the labels.
	 * 
	 * @param value
	 *            Show/hide the text labels on an axis.
	 */
	public void setActive(boolean value)
	{
		// turn labels on/off in own strip
		visible = value;
	}

	// Whether labels and ticks are drawn
	protected boolean visible = true;
	// The default label strings
	protected String[] labels =
	{ "A", "B" };
}
// EOF - LabelBase.java
