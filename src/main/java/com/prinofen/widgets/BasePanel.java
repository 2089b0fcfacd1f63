/*
 * Abstract AWT canvas that composes a value axis and a threshold indicator, both supplied by
 * subclasses, with a footer label and a bevel border. Its setters forward each property to the
 * part that owns it and then repaint. Setters that can change a part's size also call doLayout,
 * which subclasses such as SplitPanel override to place the parts. setBounds keeps the panel at or
 * above its minimum size.
 */
package com.prinofen.widgets;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.Serializable;

/**
 * Base panel for an indicator with a value axis, a footer text and a border.
 */
public abstract class BasePanel extends Canvas implements Serializable
{
    // Internal storage
    protected BevelBorder border = new BevelBorder();
    protected TextLabel footer = new TextLabel();

    BasePanel()
    {
        // default background
        setBackground(Color.lightGray);
    }

    /**
     * Called on each paint and by each setter. The renderer draws the axis labels, while the
     * indicator holds the value, range and thresholds.
     */
    abstract AbstractValueRenderer getValueRenderer();

    abstract ThresholdScale getIndicator();

    /**
     * Paint all the elements to the graphics device.
     * 
     * @param g
     *            The graphics device for all painting
     */
    @Override
    public void paint(Graphics g)
    {
        // Later calls draw over earlier ones, so the border, painted last, stays on top of any
        // part that reaches into the margin.
        getValueRenderer().paint(g);
        getIndicator().paint(g);
        footer.paint(g);
        border.paint(g);
    }

    /**
     * Resets the layout each time the size changes, never going below the
     * minimum size.
     */
    @Override
    public void setBounds(int x, int y, int width, int height)
    {
        // save old size for comparison
        Dimension old = getSize();

        // keep at least the minimum size
        Dimension min = getMinimumSize();
        // For example, a requested width of 50 with a minimum of 80 is raised to 80 before the
        // resize.
        if (width < min.width)
            width = min.width;
        if (height < min.height)
            height = min.height;

        // actually resize
        super.setBounds(x, y, width, height);
        // Compares against the clamped size, so a move without a size change skips the relayout.
        if (old.width != width || old.height != height)
            doLayout();
    }

    public void setValue(float value)
    {
        getIndicator().setValue(value);
        // Paints only the indicator, not the whole panel. While the canvas is not displayable,
        // getGraphics returns null, so the value is only stored and shows on the next full paint.
        Graphics g = getGraphics();
        if (g != null)
        {
            getIndicator().paint(g);
            g.dispose();
        }
    }

    public void setMinimum(float value)
    {
        getIndicator().setMinimum(value);
        // Passes the minimum read back from the indicator rather than the argument, so the axis
        // shows whatever value the indicator kept.
        getValueRenderer().setStart(getIndicator().getMinimum());
        doLayout();
        repaint();
    }

    public void setMaximum(float value)
    {
        getIndicator().setMaximum(value);
        getValueRenderer().setEnd(getIndicator().getMaximum());
        doLayout();
        repaint();
    }

    public void setFooterText(String value)
    {
        footer.setText(value);
        doLayout();
        repaint();
    }

    public void setDeadband(int value)
    {
        getIndicator().setDeadband(value);
        repaint();
    }

    public void setFirstValue(float value)
    {
        // Threshold slots 0 to 3 back the first to fourth value and color setters.
        getIndicator().setThreshold(0, value);
        repaint();
    }

    public void setSecondValue(float value)
    {
        getIndicator().setThreshold(1, value);
        repaint();
    }

    public void setThirdValue(float value)
    {
        getIndicator().setThreshold(2, value);
        repaint();
    }

    public void setFourthValue(float value)
    {
        getIndicator().setThreshold(3, value);
        repaint();
    }

    public void setFirstColor(Color value)
    {
        getIndicator().setThresholdColor(0, value);
        repaint();
    }

    public void setSecondColor(Color value)
    {
        getIndicator().setThresholdColor(1, value);
        repaint();
    }

    public void setThirdColor(Color value)
    {
        getIndicator().setThresholdColor(2, value);
        repaint();
    }

    public void setFourthColor(Color value)
    {
        getIndicator().setThresholdColor(3, value);
        repaint();
    }

    public void setBorderColor(Color value)
    {
        border.setBaseColor(value);
        repaint();
    }

    public void setBorderWidth(int value)
    {
        border.setThickness(value);
        // The thickness sets the inset that doLayout subtracts, so the parts must be placed again.
        doLayout();
        repaint();
    }

}
// EOF - BasePanel.java
