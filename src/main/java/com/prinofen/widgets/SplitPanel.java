package com.prinofen.widgets;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Bar indicator with a value axis on its right side.
 */
public class SplitPanel extends BasePanel implements Serializable
{
    // The value axis and the bar indicator
    private ValueAxis axis = new ValueAxis(false);
    private VerticalBarIndicator bar = new VerticalBarIndicator();

    public SplitPanel()
    {
        // use the same defaults for min/max on both
        axis.setStart(bar.getMinimum());
        // The axis starts with the bar's default range so labels match the fill.
        axis.setEnd(bar.getMaximum());
    }

    /*
     * Returns the axis control responsible for drawing the labels.
     */
    AbstractValueRenderer getValueRenderer()
    {
        return axis;
    }

    /*
     * Returns the bar renderer that displays the value in this widget.
     */
    ThresholdScale getIndicator()
    {
        return bar;
    }

    /**
     * Internal layout: the bar, the axis beside it, then the footer below.
     */
    @Override
    public void doLayout()
    {
        Dimension size = getSize();

        // parent container (this)
        border.setBounds(new Rectangle(0, 0, size.width, size.height));

        // subtract border from client area
        int inset = border.getPreferredSize().height;
        // The whole inset comes off each dimension, and half is used as the margin on each side.
        size.width -= inset;
        size.height -= inset;

        // get currently calculated/default sizes
        int axisWidth = axis.getPreferredSize().width;
        int footerHeight = footer.getPreferredSize().height;

        // The bar takes all width left of the axis, and the axis sits to its right with the same
        // height.
        int barWidth = size.width - axisWidth;
        int barHeight = size.height - footerHeight;

        // half the inset as margin
        inset /= 2;
        bar.setBounds(new Rectangle(inset, inset, barWidth, barHeight));
        axis.setBounds(new Rectangle(inset + barWidth, inset, axisWidth, barHeight));
        // The footer spans the full client width below both.
        footer.setBounds(new Rectangle(inset, inset + barHeight, size.width, footerHeight));
    }

    /**
     * Minimum size plus space for labels
     * 
     * @return Dimension The preferred size for the composite widget
     */
    @Override
    public Dimension getPreferredSize()
    {
        Dimension size = getMinimumSize();
        // The extra space goes mostly to height, 100 pixels against 12 of width.
        size.width += 12;
        size.height += 100;
        return size;
    }

    /**
     * Consists of the bar and axis sizes plus the footer and border.
     * 
     * @return Dimension The minimum size for the composite widget
     */
    @Override
    public Dimension getMinimumSize()
    {
        Dimension axisSize = axis.getPreferredSize();
        Dimension barSize = bar.getPreferredSize();
        Dimension ft = footer.getPreferredSize();
        Dimension bd = border.getPreferredSize();

        // Bar and axis sit side by side, so their widths add and the taller height counts. The
        // footer and border are added below.
        int width = axisSize.width + barSize.width;
        if (ft.width > width)
            width = ft.width;

        int height = axisSize.height;
        if (barSize.height > height)
            height = barSize.height;
        return new Dimension(width + bd.width, height + (bd.height + ft.height));
    }
}
// EOF - SplitPanel.java
