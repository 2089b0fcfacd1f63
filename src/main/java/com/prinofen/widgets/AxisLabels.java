package com.prinofen.widgets;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.io.Serializable;

/**
 * Draws labels along an axis at evenly spaced reference points, each with a
 * tick mark below the text. Each label is centered on its tick, the first on
 * the left edge and the last on the right edge.
 */
class AxisLabels extends LabelBase implements Serializable
{
    /**
     * Hidden labels report 0 by 0, so no space is reserved. Otherwise all labels sit side by side
     * on one line, and the height adds 12 pixels for the ticks drawn below the text.
     */
    Dimension getPreferredSize()
    {
        Dimension size = new Dimension(0, 0);
        if (visible == true)
        {
            FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
            // text height plus room for the tick marks
            size.height = fm.getHeight() + 12;
            // all the text on a single line
            for (int i = 0; i < labels.length; i++)
            {
                size.width += fm.stringWidth(labels[i]);
            }
        }
        return size;
    }

    /**
     * Render the labels and tick marks.
     *
     * @param g
     *            the graphics context.
     */
    void paint(Graphics g)
    {
        if (visible == true)
        {
            FontMetrics fm = g.getFontMetrics(font);

            g.setColor(color);
            g.setFont(font);

            // y is both the bottom of the text line and the top of every tick. The label baseline
            // is one descent above it.
            int y = bounds.y + fm.getHeight(); // distance from top of widget to bottom text
            // Width is multiplied before dividing so integer division does not shrink the spacing.
            // With three labels on a 200-pixel strip, the ticks fall at 0, 100 and 200 from
            // bounds.x.
            for (int i = 0; i < labels.length; i++)
            {
                // evenly spaced tick positions
                int tickX = bounds.x + bounds.width * i / (labels.length - 1);
                // center the label on the tick
                int labelX = tickX - fm.stringWidth(labels[i]) / 2;
                // bump up for descender under the text
                int labelY = y - fm.getDescent();
                // output the text
                g.drawString(labels[i], labelX, labelY);
                // draw the tick mark, 12 pixels below the text
                g.drawLine(tickX, y, tickX, y + 12);
            }
        }
    }
}
// EOF - AxisLabels.java
