package com.prinofen.widgets;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

public class GaugePanel extends Canvas implements Serializable {
	private BevelBorder scaleView = new BevelBorder();

	private FlashingIndicator knobView = new FlashingIndicator(this);

	private TextLabel sliderView = new TextLabel();

	public GaugePanel() {
		this.setBackground(Color.lightGray);
	}

	public void paint(Graphics g) {
		knobView.paint(g);
		sliderView.paint(g);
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

	// Set the flashing state of the indicator and repaint it immediately.
	public void setState(long color) {
		knobView.setFlashing(color != 0);
		Graphics g = getGraphics();
		if (g != null) {
			knobView.paint(g);
			g.dispose();
		}
	}

	public void setSliderTitle(String title) {
		sliderView.setText(title);
		doLayout();
		repaint();
	}

	public void setKnobTitle(String title) {
		knobView.setAlternateText(title);
		doLayout();
		repaint();
	}

	public void setKnobColor(Color color) {
		knobView.setAlternateTextColor(color);
		repaint();
	}

	public void setTickColor(Color color) {
		knobView.setAlternateBackgroundColor(color);
		repaint();
	}

	public void setScaleTitle(String title) {
		knobView.setText(title);
		doLayout();
		repaint();
	}

	public void setNeedleColor(Color color) {
		knobView.setTextColor(color);
		repaint();
	}

	public void setLabelColor(Color color) {
		knobView.setBackgroundColor(color);
		repaint();
	}

	public void setKnobSize(int value) {
		knobView.setInterval(value);
		repaint();
	}

	public void setScaleWidth(int value) {
		knobView.setShape(value);
		doLayout();
		repaint();
	}

	public void setEnabledFlag(boolean flag) {
		knobView.setInverted(flag);
		repaint();
	}

	public void setSliderColor(Color color) {
		scaleView.setBaseColor(color);
		repaint();
	}

	public void setSliderWidth(int value) {
		scaleView.setThickness(value);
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
		int g = sliderView.getPreferredSize().height;
		int m = size.height - g;

		// Set scale and label bounds.
		int m2 = borderWidth / 2;
		knobView.setBounds(new Rectangle(m2, m2, size.width, m));
		sliderView.setBounds(new Rectangle(m2, m2 + m, size.width, g));
	}

	public Dimension getPreferredSize() {
		Dimension size = getMinimumSize();
		size.width += 100;
		size.height += 10;
		return size;
	}

	public Dimension getMinimumSize() {
		// Take inventory.
		Dimension btnSize = knobView.getPreferredSize();
		Dimension slSize = sliderView.getPreferredSize();
		Dimension borderSize = scaleView.getPreferredSize();

		// Figure out preferred width and height.
		int w = btnSize.width;
		if (slSize.width > w)
			w = slSize.width;
		w += borderSize.width;
		int h = slSize.height + btnSize.height + borderSize.height;
		return new Dimension(w, h);
	}

	public void removeNotify() {
		knobView.stop();
		super.removeNotify();
	}
}
