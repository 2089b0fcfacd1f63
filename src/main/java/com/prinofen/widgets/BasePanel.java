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
    protected BevelBorder titleBar = new BevelBorder();
    protected TextLabel footer = new TextLabel();

    BasePanel()
    {
        // default background
        setBackground(Color.lightGray);
    }

    abstract AbstractValueRenderer getLeftControl();

    abstract ThresholdScale getRightControl();

    /**
     * Paint all the elements to the graphics device.
     * 
     * @param g
     *            The graphics device for all painting
     */
    @Override
    public void paint(Graphics g)
    {
        getLeftControl().paint(g);
        getRightControl().paint(g);
        footer.paint(g);
        titleBar.paint(g);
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
        if (width < min.width)
            width = min.width;
        if (height < min.height)
            height = min.height;

        // actually resize
        super.setBounds(x, y, width, height);
        if (old.width != width || old.height != height)
            doLayout();
    }

    public void setValue(float value)
    {
        getRightControl().setValue(value);
        Graphics g = getGraphics();
        if (g != null)
        {
            getRightControl().paint(g);
            g.dispose();
        }
    }

    public void setMinimum(float value)
    {
        getRightControl().setMinimum(value);
        getLeftControl().setStart(getRightControl().getMinimum());
        doLayout();
        repaint();
    }

    public void setMaximum(float value)
    {
        getRightControl().setMaximum(value);
        getLeftControl().setEnd(getRightControl().getMaximum());
        doLayout();
        repaint();
    }

    public void setFooterText(String value)
    {
        footer.setText(value);
        doLayout();
        repaint();
    }

    public void setPrecision(int value)
    {
        getRightControl().setSteps(value);
        repaint();
    }

    public void setFirstValue(float value)
    {
        getRightControl().setThreshold(0, value);
        repaint();
    }

    public void setSecondValue(float value)
    {
        getRightControl().setThreshold(1, value);
        repaint();
    }

    public void setThirdValue(float value)
    {
        getRightControl().setThreshold(2, value);
        repaint();
    }

    public void setFourthValue(float value)
    {
        getRightControl().setThreshold(3, value);
        repaint();
    }

    public void setFirstColor(Color value)
    {
        getRightControl().setThresholdColor(0, value);
        repaint();
    }

    public void setSecondColor(Color value)
    {
        getRightControl().setThresholdColor(1, value);
        repaint();
    }

    public void setThirdColor(Color value)
    {
        getRightControl().setThresholdColor(2, value);
        repaint();
    }

    public void setFourthColor(Color value)
    {
        getRightControl().setThresholdColor(3, value);
        repaint();
    }

    public void setTitleColor(Color value)
    {
        titleBar.setBaseColor(value);
        repaint();
    }

    public void setTitleHeight(int value)
    {
        titleBar.setThickness(value);
        doLayout();
        repaint();
    }

}
// EOF - BasePanel.java
