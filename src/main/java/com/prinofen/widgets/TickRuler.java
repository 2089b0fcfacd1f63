package com.prinofen.widgets;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.io.Serializable;

/**
 * Draws a linear value scale with labeled ticks, short minor ticks and a base
 * line.
 */
class TickRuler extends AbstractValueRenderer implements Serializable
{
    // Placement of the ruler; 0 draws the ticks at the bottom
    private int placement = 0;

    /**
     * Build a linear scale.
     *
     * @param yAxis
     *            Passed on to the base renderer
     */
    TickRuler(boolean yAxis)
    {
        // chain the arg
        super(yAxis);
    }

    // size from the label font and the tick settings
    Dimension getPreferredSize()
    {
        // With no ticks the ruler reports 0 by 0 and takes no space.
        Dimension s = new Dimension(0, 0);
        if (majorTicks > 0)
        {
            FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
            // font height plus the labeled tick length
            s.height = fm.getHeight() + majorTickLength;
            // get the left-most label length, right-most label length
            s.width = fm.stringWidth(formatValue(start)) + fm.stringWidth(formatValue(end));
        }
        // only minor ticks
        else
            if (minorTicks > 0)
            {
                // With only minor ticks, there is one pixel per tick plus the closing line at the
                // right edge.
                s.height = minorTickLength;
                // one more pixel for the last tick line
                s.width = minorTicks + 1;
            }
        return s;
    }

    /**
     * Paint the ruler. Labeled ticks are drawn if set, then the minor ticks,
     * then the base line.
     *
     * @param g
     *            The graphics context for this output device
     */
    void paint(Graphics g)
    {
        g.setColor(color);

        // labeled ticks
        if (majorTicks > 0)
        {
            FontMetrics fmet = g.getFontMetrics(font);
            g.setFont(font);

            // tick line extent and text baseline
            int lineStart;
            int lineEnd;
            int baseline;

            // Placement 0 puts the text above and ticks from below the text to the bottom.
            // Otherwise the ticks run down from the top and the text sits at the bottom.
            if (placement == 0)
            {
                lineStart = bounds.y + fmet.getHeight();
                lineEnd = bounds.y + bounds.height - 1;
                baseline = lineStart - fmet.getDescent();
            }
            else
            {
                lineStart = bounds.y;
                lineEnd = bounds.y + majorTickLength - 1;
                baseline = bounds.y + bounds.height - fmet.getDescent();
            }

            String labelWidget;
            int labelLen;
            int labelLeft;
            int labelX;

            // first label, at the left edge or centered on it
            labelWidget = formatValue(start);
            labelLen = fmet.stringWidth(labelWidget);
            labelX = bounds.x;

            labelLeft = bounds.x;
            // When enabled, the first label is centered on the left tick and hangs half outside.
            // Otherwise it starts at the edge.
            if (enabled == true)
                labelLeft -= (labelLen / 2);
            g.drawString(labelWidget, labelLeft, baseline);
            g.drawLine(labelX, lineStart, labelX, lineEnd);

            // inner labels, centered on their ticks
            double step = (double) end - (double) start;
            // The step is kept in double to limit rounding. Over 0 to 100 with 4 ticks, the inner
            // labels 25, 50 and 75 land at a quarter, half and three quarters of the width.
            for (int i = 1; i < majorTicks; i++)
            {
                labelWidget = formatValue((float) (step * ((double) i / majorTicks) + start));
                labelLen = fmet.stringWidth(labelWidget);
                labelX = bounds.x + (bounds.width * i) / majorTicks;

                // draw text
                g.drawString(labelWidget, labelX - (labelLen / 2), baseline);
                // draw tick
                g.drawLine(labelX, lineStart, labelX, lineEnd);
            }

            // last label, right justified or centered on the right edge
            labelWidget = formatValue(end);
            labelLen = fmet.stringWidth(labelWidget);
            // The last tick is at width minus 1 so it stays inside the bounds.
            labelX = bounds.x + bounds.width - 1;

            // The last label is right-justified to the edge, or centered on the last tick when
            // enabled.
            labelLeft = bounds.x + bounds.width - labelLen;
            if (enabled == true)
                labelLeft = labelX - (labelLen / 2);
            g.drawString(labelWidget, labelLeft, baseline);

            g.drawLine(labelX, lineStart, labelX, lineEnd);
        }

        // minor ticks
        if (minorTicks > 0)
        {
            int lineStart;
            if (placement == 0)
                lineStart = bounds.y + bounds.height - minorTickLength;
            else
                lineStart = bounds.y;
            int lineEnd = lineStart + minorTickLength - 1;

            for (int i = 0; i < minorTicks; i++)
            {
                // Ticks start at the left edge. With 10 minor ticks on 200 pixels they fall every
                // 20, and the right-edge tick is added after the loop.
                int tickX = bounds.x + (bounds.width * i) / minorTicks;
                g.drawLine(tickX, lineStart, tickX, lineEnd);
            }
            // add the last tick at the right edge
            int tickX = bounds.x + bounds.width - 1;
            g.drawLine(tickX, lineStart, tickX, lineEnd);
        }

        // base line
        if ((minorTicks > 0) || (majorTicks > 0))
        {
            // The base line is drawn whenever any ticks are, on the same side as the ticks.
            int lineY;
            if (placement == 0)
                lineY = bounds.y + bounds.height - 1;
            else
                lineY = bounds.y;
            g.drawLine(bounds.x, lineY, bounds.x + bounds.width - 1, lineY);
        }
    }
}
// EOF - TickRuler.java
