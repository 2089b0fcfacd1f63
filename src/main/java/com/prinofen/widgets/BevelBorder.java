/*
 * Paints a bevel frame inside the rectangle given to setBounds. It first fills a solid band of the
 * base color on all four sides, then draws a light outline on the left and top and a dark one on
 * the right and bottom. It then draws the reverse outline inset by thickness minus one. Thickness
 * is clamped to 0..32: at 1 only the outer outline is drawn, and at 0 nothing is drawn.
 */
package com.prinofen.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

class BevelBorder implements Serializable {
	private int thickness = 8;
	private Color baseColor = Color.lightGray;
	private Rectangle bounds = new Rectangle();

	/**
	 * The preferred size only reserves the band on both sides, e.g. a thickness of 8 gives 16 by
	 * 16.
	 */
	Dimension getPreferredSize() {
		return new Dimension(
				2 * thickness,
				2 * thickness);
	}

	void setBounds(Rectangle b) {
		bounds = b;
	}

	void setBaseColor(Color c) {
		baseColor = c;
	}

	void setThickness(int n) {
		thickness = Math.min(Math.max(n, 0), 32);
	}

	void paint(Graphics g) {
		int x0 = bounds.x;
		int y0 = bounds.y;
		int x1 = x0 + bounds.width - 1; // right edge
		int y1 = y0 + bounds.height - 1; // bottom edge

		// The four fillRect calls cover the top, left, bottom and right bands. The inner outline
		// lands on the last pixel of each band, e.g. at x 7 for bounds.x 0 and thickness 8.
		if (thickness > 1) {
			g.setColor(baseColor);
			g.fillRect(x0, y0, bounds.width, thickness);
			g.fillRect(x0, y0, thickness, bounds.height);
			g.fillRect(x0, y0 + bounds.height - thickness, bounds.width, thickness);
			g.fillRect(x0 + bounds.width - thickness, y0, thickness, bounds.height);

			g.setColor(baseColor.brighter().brighter());
			g.drawLine(x0, y1, x0, y0); // left edge
			g.drawLine(x0, y0, x1, y0); // top edge
			g.setColor(baseColor.darker().darker());
			g.drawLine(x1, y0, x1, y1); // right edge
			g.drawLine(x1, y1, x0, y1); // bottom edge

			x0 = bounds.x + (thickness - 1);
			y0 = bounds.y + (thickness - 1);
			int width = bounds.width - 2 * (thickness - 1);
			int height = bounds.height - 2 * (thickness - 1);
			x1 = x0 + width - 1;
			y1 = y0 + height - 1;

			g.setColor(baseColor.darker().darker());
			g.drawLine(x0, y1, x0, y0); // left edge
			g.drawLine(x0, y0, x1, y0); // top edge
			g.setColor(baseColor.brighter().brighter());
			g.drawLine(x1, y0, x1, y1); // right edge
			g.drawLine(x1, y1, x0, y1); // bottom edge
		} else if (thickness > 0) {
			g.setColor(baseColor.brighter().brighter());
			g.drawLine(x0, y1, x0, y0); // left edge
			g.drawLine(x0, y0, x1, y0); // top edge
			g.setColor(baseColor.darker().darker());
			g.drawLine(x1, y0, x1, y1); // right edge
			g.drawLine(x1, y1, x0, y1); // bottom edge
		}
	}
}
