/*
 * Shows a rotary knob over a radial scale of values, with a title below, inside a border. The
 * constructor copies the knob's lower and upper bounds into the scale's start and end and gives
 * the knob the scale's sweep angle, so both share one range and one arc. setDegreeSweep keeps that
 * arc shared. doLayout sizes the scale first and then hands the knob the scale's bounds, centre
 * and label radius, so the knob follows the scale on every layout.
 */
package com.prinofen.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;

//=======================================================================
/**
 * AbstractNumericPanel consisting of a RotaryKnob
 * inside a RadialScale.
 */
public class RotoSliderPanel
 extends AbstractNumericPanel
 implements java.io.Serializable {

	private ValueScale scale = new ValueScale();
	private RotaryKnobAdapter knob = new RotaryKnobAdapter(this);

	//-------------------------------------------------------------------
	public RotoSliderPanel() {
		setBackground(Color.lightGray);
		scale.setStart(knob.getLowerBound());
		scale.setEnd(knob.getUpperBound());
		// The knob takes the sweep read back from the scale, not a value of its own, so the two
		// always agree on the arc.
		knob.setSweepAngle(scale.getSweepAngle());
	}

	//-------------------------------------------------------------------
	protected AbstractValueRenderer getValueRenderer() {
		return scale;
	}

	//-------------------------------------------------------------------
	protected RangeControl getValueControl() {
		return knob;
	}

	//-------------------------------------------------------------------
	/**
	 * @param d The sweep of the scale and of the knob, in degrees.
	 */
	public void setDegreeSweep(int d) {
		scale.setSweepAngle(d);
		// Passing the scale's reported sweep rather than d keeps the knob on the scale's arc even
		// if setSweepAngle changes the value it is given; layout and repaint then redraw both
		// parts at the new arc.
		knob.setSweepAngle(scale.getSweepAngle());
		doLayout();
		repaint();
	}

	//-------------------------------------------------------------------
	public void paint(Graphics g) {
		// The scale is painted before the knob so the knob sits on top of it, and the parent
		// paints last.
		scale.paint(g);
		knob.paint(g);
		super.paint(g);
	}

	//-------------------------------------------------------------------
	public void doLayout() {
		Dimension d = getSize();
		borderRenderer.setBounds(new Rectangle(0, 0, d.width, d.height));
		int borderWidth = borderRenderer.getPreferredSize().height;
		d.width -= borderWidth;
		d.height -= borderWidth;
		int titleHeight = titleRenderer.getPreferredSize().height;
		// E.g. a 200-high panel with a border of 4 and a title of 20 leaves a scale 176 high,
		// placed at inset 2.
		int scaleHeight = d.height - titleHeight;
		int inset = borderWidth / 2;
		scale.setBounds(new Rectangle(inset, inset, d.width, scaleHeight));
		// This has to follow scale.setBounds, because the knob takes its geometry from the bounds,
		// centre and radius the scale has just computed.
		knob.setGeometry(scale.getBounds(), scale.getCenterX(), scale.getCenterY(), scale.getLabelRadius());
		titleRenderer.setBounds(new Rectangle(inset, inset + scaleHeight, d.width, titleHeight));
	}

	//-------------------------------------------------------------------
	public Dimension getPreferredSize() {
		Dimension d = getMinimumSize();
		// The preferred size is the minimum padded by 40 pixels each way.
		d.width += 40;
		d.height += 40;
		return d;
	}

	//-------------------------------------------------------------------
	public Dimension getMinimumSize() {
		Dimension scaleSize = scale.getPreferredSize();
		Dimension titleSize = titleRenderer.getPreferredSize();
		Dimension borderSize = borderRenderer.getPreferredSize();
		int w = scaleSize.width;
		if (titleSize.width > w) w = titleSize.width;
		w += borderSize.width;
		int h = scaleSize.height + titleSize.height + borderSize.height;
		return new Dimension(w, h);
	}

	//===================================================================
	/**
	 * RadialScale labelled with values. Label 0 stands at the right end
	 * of the sweep, where the knob puts the maximum.
	 */
	static class ValueScale extends RadialScale {
		int getLabelHeight() {
			// The label height comes from the default toolkit's metrics for the scale's font, so
			// no Graphics is needed to measure it.
			return Toolkit.getDefaultToolkit().getFontMetrics(font).getHeight();
		}

		String getLabel(int i) {
			// Labels count down from end: with start 0, end 100 and 4 major ticks, label 0 is 100,
			// label 1 is 75 and label 4 is 0.
			return formatValue(end - i * (end - start) / majorTicks);
		}
	}

}
