/*
 * Draws a knob on its owner component and turns it by mouse drags, telling adjustment listeners
 * when the value changes. The constructor registers the knob for the owner's mouse events, so
 * coordinates match centerX and centerY from setGeometry. A press within knobRadius starts a drag;
 * each drag event turns the angle moved since the last one into value units over the sweep and
 * clamps to the bounds; release or a buttonless move ends it. Painting goes straight to the
 * owner's Graphics, clipped to the bounds.
 */
package com.prinofen.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

class RotaryKnob extends KnobModel implements MouseListener,
		MouseMotionListener, Serializable {
	private transient boolean dragging;

	private transient double dragAngle;

	private double knobRadius;

	private boolean enabled = true;

	private Component owner;

	private Vector adjustmentListeners = new Vector();

	RotaryKnob(Component owner) {
		this.owner = owner;
		owner.addMouseListener(this);
		owner.addMouseMotionListener(this);
	}

	void addAdjustmentListener(AdjustmentListener l) {
		adjustmentListeners.addElement(l);
	}

	void setEnabled(boolean flag) {
		enabled = flag;
	}

	boolean isEnabled() {
		return enabled;
	}

	void setGeometry(Rectangle r, double x, double y, double radius) {
		super.setGeometry(r, x, y, radius);
		// The face is a little smaller than the given radius: radius 45 gives 8*45/9 - 2 = 38.
		knobRadius = 8 * radius / 9 - 2;
	}

	void paint(Graphics knobGraphics) {
		Shape clip = knobGraphics.getClip();
		knobGraphics.setClip(bounds);

		drawKnob(knobGraphics);

		knobGraphics.setClip(clip);
	}

	/***************************************************************************
	 * * MOUSE AND CALLBACK MANAGEMENT
	 **************************************************************************/
	public void mousePressed(MouseEvent event) {
		if (enabled) {
			double x = event.getX() - centerX;
			// Screen y grows downward, so it is flipped to get a math-style angle.
			double y = centerY - event.getY();
			double angle = Math.atan2(y, x);
			// Dividing by the angle's cosine or sine gives the distance from center; a point
			// straight above or below uses sine instead of a near-zero cosine.
			double hyp = x != 0 ? x / Math.cos(angle) : y / Math.sin(angle);
			if (hyp <= knobRadius) {
				dragAngle = angle;
				dragging = true;
			}
		}
	}

	public void mouseDragged(MouseEvent event) {
		// If a drag was started on the knob.
		if (dragging && enabled) {
			// Acquire the new angle.
			double x = event.getX() - centerX;
			double y = centerY - event.getY();
			double angle = Math.atan2(y, x);

			// Adjust to delta angle is inside of pi radians.
			double dAngle = angle - dragAngle;
			// Wrapping keeps each step under half a turn, so crossing the atan2 seam does not
			// jump: 3.1 to -3.1 rad gives -6.2 + 2pi, about 0.08.
			if (dAngle > Math.PI)
				dAngle -= 2 * Math.PI;
			else if (dAngle < -Math.PI)
				dAngle += 2 * Math.PI;

			// Transform degrees into knob units.
			double sweep = sweepAngle * Math.PI / 180;
			// Example: a range of 0 to 100 over a 270 degree sweep is about 21.2 units per radian.
			double delta = dAngle * ((maxValue - minValue) / sweep);

			// Set new value, enforcing limits.
			float newValue = value - (float) delta;
			// Counterclockwise motion lowers the value, matching drawKnob, where the pointer angle
			// falls as the value rises.
			if (newValue > maxValue)
				newValue = maxValue;
			if (newValue < minValue)
				newValue = minValue;
			changeValue(newValue);
			// The reference angle moves on even at a limit, so turning back responds at once.
			dragAngle = angle;
		}
	}

	public void mouseReleased(MouseEvent e) {
		dragging = false;
	}

	public void mouseMoved(MouseEvent event) {
		// A move with no button held means no drag is under way.
		dragging = false;
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent event) {
	}

	public void mouseExited(MouseEvent event) {
	}

	protected void repaintKnob() {
		Graphics g = owner.getGraphics();
		if (g != null) {
			paint(g);
			g.dispose();
		}
	}

	private void changeValue(float value) {
		// Only a real change repaints and notifies; listeners get a null event and must read the
		// value from the knob.
		if (this.value != value) {
			this.value = value;
			repaintKnob();

			// Notify adjustment listeners.
			for (Enumeration e = adjustmentListeners.elements(); e
					.hasMoreElements();)
				((AdjustmentListener) e.nextElement())
						.adjustmentValueChanged(null);
		}
	}

	/**
	 * The pointer sits at startAngle for minValue and turns clockwise as the value rises: sweep
	 * 270 gives startAngle 225 degrees, and the mid value points at 90, straight up.
	 */
	private void drawKnob(Graphics g) {
		// Allocate some color shades.
		Color hilite = enabled ? knobColor.brighter() : Color.lightGray;
		Color shadow = enabled ? knobColor.darker() : Color.darkGray;

		// Figure out the knob position and angle delta, per degree increment.
		double sweep = sweepAngle * Math.PI / 180, startAngle = sweep
				+ (Math.PI - sweep) / 2, valuePerRad = (maxValue - minValue)
				/ sweep, cursorAngle = startAngle
				- (value - minValue) / valuePerRad;

		// Paint the knob backing.
		int rEnd = (int) (knobRadius * 2 + 0.5);
		int x = (int) (centerX - knobRadius + 0.5);
		int y = (int) (centerY - knobRadius + 0.5);
		g.setColor(enabled ? knobColor : Color.gray);
		g.fillOval(x, y, rEnd, rEnd);
		// The upper-left half of the rim gets the highlight and the lower-right the shadow, each
		// two pixels thick.
		g.setColor(hilite);
		g.drawArc(x, y, rEnd - 1, rEnd - 1, 45, 180);
		g.drawArc(x + 1, y + 1, rEnd - 3, rEnd - 3, 45, 180);
		g.setColor(shadow);
		g.drawArc(x, y, rEnd - 1, rEnd - 1, 225, 180);
		g.drawArc(x + 1, y + 1, rEnd - 3, rEnd - 3, 225, 180);

		// Draw tick marks.
		double bumpRadius = knobRadius / 8;
		int bump = (int) (bumpRadius * 2 + 0.5);
		double bumpAngle = Math.atan(8) * 2, bumpAngle2 = Math.PI
				+ bumpAngle / 2;
		int bump2 = (int) (bumpAngle * 180 / Math.PI + 0.5);
		double tickAngle = Math.PI / 6, initialAngle = (cursorAngle + 2 * Math.PI)
				% (2 * Math.PI)
				+ tickAngle / 2, lastAngle = initialAngle + 2 * Math.PI;
		// Bumps go around the whole rim 30 degrees apart, offset half a step from the pointer so
		// they turn with the knob.
		for (double degree = initialAngle; degree < lastAngle; degree += tickAngle) {
			double bx = centerX + knobRadius * Math.cos(degree), by = centerY
					- knobRadius * Math.sin(degree);
			int xbump = (int) (bx - bumpRadius + 0.5), ybump = (int) (by
					- bumpRadius + 0.5);
			g.setColor(markColor);
			g.fillOval(xbump, ybump, bump, bump);
			int bumpStart = (int) ((degree - bumpAngle2) * 180 / Math.PI + 0.5);
			double degree2 = degree % (2 * Math.PI);
			// A bump's arc is lit in the upper-left sector, 45 to 225 degrees, matching the rim
			// shading.
			boolean rayInLeftSector = degree2 > Math.PI / 4
					&& degree2 < 5 * Math.PI / 4;
			g.setColor(rayInLeftSector ? hilite : shadow);
			g.drawArc(xbump, ybump, bump - 1, bump - 1, bumpStart, bump2);
		}

		// Draw the pointer.
		double quarterPi = Math.PI / 2;
		// The pointer is a thin triangle: two base points 0.12 of the knob radius from center, at
		// right angles to the pointer, and a tip two pixels inside the rim.
		double offset = knobRadius * 0.12;
		Polygon pointer = new Polygon();
		pointer.addPoint(
				(int) (centerX + offset * Math.cos(cursorAngle - quarterPi) + 0.5),
				(int) (centerY - offset * Math.sin(cursorAngle - quarterPi) + 0.5));
		pointer.addPoint(
				(int) (centerX + (knobRadius - 2) * Math.cos(cursorAngle) + 0.5),
				(int) (centerY - (knobRadius - 2) * Math.sin(cursorAngle) + 0.5));
		pointer.addPoint(
				(int) (centerX + offset * Math.cos(cursorAngle + quarterPi) + 0.5),
				(int) (centerY - offset * Math.sin(cursorAngle + quarterPi) + 0.5));
		g.setColor(enabled ? markColor : Color.lightGray);
		g.fillPolygon(pointer);

		// Draw the knob hub.
		double knobRadius2 = knobRadius / 4;
		// A hub a quarter of the knob radius is drawn last, over the pointer's base.
		int knobDiameter2 = (int) (knobRadius2 * 2 + 0.5);
		int knobLeft2 = (int) (centerX - knobRadius2 + 0.5);
		int knobTop2 = (int) (centerY - knobRadius2 + 0.5);
		g.setColor(enabled ? knobColor : Color.gray);
		g.fillOval(knobLeft2, knobTop2, knobDiameter2, knobDiameter2);
	}
}
