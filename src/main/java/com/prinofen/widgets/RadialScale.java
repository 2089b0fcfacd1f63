/*
 * Computes and draws a circular-arc scale of ticks and labels, symmetric about the vertical
 * through its center. setBounds derives the radius, center and the tick radii from the bounds,
 * sweep angle, tick counts and label height, so it must run after those are set and before paint.
 * getPreferredSize estimates a size from the same inputs, and subclasses supply label text and
 * height. Angles follow math orientation, with screen y taken by subtracting sine terms from
 * centerY.
 */
package com.prinofen.widgets;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.io.Serializable;

abstract class RadialScale extends AbstractValueRenderer implements
		Serializable {
	protected double centerX;

	protected double centerY;

	protected double radius;

	protected double tickOuterRadius;

	protected double tickInnerRadius;

	protected double labelRadius;

	protected int sweepAngle = 120;

	protected int margin = 10;

	protected int labelSpacing = 12;

	protected int extraHeight = 0;

	double getCenterX() {
		return centerX;
	}

	double getCenterY() {
		return centerY;
	}

	double getLabelRadius() {
		return labelRadius;
	}

	// Set the sweep angle of the scale in degrees, between 60 and 300.
	// Values outside that range are clipped to the nearest limit.
	void setSweepAngle(int sweepAngle) {
		this.sweepAngle = Math.min(Math.max(sweepAngle, 60), 300);
	}

	int getSweepAngle() {
		return sweepAngle;
	}

	// Set the extra space reserved beyond the scale and labels.
	void setLabelSpacing(int labelSpacing) {
		this.labelSpacing = labelSpacing;
	}

	Rectangle getBounds() {
		return bounds;
	}

	void setBounds(Rectangle bounds) {
		int x = bounds.x;
		int y = bounds.y;
		int h = bounds.height;
		int w = bounds.width;
		this.bounds = bounds;

		// Get label required height
		int labelHeight = 0, tickHeight = 0;
		if (majorTicks > 0) {
			// Major ticks reserve both label and tick height; a scale with only minor ticks
			// reserves the major tick length without label space.
			labelHeight = getLabelHeight();
			tickHeight = majorTickLength;
		} else if (minorTicks > 0)
			tickHeight = majorTickLength;

		// Set main radius off the bottom by the extra height.
		h -= extraHeight;

		// Compute radius by the specified sweep angle.
		double vertAngle = (Math.PI - Math.PI * sweepAngle / 180) / 2;
		double width_radius;
		// vertAngle is how far each arc end lies below horizontal, e.g. sweep 120 gives
		// (180-120)/2 = 30 degrees; at 180 or more only the width limits the radius.
		if (vertAngle <= 0)
			width_radius = w / 2.0;
		else {
			// The arc ends sit radius*cos(vertAngle) either side of center, so that chord must fit
			// in w: w 200 at 30 degrees allows about 115.5.
			width_radius = w / (2 * Math.cos(vertAngle));
			// Labels and ticks at the arc ends hang lower by their size times sin(vertAngle), so
			// that much height is reserved.
			h -= (labelHeight + tickHeight + labelSpacing) * Math.sin(vertAngle);
		}
		// The arc spans radius*(1-sin(vertAngle)) from top to ends, e.g. h 100 at 30 degrees
		// allows radius 200, so the width limit of 115.5 wins.
		double height_radius = h / (1 - Math.sin(vertAngle));
		radius = height_radius < width_radius ? height_radius : width_radius;

		// Compute tick marks; work inside radius to account for minimum tick
		// size.
		tickOuterRadius = radius - labelHeight;
		labelRadius = tickOuterRadius - tickHeight;
		tickInnerRadius = tickOuterRadius;
		if (tickHeight > 0)
			tickInnerRadius -= majorTickLength - minorTickLength;

		// Set center position.
		centerX = x + w / 2.0;
		// The circle's top touches the top of the bounds, so the center lies one radius below y.
		centerY = y + radius;
	}

	Dimension getPreferredSize() {
		// Get label required height
		int labelHeight = 0, tickHeight = 0;
		if (majorTicks > 0) {
			labelHeight = getLabelHeight();
			tickHeight = majorTickLength;
		} else if (minorTicks > 0)
			tickHeight = majorTickLength;

		// This radius is a nominal one from margin plus the label and tick band, not the laid-out
		// radius.
		int radius = margin + labelHeight + tickHeight + labelSpacing;
		double yBase, halfWidth;
		double vertAngle = (Math.PI - Math.PI * sweepAngle / 180) / 2;
		// Example with defaults and no ticks: radius 22 at sweep 120 gives height 22 - 10*0.5 = 17
		// and width about 38; sweeps over 180 use the full diameter.
		if (vertAngle < 0) {
			yBase = radius - radius * Math.sin(vertAngle);
			halfWidth = radius * 2;
		} else {
			yBase = radius - margin * Math.sin(vertAngle);
			halfWidth = radius * Math.cos(vertAngle) * 2;
		}
		int height = (int) (yBase + 0.5), width = (int) (halfWidth + 0.5);
		return new Dimension(width, height + extraHeight);
	}

	void paint(Graphics g) {
		// Without ticks nothing draws; otherwise the clip is narrowed to the bounds and then
		// restored so later painting is not clipped.
		if (majorTicks > 0 || minorTicks > 0) {
			Shape clip = g.getClip();
			g.setClip(bounds);
			drawScale(g);
			g.setClip(clip);
		}
	}

	private void drawScale(Graphics g) {
		double sweepRad = sweepAngle * Math.PI / 180, startAngle = (Math.PI - sweepRad) / 2;

		// Draw tick mark array.
		int i;
		if (minorTicks > 0) {
			g.setColor(color);
			// Including i == count puts ticks at both ends: n intervals give n+1 ticks, from
			// startAngle on the right going counterclockwise.
			for (i = 0; i <= minorTicks; i++)
				drawTick(g, startAngle + sweepRad * ((double) i / minorTicks));
		}

		// Draw labeled tick marks.
		if (majorTicks > 0) {
			g.setColor(color);
			for (i = 0; i <= majorTicks; i++)
				drawLabeledTick(g, startAngle + sweepRad * ((double) i / majorTicks),
						getLabel(i));
		}
	}

	abstract int getLabelHeight();

	abstract String getLabel(int i);

	private void drawTick(Graphics g, double angle) {
		g.drawLine((int) (centerX + labelRadius * Math.cos(angle) + 0.5),
				(int) (centerY - labelRadius * Math.sin(angle) + 0.5),
				(int) (centerX + (tickInnerRadius - 1) * Math.cos(angle) + 0.5),
				(int) (centerY - (tickInnerRadius - 1) * Math.sin(angle) + 0.5));
	}

	private void drawLabeledTick(Graphics g, double angle, String name) {
		// Draw tick mark.
		g.drawLine((int) (centerX + labelRadius * Math.cos(angle) + 0.5),
				(int) (centerY - labelRadius * Math.sin(angle) + 0.5),
				(int) (centerX + (tickOuterRadius - 1) * Math.cos(angle) + 0.5),
				(int) (centerY - (tickOuterRadius - 1) * Math.sin(angle) + 0.5));

		// Find tick label position.
		double labelRadius = (radius + tickOuterRadius) / 2;
		// The local labelRadius, midway in the outer band, hides the field of that name here.
		int xm = (int) (centerX + labelRadius * Math.cos(angle) + 0.5);
		int ym = (int) (centerY - labelRadius * Math.sin(angle) + 0.5);

		// Find justified label left corner.
		FontMetrics fontMetrics = g.getFontMetrics(font);
		int width = fontMetrics.stringWidth(name);
		int x = xm - width / 2;
		// drawString takes a baseline, so half the ascent below the point centers the text
		// vertically.
		int y = ym + fontMetrics.getAscent() / 2;

		// Bound left and top.
		if (angle > -Math.PI / 2 && angle < Math.PI / 2) {
			// Labels on the right half are pulled inside the right edge, others inside the left
			// edge, and the baseline is kept inside the bottom.
			if (x + width > bounds.x + bounds.width)
				x = bounds.x + bounds.width - width;
		} else if (x < bounds.x)
			x = bounds.x;
		if (y > bounds.y + bounds.height - 1)
			y = bounds.y + bounds.height - 1;

		// Draw the label.
		g.setFont(font);
		g.drawString(name, x, y);
	}
}
