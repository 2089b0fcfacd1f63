package com.prinofen.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.io.Serializable;

public class ButtonPanel extends Panel implements Serializable {
	private BevelBorder scaleView = new BevelBorder();

	private StyledButton button = new StyledButton();

	private TextLabel captionView = new TextLabel();

	public ButtonPanel() {
		setLayout(null);
		add(button);
		this.setBackground(Color.lightGray);
	}

	public void addActionListener(ActionListener listener) {
		button.addActionListener(listener);
	}

	public void paint(Graphics g) {
		captionView.paint(g);
		scaleView.paint(g);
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

	public void setEnabled(boolean flag) {
		button.setEnabled(flag);
	}

	public boolean isEnabled() {
		return button.isEnabled();
	}

	public void setButtonColor(Color color) {
		scaleView.setBaseColor(color);
		repaint();
	}

	public void setButtonSize(int value) {
		scaleView.setThickness(value);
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
		scaleView.setBounds(new Rectangle(0, 0, size.width, size.height));
		int borderWidth = scaleView.getPreferredSize().height;
		size.width -= borderWidth;
		size.height -= borderWidth;
		int g = captionView.getPreferredSize().height;
		int m = size.height - g;

		// Set scale and label bounds.
		int m2 = borderWidth / 2;
		button.setBounds(new Rectangle(m2, m2, size.width, m));
		captionView.setBounds(new Rectangle(m2, m2 + m, size.width, g));
	}

	public Dimension getPreferredSize() {
		Dimension size = getMinimumSize();
		size.width += 100;
		size.height += 10;
		return size;
	}

	public Dimension getMinimumSize() {
		// Take inventory.
		Dimension btnSize = button.getMinimumSize();
		Dimension slSize = captionView.getPreferredSize();
		Dimension borderSize = scaleView.getPreferredSize();

		// Figure out preferred width and height.
		int w = btnSize.width;
		if (slSize.width > w)
			w = slSize.width;
		w += borderSize.width;
		int h = slSize.height + btnSize.height + borderSize.height;
		return new Dimension(w, h);
	}
}
