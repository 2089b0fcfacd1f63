/*
 * Spreads the label strings inherited from LabelBase down a vertical span, each with a short tick
 * from the left edge; nothing is sized or drawn while not visible.
 */
package com.prinofen.widgets;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.io.Serializable;

class LabelAxis extends LabelBase implements Serializable {
	Dimension getPreferredSize() {
		Dimension dim = new Dimension(0, 0);
		if (visible) {
			int result = 0;
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			FontMetrics metrics = toolkit.getFontMetrics(font);
			for (int i = 0; i < labels.length; i++) {
				int width = metrics.stringWidth(labels[i]);
				if (width > result)
					result = width;
			}
			// The 12 pixels hold the tick and the gap before the text, and the height stacks one
			// ascent per label.
			dim.width = result + 12;
			dim.height = metrics.getAscent() * labels.length;
		}
		return dim;
	}

	void paint(Graphics g) {
		if (visible) {
			FontMetrics metrics = g.getFontMetrics(font);
			g.setColor(color);
			g.setFont(font);

			int x0 = bounds.x + 12;
			for (int i = 0; i < labels.length; i++) {
				// Spacing uses length minus one intervals, so the first label sits at the top and
				// the last at the bottom, e.g. 3 labels over height 100 give 0, 50, 100;
				// max(...,1) stops a single label from dividing by zero.
				int y0 = bounds.y + i * bounds.height / Math.max(labels.length - 1, 1);
				int y = y0 + metrics.getAscent() / 2;
				g.drawString(labels[i], x0, y - 1);
				g.drawLine(bounds.x, y0, x0 - 1 - 2, y0);
			}
		}
	}
}
