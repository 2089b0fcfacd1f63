/*
 * Draws a horizontal time axis for a plot: vertical grid lines at tickCount even divisions, a
 * baseline, and clock-time labels at the left edge, at each inner tick and at the right edge. The
 * right label is the captured current time, and the left label is timeSpan times the pixel width
 * earlier. paintBackground captures a new time and redraws only the label strip, while paint
 * reuses the last captured time.
 */
package com.prinofen.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;

class TimeAxis implements Serializable {
	private transient Date currentTime;
	private transient java.text.DateFormat timeFormat;
	/**
	 * 0 puts the labels at the top of the bounds; any other value puts them at the bottom.
	 */
	private int placement = 0; // top
	private int tickCount = 1;
	private int labelOffset = 8;
	private Color backgroundColor = Color.white;
	private Color foregroundColor = Color.black;
	private Font font = new Font("SansSerif", Font.PLAIN, 12);
	private Rectangle bounds = new Rectangle();
	private long timeSpan;

	TimeAxis() {
	}

	TimeAxis(int n) { // 0=top, 1=bottom
		placement = n;
	}

	void paintBackground(Graphics g) {
		if (tickCount > 0) {
			currentTime = new Date();

			// With bottom placement the label strip starts labelOffset pixels down, below the
			// short grid stubs.
			int y0 = placement == 0 ? bounds.y : bounds.y + labelOffset;

			g.setColor(backgroundColor);
			g.fillRect(bounds.x, y0, bounds.width, g.getFontMetrics(font).getHeight());

			drawLabels(g);
		}
	}

	void setBounds(Rectangle b) {
		bounds = b;
	}

	void setTimeSpan(long l) {
		timeSpan = l;
	}

	void setBackgroundColor(Color c) {
		backgroundColor = c;
	}

	void setForegroundColor(Color c) {
		foregroundColor = c;
	}

	void setFont(Font f) {
		font = f;
	}

	void setTickCount(int n) {
		// Clamped to 0..6; 0 switches the axis off, giving a zero preferred size and a paint that
		// does nothing.
		tickCount = Math.min(Math.max(n, 0), 6);
	}

	Dimension getPreferredSize() {
		Dimension dim = new Dimension(0, 0);
		if (tickCount > 0) {
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			FontMetrics metrics = toolkit.getFontMetrics(font);
			dim.height = metrics.getHeight() + labelOffset;
			// The width leaves room for two formatted times side by side.
			dim.width = metrics.stringWidth(formatTime(new Date())) * 2;
		}
		return dim;
	}

	void paint(Graphics g) {
		if (tickCount > 0) {
			drawGrid(g);
			drawLabels(g);
		}
	}

	void drawGrid(Graphics g) {
		FontMetrics metrics = g.getFontMetrics(font);

		g.setColor(foregroundColor);

		int y0 = placement == 0 ? bounds.y + metrics.getHeight() : bounds.y;
		int y1 = placement == 0 ? bounds.y + bounds.height - 1 : bounds.y
				+ labelOffset - 1;

		// draw the left edge of the plot area (vertical line)
		int x0 = bounds.x;
		g.drawLine(x0, y0, x0, y1);

		// draw the other grid lines (vertical lines)
		for (int i = 1; i <= tickCount; i++) {
			// The minus one puts the last line on the right edge pixel, e.g. width 300 with 3
			// ticks gives offsets 99, 199 and 299.
			x0 = bounds.x + i * bounds.width / tickCount - 1;
			g.drawLine(x0, y0, x0, y1);
		}

		int y = placement == 0 ? bounds.y + bounds.height - 1 : bounds.y;
		g.drawLine(bounds.x, y, bounds.x + bounds.width - 1, y);
	}

	void drawLabels(Graphics g) {
		if (currentTime == null) {
			currentTime = new Date();
		}

		FontMetrics metrics = g.getFontMetrics(font);

		g.setColor(foregroundColor);
		g.setFont(font);

		long lTimeSpan = timeSpan * bounds.width;

		// place label at left edge of plot area
		Date date = new Date(currentTime.getTime() - lTimeSpan);
		int y = bounds.y +
				(placement == 0 ? metrics.getHeight() : bounds.height) - metrics.getDescent();
		g.drawString(formatTime(date), bounds.x, y);

		// place label at center of each grid line
		for (int i = 1; i < tickCount; i++) {
			// Tick i shows (tickCount - i)/tickCount of the span back in time, e.g. 3 ticks,
			// timeSpan 2 and width 300 give a span of 600 and labels at 400 and 200 before now.
			long span = (tickCount - i) * lTimeSpan / tickCount;
			date = new Date(currentTime.getTime() - span);
			String str = formatTime(date);
			g.drawString(str, bounds.x + i * bounds.width / tickCount - metrics.stringWidth(str) / 2, y);
		}

		// place label at right edge of plot area
		date = currentTime;
		String str = formatTime(date);
		g.drawString(str, bounds.x + bounds.width - metrics.stringWidth(str), y);
	}

	private String formatTime(Date date) {
		if (timeFormat == null) {
			timeFormat = java.text.DateFormat.getTimeInstance(java.text.DateFormat.MEDIUM);
		}
		return timeFormat.format(date);
	}
}
