package com.prinofen.widgets;

import java.awt.Dimension;
import java.awt.Scrollbar;
import java.io.Serializable;

/**
 * Scrollbar working on a float scale. The scale is mapped onto 100000 integer
 * scrollbar steps.
 */
class ScaleScrollbar extends Scrollbar implements RangeControl, Serializable
{
    // bounds of the float scale
    private float minimum = 0.0f;
    private float maximum = 100.0f;

    ScaleScrollbar(int orientation)
    {
        // The range is 0 to 100001 with a visible amount of 1. AWT caps the value at maximum minus
        // visible, which leaves exactly 0 to 100000, the scale factor used below.
        super(orientation, 0, 1, 0, 100001);
        // default increments in scale units
        setPageSize(10.0f);
        // The bounds fields are already set here, so 10 and 1 on 0 to 100 become 10000 and 1000
        // steps.
        setStepSize(1.0f);
    }

    // width of the scroller track, in pixels
    int getTrackWidth()
    {
        // SliderPanel uses this to line the ruler up with the thumb travel.
        return 8;
    }

    // routines for resize
    public Dimension getMinimumSize()
    {
        if (this.getOrientation() == Scrollbar.VERTICAL)
            return new Dimension(12, 64);
        return new Dimension(64, 12);
    }

    // set the minimum scale value
    public void setLowerBound(float value)
    {
        // Page and step increments are not recomputed, so they keep the step counts of the old
        // range.
        float safe = ThresholdScale.clampToRange(value);

        // never above the maximum
        if (safe > maximum)
            safe = maximum;

        minimum = safe;
    }

    public float getLowerBound()
    {
        return minimum;
    }

    // set the maximum scale value
    public void setUpperBound(float value)
    {
        float safe = ThresholdScale.clampToRange(value);

        // never below the minimum
        if (safe < minimum)
            safe = minimum;

        maximum = safe;
    }

    public float getUpperBound()
    {
        return maximum;
    }

    public void setScaledValue(float value)
    {
        // map onto the integer steps
        int v = (int) (((value - minimum) / (maximum - minimum)) * 100000.0f);

        // vertical bars have the minimum at the bottom
        if (this.getOrientation() == Scrollbar.VERTICAL)
            v = 100000 - v;
        // Value 25 on 0 to 100 becomes step 25000 horizontally, or 75000 vertically.
        setValue(v);
    }

    public float getScaledValue()
    {
        int v = getValue();
        // vertical bars have the minimum at the bottom
        if (this.getOrientation() == Scrollbar.VERTICAL)
            v = 100000 - v;
        // This is the inverse: step 75000 on a vertical bar over 0 to 100 gives 25.
        return v * (maximum - minimum) / 100000.0f + minimum;
    }

    // set the block increment in scale units
    public void setPageSize(float blockF)
    {
        // never exceed total range
        float range = maximum - minimum;
        // The size is clamped between one step and the whole range, so the increment stays between
        // 1 and 100000.
        float bF = Math.min(Math.max(blockF, range / 100000.0f), range);

        // convert to the 100000 integer steps
        setBlockIncrement((int) ((bF / range) * 100000.0f));
    }

    // set step increments the same way
    public void setStepSize(float stepF)
    {
        float range = maximum - minimum;
        float uF = Math.min(Math.max(stepF, range / 100000.0f), range);

        setUnitIncrement((int) ((uF / range) * 100000.0f));
    }
}
// EOF - ScaleScrollbar.java
