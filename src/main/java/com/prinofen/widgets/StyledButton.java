/*
 * An AWT button with a light gray background, black text and a 14-point sans-serif font.
 */
package com.prinofen.widgets;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.io.Serializable;

class StyledButton extends Button implements Serializable {
	StyledButton() {
		setBackground(Color.lightGray);
		setForeground(Color.black);
		setFont(new Font("SansSerif", Font.PLAIN, 14));
	}

	/**
	 * The minimum height is one font line plus 8 pixels of padding, while the width stays at 16.
	 */
	public Dimension getMinimumSize() {
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		FontMetrics metrics = toolkit.getFontMetrics(getFont());
		return new Dimension(16, metrics.getHeight() + 8);
	}
}
