/*
 * Shows a button over a single caption line, framed by a beveled border on a light gray panel.
 * Only the button is an added AWT child; the caption and border are drawn by paint. Each setter
 * changes one part, re-runs doLayout where sizes may shift, and repaints. setBounds raises any
 * requested size to getMinimumSize and lays out again only when the size actually changed.
 */
package com.prinofen.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.io.Serializable;

public class ButtonPanel extends Panel implements Serializable {
	private BevelBorder border = new BevelBorder();

	private StyledButton button = new StyledButton();

	private TextLabel captionView = new TextLabel();

	public ButtonPanel() {
		// With no layout manager, doLayout alone positions the button.
		setLayout(null);
		add(button);
		this.setBackground(Color.lightGray);
	}

	public void addActionListener(ActionListener listener) {
		button.addActionListener(listener);
	}

	public void paint(Graphics g) {
		captionView.paint(g);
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

	/**
	 * Enabled state lives on the button; the panel's own enabled state is left as it is, and
	 * isEnabled reports the button's.
	 */
	public void setEnabled(boolean flag) {
		button.setEnabled(flag);
	}

	public boolean isEnabled() {
		return button.isEnabled();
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

	public void setButtonLabel(String value) {
		button.setLabel(value);
		doLayout();
		repaint();
	}

	public void setCaption(String value) {
		captionView.setText(value);
		doLayout();
		repaint();
	}

	public void doLayout() {
		// Take inventory.
		Dimension size = getSize();
		border.setBounds(new Rectangle(0, 0, size.width, size.height));
		// The border's preferred height is taken as the total of both opposite edges, so half of
		// it becomes the inset on each side.
		int borderWidth = border.getPreferredSize().height;
		size.width -= borderWidth;
		size.height -= borderWidth;
		int captionHeight = captionView.getPreferredSize().height;
		// Example: a 200x80 panel with border 4 and caption height 16 gives a 196x76 inner area,
		// the button 196x60 at (2,2) and the caption at (2,62).
		int buttonHeight = size.height - captionHeight;

		// Set button and caption bounds.
		int inset = borderWidth / 2;
		button.setBounds(new Rectangle(inset, inset, size.width, buttonHeight));
		captionView.setBounds(new Rectangle(inset, inset + buttonHeight, size.width, captionHeight));
	}

	public Dimension getPreferredSize() {
		Dimension size = getMinimumSize();
		// Preferred size is the minimum plus 100 pixels of width and 10 of height.
		size.width += 100;
		size.height += 10;
		return size;
	}

	public Dimension getMinimumSize() {
		// Take inventory.
		Dimension btnSize = button.getMinimumSize();
		Dimension captionSize = captionView.getPreferredSize();
		Dimension borderSize = border.getPreferredSize();

		// Figure out preferred width and height.
		int w = btnSize.width;
		if (captionSize.width > w)
			w = captionSize.width;
		w += borderSize.width;
		// Height stacks caption, button and border; width is the wider of button and caption plus
		// the border.
		int h = captionSize.height + btnSize.height + borderSize.height;
		return new Dimension(w, h);
	}
}
