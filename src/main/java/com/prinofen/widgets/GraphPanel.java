package com.prinofen.widgets;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * A composite chart panel containing the chart, the legend, the time axis and
 * the value axis.
 */
public class GraphPanel extends Canvas implements Serializable
{
	// The number of series displayed on the graph
	static final int SERIES_COUNT = TrendChart.colorCount;

	// Border around the panel and the text line below the chart
	private BevelBorder border = new BevelBorder();
	private TextLabel footer = new TextLabel();

	// Used to maintain the min/max and tick count for the vertical axis
	private ValueAxis valueAxis = new ValueAxis(false, 0);

	// The axis that labels the time base
	private TimeAxis timeAxis = new TimeAxis(1);

	// The chart that plots the vertical series data
	private TrendChart chart = new TrendChart(this, timeAxis);

	// The legend that maps the trace colors
	private LegendBar legend = new LegendBar();

	public GraphPanel()
	{
		// default background
		setBackground(Color.lightGray);

		// sync the components to defaults in the initial chart widget
		legend.setBackgroundColor(chart.getBackgroundColor());
		// The axes copy the chart's range, time span, color and font so all parts start out
		// matching.
		valueAxis.setStart(chart.getMinValue());
		valueAxis.setEnd(chart.getMaxValue());
		timeAxis.setTimeSpan(chart.getUpdateInterval());
		timeAxis.setForegroundColor(valueAxis.getColor());
		timeAxis.setFont(valueAxis.getFont());
	}

	/**
	 * Change the panel background, the time axis uses the same color.
	 */
	@Override
	public void setBackground(Color color)
	{
		super.setBackground(color);
		// Field initializers have already created timeAxis by the time the constructor calls this.
		timeAxis.setBackgroundColor(color);
	}

	/**
	 * Internal layout of the component parts. Border, value axis, chart,
	 * time axis and legend are all sized here. Half the border thickness is
	 * left as a margin around the parts.
	 */
	@Override
	public void doLayout()
	{
		Dimension size = getSize();

		// parent container (this)
		border.setBounds(new Rectangle(0, 0, size.width, size.height));

		// subtract border from client area
		int inset = border.getPreferredSize().height;
		// The whole inset is taken from each dimension, and half of it is used as the offset
		// below, so half is left on every side. A 300 by 200 panel with an inset of 8 lays out 292
		// by 192 starting at (4, 4).
		size.width -= inset;
		size.height -= inset;

		// get currently calculated/default sizes
		int axisWidth = valueAxis.getPreferredSize().width;
		int timeAxisHeight = timeAxis.getPreferredSize().height;
		int footerHeight = footer.getPreferredSize().height;
		// The legend height is 0 unless two or more series are visible. In that case the chart and
		// value axis start at the top margin.
		int legendHeight = legend.computeSize().height;

		int chartWidth = size.width - axisWidth;
		// The chart height is whatever is left after the footer, time axis and legend. The value
		// axis gets the same height so both line up.
		int chartHeight = size.height - footerHeight - timeAxisHeight - legendHeight;

		// half the inset as margin
		inset /= 2;
		// value axis first
		valueAxis.setBounds(new Rectangle(inset, inset + legendHeight, axisWidth, chartHeight));
		// legend next
		legend.setBounds(new Rectangle(inset + axisWidth, inset, chartWidth, legendHeight));
		// chart third
		chart.setBounds(new Rectangle(inset + axisWidth, inset + legendHeight, chartWidth, chartHeight));
		// then the time axis
		timeAxis.setBounds(new Rectangle(inset + axisWidth, inset + legendHeight + chartHeight, chartWidth,
				timeAxisHeight));
		// simple footer is last
		footer.setBounds(new Rectangle(inset, inset + legendHeight + chartHeight + timeAxisHeight, size.width,
				footerHeight));
	}

	/**
	 * Minimum size plus space for labels
	 * 
	 * @return Dimension The preferred size for the composite graph
	 */
	@Override
	public Dimension getPreferredSize()
	{
		// This adds 100 pixels of width and 20 of height to the minimum. getMinimumSize returns a
		// new Dimension each call, so changing it touches no stored state.
		Dimension client = getMinimumSize();
		client.width += 100;
		client.height += 20;
		return client;
	}

	/**
	 * Consists of the sizes of the axes, chart, legend, footer and border.
	 * 
	 * @return Dimension The minimum size for the composite graph
	 */
	@Override
	public Dimension getMinimumSize()
	{
		Dimension v = valueAxis.getPreferredSize();
		Dimension hg = timeAxis.getPreferredSize();
		Dimension g = chart.getPreferredSize();
		Dimension legend = this.legend.computeSize();
		Dimension ft = footer.getPreferredSize();
		Dimension bd = border.getPreferredSize();

		// The value axis sits beside the widest of time axis, chart and legend. The footer spans
		// the full width and can widen the result further.
		int width = v.width + Math.max(Math.max(hg.width, g.width), legend.width);
		if (ft.width > width)
			width = ft.width;

		// Heights stack: footer, time axis, legend, the taller of axis and chart, then the border.
		int height = ft.height + hg.height + legend.height + Math.max(v.height, g.height) + bd.height;
		// Border width is added once to the total width.
		return new Dimension(width + bd.width, height);
	}

	/**
	 * Paint all the chart elements to the graphics device.
	 * 
	 * @param g
	 *            The graphics device for all painting
	 */
	@Override
	public void paint(Graphics g)
	{
		// Paint order matters: the chart covers the time axis background, and the legend is drawn
		// after the border.
		valueAxis.paint(g);

		// draw the time axis
		timeAxis.paintBackground(g);

		// draws the background grid and the series
		chart.paint(g);

		// draw the footer text
		footer.paint(g);

		// draw the border
		border.paint(g);

		// draw the legend graphic
		legend.paintLegend(g);
	}

	public void resetData()
	{
		chart.start();
	}

	@Override
	public void removeNotify()
	{
		// The chart is stopped before super.removeNotify releases the native peer.
		chart.stop();
		super.removeNotify();
	}

	/**
	 * Size the composite service normally, but check for a minimum
	 * 
	 * @param x
	 *            Top left x coordinate of container widget
	 * @param y
	 *            Top left y coordinate of container widget
	 * @param w
	 *            Width of container widget
	 * @param h
	 *            Height of container widget
	 */
	@Override
	public void setBounds(int x, int y, int w, int h)
	{

		// save the old size
		Dimension oldSize = getSize();

		// check for new minimum size
		Dimension min = getMinimumSize();

		// The size is clamped to the minimum before resizing, as in BasePanel.
		if (w < min.width)
			w = min.width;

		if (h < min.height)
			h = min.height;

		// resize us now
		super.setBounds(x, y, w, h);

		// Layout runs only on a real size change.
		if ((oldSize.width != w) || (oldSize.height != h))
			doLayout();
	}

	/**
	 * Add a new value to the current series chart.
	 * 
	 * @param trace
	 *            Zero based series index
	 * @param value
	 *            New value to append to end of series
	 */
	public void setSeriesValue(int trace, float value)
	{
		// use the series values to graph data
		chart.addValue(trace, value);
	}

	/**
	 * Set the minimum y-axis value.
	 * 
	 * @param value
	 *            Smallest number to display on the y-axis
	 */
	public void setMinValue(float value)
	{
		// The axis reads the minimum back from the chart, so both hold the same value. Layout
		// follows because axis label widths may change.
		chart.setMinValue(value);
		valueAxis.setStart(chart.getMinValue());
		doLayout();
		repaint();
	}

	/**
	 * Set the maximum y-axis value.
	 * 
	 * @param value
	 *            Largest number to display on the y-axis
	 */
	public void setMaxValue(float value)
	{
		chart.setMaxValue(value);
		valueAxis.setEnd(chart.getMaxValue());
		doLayout();
		repaint();
	}

	/**
	 * Set the number of tick marks along the y-axis. Setting the tick count may
	 * change the width of the axis, so the panel is laid out again.
	 * 
	 * @param count
	 *            Number of ticks
	 */
	public void setTickCount(int count)
	{
		valueAxis.setMajorTicks(count);
		doLayout();
		repaint();
	}

	/**
	 * Set the text for the footer area below the chart widget.
	 * 
	 * @param value
	 *            Text to display on the bottom of the chart, below all labels
	 */
	public void setTitle(String value)
	{
		footer.setText(value);
		doLayout();
		repaint();
	}

	/**
	 * Show or hide the legend entry of an individual series.
	 * 
	 * @param trace
	 *            Zero based series index
	 * @param state
	 *            State for a series. True shows it, false hides it.
	 */
	public void setSeriesVisible(int trace, boolean state)
	{
		// The legend height depends on how many series are visible, so the panel is laid out
		// again.
		legend.setVisible(trace, state);
		doLayout();
		repaint();
	}

	/**
	 * Set a friendly name for use in the legend.
	 * 
	 * @param trace
	 *            Zero based series index
	 * @param value
	 *            New name to use for the specified series
	 */
	public void setSeriesName(int trace, String value)
	{
		// Layout runs again because the legend is sized from its labels.
		legend.setLabel(trace, value);
		doLayout();
		repaint();
	}

	/**
	 * Sets the color used for a series. The legend takes the color the chart
	 * reports back for the series.
	 * 
	 * @param trace
	 *            Zero based series index
	 * @param value
	 *            New color for the series rendering
	 */
	public void setSeriesColor(int trace, Color value)
	{
		chart.setTraceColor(trace, value);
		legend.setColor(trace, chart.getTraceColor(trace));
		repaint();
	}

	/**
	 * Set the background color for the chart plot area; the legend uses it too.
	 * 
	 * @param value
	 *            New background color of the plot
	 */
	public void setChartColor(Color value)
	{
		chart.setBackgroundColor(value);
		legend.setBackgroundColor(chart.getBackgroundColor());
		repaint();
	}

	/**
	 * Set the grid color for the chart.
	 * 
	 * @param value
	 *            New color of the grid
	 */
	public void setGridColor(Color value)
	{
		chart.setGridColor(value);
		repaint();
	}

	/**
	 * Change the number of seconds between adjacent points along the line.
	 * 
	 * @param seconds
	 *            Time between any two samples
	 */
	public void setUpdateInterval(float seconds)
	{
		// the chart takes the interval in milliseconds
		chart.setUpdateInterval((int) (seconds * 1000));

		// reset the labels of the time axis
		timeAxis.setTimeSpan(chart.getUpdateInterval());
		repaint();
	}

	/**
	 * Set the number of horizontal grid lines in the background of the graph.
	 * 
	 * @param value
	 *            The number of grid divisions, 0 for no grid
	 */
	public void setGridLines(int value)
	{
		// The grid is drawn inside the chart's bounds, so no layout is needed.
		chart.setGridLines(value);
		repaint();
	}

	/**
	 * Set the number of divisions along the time axis and lay the panel out
	 * again.
	 * 
	 * @param value
	 *            Number of time divisions, 0 hides the time axis
	 */
	public void setTimeTickCount(int value)
	{
		// A changed tick count can change the time axis height, so layout follows.
		timeAxis.setTickCount(value);
		doLayout();
		repaint();
	}

	/**
	 * Set the color for the axis rulers; the time axis takes the same color.
	 * 
	 * @param value
	 *            The new color for the chart ruler lines and text
	 */
	public void setAxisColor(Color value)
	{
		valueAxis.setColor(value);
		timeAxis.setForegroundColor(valueAxis.getColor());
		repaint();
	}

	/**
	 * Sets the color for the border of this widget.
	 * 
	 * @param value
	 *            Paints the border in this color
	 */
	public void setBorderColor(Color value)
	{
		border.setBaseColor(value);
		repaint();
	}

	/**
	 * Set the thickness in pixels of the border.
	 * 
	 * @param value
	 *            Thickness of the border; half of it is left as margin on each
	 *            side.
	 */
	public void setBorderWidth(int value)
	{
		// The inset comes from the border size, so every part is placed again.
		border.setThickness(value);
		doLayout();
		repaint();
	}
}
// EOF - GraphPanel.java
