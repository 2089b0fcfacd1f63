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
    private ValueAxis leftControl = new ValueAxis(false);
    private VerticalBarIndicator rightControl = new VerticalBarIndicator();

    public SplitPanel()
    {
        // use the same defaults for min/max on both
        leftControl.setStart(rightControl.getMinimum());
        leftControl.setEnd(rightControl.getMaximum());
    }

    /*
     * Returns the axis control responsible for drawing the labels.
     */
    AbstractValueRenderer getLeftControl()
    {
        return leftControl;
    }

    /*
     * Returns the bar renderer that displays the value in this widget.
     */
    ThresholdScale getRightControl()
    {
        return rightControl;
    }

    /**
     * Internal layout: the bar, the axis beside it, then the footer below.
     */
    @Override
    public void doLayout()
    {
        Dimension size = getSize();

        // parent container (this)
        titleBar.setBounds(new Rectangle(0, 0, size.width, size.height));

        // subtract title from client area
        int inset = titleBar.getPreferredSize().height;
        size.width -= inset;
        size.height -= inset;

        // get currently calculated/default sizes
        int leftWidth = leftControl.getPreferredSize().width;
        int footerHeight = footer.getPreferredSize().height;

        int rightWidth = size.width - leftWidth;
        int rightHeight = size.height - footerHeight;

        // half the inset as margin
        inset /= 2;
        rightControl.setBounds(new Rectangle(inset, inset, rightWidth, rightHeight));
        leftControl.setBounds(new Rectangle(inset + rightWidth, inset, leftWidth, rightHeight));
        footer.setBounds(new Rectangle(inset, inset + rightHeight, size.width, footerHeight));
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
        Dimension left = leftControl.getPreferredSize();
        Dimension right = rightControl.getPreferredSize();
        Dimension ft = footer.getPreferredSize();
        Dimension tableHdr = titleBar.getPreferredSize();

        int width = left.width + right.width;
        if (ft.width > width)
            width = ft.width;

        int height = left.height;
        if (right.height > height)
            height = right.height;
        return new Dimension(width + tableHdr.width, height + (tableHdr.height + ft.height));
    }
}
// EOF - SplitPanel.java
