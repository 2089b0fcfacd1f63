package com.prinofen.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.Serializable;

/**
 * Provides a row of colored series labels shown above the chart. The legend is
 * only drawn when more than one series is visible.
 */
class LegendBar implements Serializable
{

	/**
	 * Labels start blank and every series starts hidden, because booleans default to false. The
	 * copy takes colors.length entries, so defaultColors needs at least colorCount of them.
	 */
	LegendBar()
	{
		// start with blank labels
		for (int i = 0; i < labels.length; i++)
		{
			labels[i] = "";
		}

		// get the default colors from the chart class, color index matches labels
		System.arraycopy(TrendChart.defaultColors, 0, colors, 0, colors.length);
	}

	/**
	 * Changes the background color of the legend strip.
	 *
	 * @param value
	 *            Change the background to this color
	 */
	void setBackgroundColor(Color value)
	{
		background = value;
	}

	/**
	 * Sets the color used for the given series label.
	 *
	 * @param index
	 *            The label index
	 * @param value
	 *            The new label color
	 */
	void setColor(int index, Color value)
	{
		// The index is not checked; a value outside 0 to colorCount-1 throws
		// ArrayIndexOutOfBoundsException.
		colors[index] = value;
	}

	/**
	 * Set whether or not a label is shown. The index is not checked against the
	 * array size.
	 *
	 * @param index
	 *            The labels index in the array to draw
	 * @param value
	 *            <b>true</b> to show this label, <b>false</b> to hide it.
	 */
	void setVisible(int index, boolean value)
	{
		visible[index] = value;
	}

	/**
	 * Updates a single label by zero-based index. The index is not checked.
	 *
	 * @param index
	 *            The labels index in the array to update
	 * @param value
	 *            The label text
	 */
	void setLabel(int index, String value)
	{
		// A null label is not caught here, but trim fails on it later in computeSize and
		// paintLegend.
		labels[index] = value;
	}

	/**
	 * Determine the size of the legend strip; empty unless more than one label is
	 * visible.
	 * 
	 * @return the legend size
	 */
	Dimension computeSize()
	{
		// Toolkit metrics are used because no Graphics is available when sizing.
		FontMetrics tm = Toolkit.getDefaultToolkit().getFontMetrics(font);

		int ystart = 0;
		int widthX = 0;

		int tabCount = 0;
		// sum the widths of the visible labels
		for (int i = 0; i < labels.length; i++)
		{
			if (visible[i] == true)
			{
				String str = labels[i].trim();
				if (str.length() == 0)
				{
					// A blank label is measured and drawn as "???", so each visible series still
					// gets a slot.
					str = "???";
				}
				tabCount += 1;
				// Each slot is the text width plus a BLOBSIZE gap of 10 pixels. Visible labels 30,
				// 40 and 50 pixels wide give 150.
				widthX += (tm.stringWidth(str) + BLOBSIZE);
			}
		}
		// no legend for a single series
		if (tabCount <= 1)
			widthX = 0;

		// The legend gets one font line of height only when it has a width, which means two or
		// more visible series.
		if (widthX > 0)
			ystart = tm.getHeight();

		return new Dimension(widthX, ystart);
	}

	/**
	 * Draw the legend: a background strip with a separator line below it and
	 * each visible label in its series color.
	 *
	 * @param g
	 *            The graphics context to record all the output
	 */
	void paintLegend(Graphics g)
	{
		// Counting stops at two, which is enough to decide whether to draw.
		int tabCount = 0;
		for (int i = 0; i < visible.length; i++)
		{
			if (visible[i] == true)
			{
				tabCount += 1;
				if (tabCount > 1)
					break;
			}
		}
		// only draw when more than one series is visible
		if (tabCount > 1)
		{
			FontMetrics fmet = g.getFontMetrics(font);
			g.setFont(font);

			// x of the first label and the text baseline
			int xstart = bounds.x + 10;
			// This baseline centers the font height vertically in the strip.
			int ylabel = bounds.y + (bounds.height + fmet.getHeight()) / 2 - fmet.getDescent();

			// The bottom row holds the separator, and the background fill stops one pixel short of
			// it.
			int bottom = bounds.y + bounds.height - 1;
			int right = bounds.x + bounds.width - 1;

			// separator line below the legend
			g.setColor(Color.lightGray);
			g.drawLine(bounds.x, bottom, right, bottom);

			// fill the background
			g.setColor(background);
			g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height - 1);

			for (int i = 0; i < visible.length; i++)
			{
				if (visible[i] == true)
				{
					String str = labels[i].trim();
					if (str.length() == 0)
					{
						str = "???";
					}

					// Every visible series needs a non-null color here.
					g.setColor(colors[i]);
					g.drawString(str, xstart, ylabel);
					// The step matches computeSize, so the drawn labels fit the computed width.
					// The extra 10-pixel start offset is not counted there.
					xstart += (fmet.stringWidth(str) + BLOBSIZE);
				}
			}
		}
	}

	void setBounds(Rectangle bounds)
	{
		this.bounds = bounds;
	}

	/**
	 * All three arrays are indexed by series number and sized by TrendChart.colorCount.
	 */
	private String[] labels = new String[TrendChart.colorCount];
	private Color[] colors = new Color[TrendChart.colorCount];
	private boolean[] visible = new boolean[TrendChart.colorCount];
	private Font font = new Font("SansSerif", Font.PLAIN, 12);
	private Color background;
	private Rectangle bounds = new Rectangle();

	private final static int BLOBSIZE = 10;
}
// EOF - LegendBar.java
