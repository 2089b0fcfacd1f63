package com.prinofen.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.io.Serializable;

/**
 * A horizontal scrollbar with a value ruler above it and a footer text below,
 * used as composite widget.
 */
public class SliderPanel extends AbstractNumericPanel implements Serializable
{
    /** The ruler above the slider. */
    private AbstractValueRenderer ruler = new TickRuler(true);

    /** This is the scroller that sets the value interactively. */
    private ScaleScrollbar slider = new ScaleScrollbar(Scrollbar.HORIZONTAL);

    /**
     * Build the composite object to render both interactivity and value labels.
     */
    public SliderPanel()
    {
        // reset background color for all this
        setBackground(Color.lightGray);

        // The slider is a real AWT child, while the ruler is painted by hand in paint.
        add(slider);
        // The ruler copies the slider's default range.
        ruler.setStart(slider.getLowerBound());
        ruler.setEnd(slider.getUpperBound());
    }

    /**
     * Fetch the ruler that draws the axis.
     */
    protected AbstractValueRenderer getValueRenderer()
    {
        return ruler;
    }

    /** Fetch the moving control to act on the underlying data structure. */
    protected RangeControl getValueControl()
    {
        return slider;
    }

    /**
     * Paint the ruler and the children.
     * 
     * @param g
     *            The graphics context for the device output
     */
    @Override
    public void paint(Graphics g)
    {
        // draw the ruler
        ruler.paint(g);
        // AWT children should look after themselves
        super.paint(g);
    }

    public void doLayout()
    {
        Dimension size = getSize();

        // determine the best insets, needs to be even on both sides
        borderRenderer.setBounds(new Rectangle(0, 0, size.width, size.height));
        // Half the border inset becomes the margin on each side.
        int inset = borderRenderer.getPreferredSize().height;
        size.width -= inset;
        size.height -= inset;

        // calculate the sizes of the embedded layout areas
        int rulerHeight = ruler.getPreferredSize().height;
        int titleHeight = titleRenderer.getPreferredSize().height;
        // The slider takes whatever height the ruler and footer leave.
        int sliderHeight = size.height - (rulerHeight + titleHeight);

        // half the inset as margin
        int inset2 = inset / 2;

        // the ruler spans the thumb travel of the scroller
        int trackWidth = slider.getTrackWidth();
        // The ruler skips 16 pixels at each end plus the track width, to match the thumb travel.
        // At a width of 300 with an 8-pixel track it is 260 wide and starts 20 pixels past the
        // margin.
        int ruleWidth = size.width - 32 - trackWidth;
        ruler.setBounds(new Rectangle(inset2 + 16 + (trackWidth / 2), inset2, ruleWidth, rulerHeight));
        // The slider and footer span the full client width.
        slider.setBounds(new Rectangle(inset2, inset2 + rulerHeight, size.width, sliderHeight));
        titleRenderer.setBounds(new Rectangle(inset2, inset2 + rulerHeight + sliderHeight, size.width, titleHeight));
    }

    /**
     * Minimum size plus extra room for the labels.
     *
     * @return Dimension The preferred size for the composite widget
     */
    public Dimension getPreferredSize()
    {
        // This adds 80 pixels of width and 6 of height to the minimum.
        Dimension s = getMinimumSize();
        s.width += 80;
        s.height += 6;
        return s;
    }

    /**
     * The widest of ruler, slider and footer plus the border; the heights are
     * stacked.
     *
     * @return Dimension The minimum size for the composite widget
     */
    public Dimension getMinimumSize()
    {
        Dimension r = ruler.getPreferredSize();
        Dimension s = slider.getMinimumSize();
        Dimension ft = titleRenderer.getPreferredSize();
        Dimension bd = borderRenderer.getPreferredSize();

        // The width is the widest of ruler, slider and footer; the heights stack.
        int width = r.width;
        if (s.width > width)
            width = s.width;
        if (ft.width > width)
            width = ft.width;

        return new Dimension(width + bd.width, r.height + ft.height + s.height + bd.height);
    }
}
// EOF - SliderPanel.java
