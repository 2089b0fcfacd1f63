package com.prinofen.widgets;

/**
 * API for a control that works on a set of long values.
 */
public interface LongValueSource
{

    /**
     * Set the array of possible values.
     * 
     * @param value
     *            Set of possible values
     */
    public void setValues(long[] value);

    /**
     * Set the current value.
     * 
     * @param value
     *            The new current value
     */
    public void setSelectedValue(long value);

    /**
     * This is the counterpart of setSelectedValue and returns the current value.
     */
    public long getSelectedValue();

    /**
     * Set whether or not this widget is enabled.
     * 
     * @param value
     *            <b>true</b> to enable this widget, <b>false</b> to disable it.
     */
    public void setEnabled(boolean value);

    /** @return boolean true if this component is enabled. */
    public boolean isEnabled();

}
// EOF - LongValueSource.java
