/*
 * Draws a vertical numeric axis at the left or right of a plot. It puts labeled major ticks from
 * end at the top to start at the bottom, unlabeled minor ticks, and a line along the aligned edge.
 * start, end, the tick counts and lengths, and enabled are inherited from AbstractValueRenderer.
 */
package com.prinofen.widgets;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.io.Serializable;

class ValueAxis extends AbstractValueRenderer implements Serializable {
	/**
	 * 1 aligns ticks and labels to the left edge; any other value aligns them to the right.
	 */
	private int alignment = 1; // left

	ValueAxis(boolean b) {
		super(b);
	}

	ValueAxis(boolean b, int n) { // 1=left, otherwise right
		super(b);
		alignment = n;
	}

	Dimension getPreferredSize() {
		Dimension dim = new Dimension(0, 0);
		if (majorTicks > 0) {
			int result = 0;
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			FontMetrics metrics = toolkit.getFontMetrics(font);
			for (int i = 0; i <= majorTicks; i++) {
				// Works out every major label from top to bottom to find the widest one, e.g.
				// start 0, end 100 and 4 ticks give 100, 75, 50, 25 and 0.
				float value = start +
						(majorTicks - i) * (end - start) / majorTicks;
				String str = formatValue(value);
				int width = metrics.stringWidth(str);
				if (width > result)
					result = width;
			}
			dim.width = result + majorTickLength;
			dim.height = metrics.getAscent() * (majorTicks + 1);
		} else if (minorTicks > 0) {
			dim.width = minorTickLength;
			dim.height = minorTicks + 1;
		}
		return dim;
	}

	void paint(Graphics g) {
		g.setColor(color);

		if (majorTicks > 0) {
			FontMetrics metrics = g.getFontMetrics(font);
			g.setFont(font);

			// draw the label and tick at the top of the plot area
			int y1 = bounds.y;
			// When enabled, the top label is centered on its tick; otherwise it is pushed down so
			// its top stays inside the bounds.
			int ty1 = enabled ? y1 + metrics.getAscent() / 2 : y1 +
					metrics.getAscent() - 1;
			int x2 = alignment == 1 ? bounds.x : bounds.x +
					bounds.width - majorTickLength - 1;
			int x3 = alignment == 1 ? bounds.x + majorTickLength : bounds.x +
					bounds.width - 1;

			String str = formatValue(end);
			int width = metrics.stringWidth(str);
			// With left alignment the label follows the tick, and with right alignment it ends
			// before it; the 2-pixel gap keeps the tick off the text.
			if (alignment == 1) {
				g.drawString(str, x3, ty1 - 1);
				g.drawLine(x2, y1, x3 - 2, y1);
			} else {
				g.drawString(str, x2 - width, ty1 - 1);
				g.drawLine(x2 + 2, y1, x3, y1);
			}

			double diff = end - start;
			for (int i = 1; i < majorTicks; i++) {
				float value = (float) (diff * ((double) (majorTicks - i) / majorTicks) + start);
				int y = bounds.y + i * bounds.height / majorTicks;
				int ty = y + metrics.getAscent() / 2;
				str = formatValue(value);
				width = metrics.stringWidth(str);
				if (alignment == 1) {
					g.drawString(str, x3, ty - 1);
					g.drawLine(x2, y, x3 - 2, y);
				} else {
					g.drawString(str, x2 - width, ty - 1);
					g.drawLine(x2 + 2, y, x3, y);
				}
			}

			int y0 = bounds.y + bounds.height - 1;
			// When enabled, the bottom label is centered on its tick; otherwise its baseline sits
			// just below it, so the text stays above the bottom edge.
			int ty0 = enabled ? y0 + metrics.getAscent() / 2 : y0 + 2;
			str = formatValue(start);
			width = metrics.stringWidth(str);
			if (alignment == 1) {
				g.drawString(str, x3, ty0 - 1);
				g.drawLine(x2, y0, x3 - 2, y0);
			} else {
				g.drawString(str, x2 - width, ty0 - 1);
				g.drawLine(x2 + 2, y0, x3, y0);
			}
		}

		if (minorTicks > 0) {
			int x1 = alignment == 1 ? bounds.x : bounds.x +
					bounds.width - minorTickLength - 1;
			int x2 = alignment == 1 ? bounds.x + minorTickLength : bounds.x +
					bounds.width - 1;
			for (int i = 0; i < minorTicks; i++) {
				int y = bounds.y + i * bounds.height / minorTicks;
				g.drawLine(x1, y, x2, y);
			}

			// The loop stops short of the bottom, so the last minor tick goes on the last pixel
			// row.
			int y = bounds.y + bounds.height - 1;
			g.drawLine(x1, y, x2, y);
		}

		if (minorTicks > 0 || majorTicks > 0) {
			// draw the axis (vertical lines)
			int x = alignment == 1 ? bounds.x : bounds.x + bounds.width - 1;
			int y1 = bounds.y;
			int y2 = bounds.y + bounds.height - 1;
			g.drawLine(x, y1, x, y2);
		}
	}
}
