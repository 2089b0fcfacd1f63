package com.prinofen.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Horizontal bar whose filled width is proportional to the value, with an
 * optional centered text showing the value.
 */
class BarIndicator extends ThresholdScale implements Serializable
{
    // Whether the value text is shown, and with how many decimals
    private boolean showText = false;
    /**
     * A negative count bypasses the formatter, and the value is printed with String.valueOf.
     */
    private int decimals = 0;
    private Font textFont = new Font("SansSerif", Font.PLAIN, 18);

    // created lazily, not serialized
    private transient DecimalFormat formatter;

    /*
     * Minimum size of the bar; the height fits the text when it is shown.
     */
    Dimension getPreferredSize()
    {
        // The 8 by 8 floor applies when no text is shown. With text, only the height grows to the
        // font height.
        Dimension s = new Dimension(8, 8);

        if (showText == true)
        {
            FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(
                    textFont);
            s.height = fm.getHeight();
        }
        return s;
    }

    // Set the number of decimals of the value text; negative shows full precision.
    void setDecimals(int i)
    {
        // The count is always stored, and a formatter made later reads it in getText. A negative
        // count leaves an existing formatter untouched because getText then skips it.
        decimals = i;
        // update the formatter only if it has been made
        if ((formatter != null) && (decimals >= 0))
        {
            formatter.setMaximumFractionDigits(decimals);
            formatter.setMinimumFractionDigits(decimals);
        }
    }

    /**
     * Paint the widget in the graphics context. The filled width is
     * proportional to the value within the range.
     *
     * @param g
     *            The graphics context to draw this thing on
     */
    void paint(Graphics g)
    {
        // filled width as a share of the bar width
        int valHeight = (int) (((value - minimum) / (maximum - minimum)) * (bounds.width));

        // Value 25 on a 0 to 100 range with a 200-pixel bar fills 50 pixels. Nothing here clamps
        // the value to the range.
        g.setColor(colorForValue());
        g.fillRect(bounds.x, bounds.y, valHeight, bounds.height);
        // fill the rest of the bar
        g.setColor(accentColor);
        g.fillRect(bounds.x + valHeight, bounds.y, bounds.width - valHeight,
                bounds.height);

        // show number if property set
        if (showText == true)
        {
            FontMetrics tm = g.getFontMetrics(textFont);
            String txt = getText();
            // horizontally centered
            int tx = bounds.x + ((bounds.width - tm.stringWidth(txt)) / 2);
            // Text wider than the bar starts at the left edge instead of left of the bar.
            if (tx < bounds.x)
                tx = bounds.x;
            // This baseline centers the full font height vertically in the bar.
            int ty = bounds.y + ((bounds.height + tm.getHeight()) / 2)
                    - tm.getDescent();
            g.setColor(Color.black);
            // XOR mode keeps the text readable on both parts of the bar
            g.setXORMode(Color.white);
            g.setFont(textFont);
            g.drawString(txt, tx, ty);
            // Normal paint mode is restored so later drawing on this context is not XORed.
            g.setPaintMode();
        }
    }

    // format the value for display
    private String getText()
    {
        // The formatter is made once on first use, and only for a non-negative count. Being
        // transient, it is made again after deserialization.
        if ((formatter == null) && (decimals >= 0))
        {
            // get language-correct formatting
            formatter = (DecimalFormat) NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(decimals);
            formatter.setMinimumFractionDigits(decimals);
        }

        // negative decimals: full precision
        if (decimals < 0)
            return String.valueOf(value);

        // The formatter is non-null here because a non-negative count creates it above.
        return formatter.format(value);
    }
}
// EOF - BarIndicator.java
