/*
 * Draws one string centered horizontally in its bounds with its top at the top edge; an empty
 * string takes no space and paints nothing.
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

class TextLabel implements Serializable {
	private String text = "";
	private Color color = Color.black;
	private Font font = new Font("SansSerif", Font.PLAIN, 12);
	private Rectangle bounds = new Rectangle();

	Dimension getPreferredSize() {
		Dimension dim = new Dimension(0, 0);
		// Size is the font's full line height by the string's advance width.
		if (text.length() > 0) {
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			FontMetrics metrics = toolkit.getFontMetrics(font);
			dim.height = metrics.getHeight();
			dim.width = metrics.stringWidth(text);
		}
		return dim;
	}

	void setBounds(Rectangle b) {
		bounds = b;
	}

	void setText(String str) {
		text = str;
	}

	void paint(Graphics g) {
		if (text.length() > 0) {
			FontMetrics metrics = g.getFontMetrics(font);
			int width = metrics.stringWidth(text);
			int height = metrics.getAscent();
			// Centering halves the leftover width, e.g. bounds 100 wide with text 60 wide gives an
			// offset of 20. Putting the baseline one ascent down puts the glyph tops at bounds.y.
			int x = bounds.x + (bounds.width - width) / 2;
			int y = bounds.y + height;

			g.setColor(color);
			g.setFont(font);
			g.drawString(text, x, y);
		}
	}
}
