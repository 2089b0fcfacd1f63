/*
 * Shows a flashing on/off indicator above a footer title, inside a beveled border on a light gray
 * canvas. Each setter forwards one property to the indicator, footer or border and repaints; those
 * that may change the indicator's text, shape or the border width re-run doLayout first. setState
 * paints the indicator at once through getGraphics instead of waiting for repaint. setBounds
 * raises the size to getMinimumSize and lays out again only on change, and removeNotify stops the
 * indicator before the peer goes away.
 */
package com.prinofen.widgets;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

public class GaugePanel extends Canvas implements Serializable {
	private BevelBorder border = new BevelBorder();

	private FlashingIndicator light = new FlashingIndicator(this);

	private TextLabel footer = new TextLabel();

	public GaugePanel() {
		this.setBackground(Color.lightGray);
	}

	public void paint(Graphics g) {
		light.paint(g);
		footer.paint(g);
		border.paint(g);
	}

	public void setBounds(int x, int y, int w, int h) {
		Dimension size = getSize();
		Dimension min = getMinimumSize();
		if (w < min.width)
			w = min.width;
		if (h < min.height)
			h = min.height;
		super.setBounds(x, y, w, h);

		// Force layout callback if the size has changed.
		if (size.width != w || size.height != h)
			doLayout();
	}

	// Set the ON/OFF state of the indicator and repaint it immediately.
	public void setState(long state) {
		// Any nonzero state counts as on, so 2 and -1 both pass true.
		light.setState(state != 0);
		Graphics g = getGraphics();
		// getGraphics gives null while the canvas has no peer, so the immediate paint is skipped
		// then; the context made here is disposed right after use.
		if (g != null) {
			light.paint(g);
			g.dispose();
		}
	}

	public void setTitle(String title) {
		footer.setText(title);
		doLayout();
		repaint();
	}

	public void setOffWord(String word) {
		light.setAlternateText(word);
		doLayout();
		repaint();
	}

	public void setOffForeground(Color color) {
		light.setAlternateTextColor(color);
		repaint();
	}

	public void setOffBackground(Color color) {
		light.setAlternateBackgroundColor(color);
		repaint();
	}

	public void setOnWord(String word) {
		light.setText(word);
		doLayout();
		repaint();
	}

	public void setOnForeground(Color color) {
		light.setTextColor(color);
		repaint();
	}

	public void setOnBackground(Color color) {
		light.setBackgroundColor(color);
		repaint();
	}

	public void setFlashInterval(int value) {
		light.setInterval(value);
		repaint();
	}

	public void setShape(int value) {
		light.setShape(value);
		doLayout();
		repaint();
	}

	public void setInputInverted(boolean flag) {
		light.setInverted(flag);
		repaint();
	}

	public void setBorderColor(Color color) {
		border.setBaseColor(color);
		repaint();
	}

	public void setBorderWidth(int value) {
		border.setThickness(value);
		doLayout();
		repaint();
	}

	public void doLayout() {
		// Take inventory.
		Dimension size = getSize();
		border.setBounds(new Rectangle(0, 0, size.width, size.height));
		int borderWidth = border.getPreferredSize().height;
		size.width -= borderWidth;
		size.height -= borderWidth;
		int footerHeight = footer.getPreferredSize().height;
		// Example: a 150x100 canvas with border 6 and footer height 20 gives a 144x94 area, the
		// light 144x74 at (3,3) and the footer at (3,77).
		int lightHeight = size.height - footerHeight;

		// Set light and footer bounds.
		int inset = borderWidth / 2;
		light.setBounds(new Rectangle(inset, inset, size.width, lightHeight));
		footer.setBounds(new Rectangle(inset, inset + lightHeight, size.width, footerHeight));
	}

	public Dimension getPreferredSize() {
		Dimension size = getMinimumSize();
		size.width += 100;
		size.height += 10;
		return size;
	}

	public Dimension getMinimumSize() {
		// Take inventory.
		Dimension lightSize = light.getPreferredSize();
		Dimension footerSize = footer.getPreferredSize();
		Dimension borderSize = border.getPreferredSize();

		// Figure out preferred width and height.
		int w = lightSize.width;
		if (footerSize.width > w)
			w = footerSize.width;
		w += borderSize.width;
		// Height stacks footer, light and border; width is the wider of light and footer plus the
		// border.
		int h = footerSize.height + lightSize.height + borderSize.height;
		return new Dimension(w, h);
	}

	public void removeNotify() {
		// The indicator is stopped while the peer still exists, before the superclass releases it.
		light.stop();
		super.removeNotify();
	}
}
