package com.prinofen.widgets;

import java.awt.event.AdjustmentListener;

/**
 * API for an interactive control that works on a scaled float range.
 */
public interface RangeControl
{
	/**
	 * Add a scroll adjustment listener.
	 * 
	 * @param l
	 *            the AdjustmentListener to add
	 */
	public void addAdjustmentListener(AdjustmentListener l);

	/**
	 * Set whether or not this widget is enabled.
	 *
	 * @param value
	 *            <b>true</b> to enable this widget, <b>false</b> to disable it.
	 */
	public void setEnabled(boolean value);

	/** @return boolean true if this component is enabled. */
	public boolean isEnabled();

	/**
	 * Sets the current value of the range in scale units.
	 * 
	 * @param value
	 *            The value on the scale
	 */
	public void setScaledValue(float value);

	/**
	 * @return Returns the current value using the scaled interface.
	 */
	public float getScaledValue();

	/**
	 * Sets the lower bound of the widget when in scaled mode.
	 * 
	 * @param value
	 *            The value represented by the left-most position of the widget.
	 *            This should be smaller than the upper property.
	 */
	public void setLowerBound(float value);

	/** Returns the lower bound of this widget. */
	public float getLowerBound();

	/**
	 * Sets the upper bound of the widget when in scaled mode.
	 * 
	 * @param value
	 *            The value represented by the right-most position of the widget.
	 *            This should be larger than the lower property.
	 */
	public void setUpperBound(float value);

	/** @return Returns the upper bound of this widget. */
	public float getUpperBound();

	/**
	 * Set the paging increment for the widget in scale units.
	 * 
	 * @param value
	 *            Page increment in scale units
	 */
	public void setPageSize(float value);

	/**
	 * Set the stepping increment for the widget in scale units.
	 * 
	 * @param value
	 *            Step increment in scale units
	 */
	public void setStepSize(float value);
}
// EOF - RangeControl.java
