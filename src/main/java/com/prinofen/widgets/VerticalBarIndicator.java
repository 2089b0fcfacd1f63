package com.prinofen.widgets;

import java.awt.Dimension;
import java.awt.Graphics;
import java.io.Serializable;

/**
 * Upright bar whose filled height, from the bottom up, is proportional to the
 * value.
 */
class VerticalBarIndicator extends ThresholdScale implements Serializable
{
    // Minimum size of the bar
    Dimension getPreferredSize()
    {
        return new Dimension(8, 8);
    }

    /**
     * Paint the bar: the value part from the bottom up, the rest above it.
     *
     * @param g
     *            The graphics context to draw this thing on
     */
    void paint(Graphics g)
    {
        // filled height as a share of the bar height
        int valHeight = (int) (((value - minimum) / (maximum - minimum)) * (bounds.height));

        g.setColor(colorForValue());
        g.fillRect(bounds.x, bounds.y + bounds.height - valHeight, bounds.width, valHeight);
        // fill the rest of the bar
        g.setColor(accentColor);
        g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height - valHeight);
    }
}
// EOF - VerticalBarIndicator.java
