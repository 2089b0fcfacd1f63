/*
 * A strip chart that keeps an off-screen image, scrolls it one pixel left on each redraw and
 * extends up to six traces in the new right column. The thread from start redraws every
 * updateInterval ms until stop clears the thread field and wakes it. addValue draws each trace's
 * jump in the rightmost column. Most setters drop the image so the next redraw rebuilds the
 * background and grid. Each redraw then repaints the component and the TimeAxis label strip.
 */
package com.prinofen.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.Serializable;

class TrendChart implements Runnable, Serializable {
	static final Color[] defaultColors = {
			Color.black,
			Color.red,
			Color.green,
			Color.blue,
			Color.orange,
			Color.lightGray
	};
	static final int colorCount = defaultColors.length;

	private transient Image buffer;
	private transient Thread thread;
	private transient int column;
	private transient float[] values;
	private transient Integer[] lastPixels;

	private Color[] traceColors = new Color[colorCount];
	/**
	 * The monitor shared by start, stop and the wait between redraws.
	 */
	private Object lock = new Integer(0);
	private float minValue = 0;
	private float maxValue = 100;
	private int updateInterval = 1000;
	private int gridLines = 0;
	private Color backgroundColor = Color.white;
	private Color gridColor = Color.lightGray;
	private Rectangle bounds = new Rectangle();
	private Component component;
	private TimeAxis timeAxis;

	TrendChart(Component c, TimeAxis t) {
		component = c;
		timeAxis = t;
		System.arraycopy(defaultColors, 0, traceColors, 0, traceColors.length);
	}

	void start() {
		synchronized (lock) {
			if (thread == null) {
				thread = new Thread(this);
				thread.start();
			}
		}
	}

	void stop() {
		synchronized (lock) {
			thread = null;
			lock.notify();
		}
	}

	/**
	 * The loop runs while thread is non-null. The notify in stop ends the wait at once instead of
	 * after up to updateInterval ms, and wait releases the lock so start and stop can get in.
	 */
	public void run() {
		synchronized (lock) {
			while (thread != null) {
				redraw();
				try {
					lock.wait(updateInterval);
				} catch (InterruptedException e) {
				}
			}
		}
	}

	Dimension getPreferredSize() {
		return new Dimension(10, 10);
	}

	synchronized void paint(Graphics g) {
		if (buffer == null)
			redraw();
		if (buffer != null)
			g.drawImage(buffer, bounds.x, bounds.y, null);
	}

	void setBounds(Rectangle b) {
		bounds = b;
		refresh(false);
	}

	synchronized void refresh(boolean clear) {
		// With clear set, the remembered trace pixels are dropped, so each trace restarts at its
		// next value instead of a stale y.
		if (clear && lastPixels != null) {
			for (int i = 0; i < lastPixels.length; i++)
				lastPixels[i] = null;
		}
		buffer = null;
		redraw();
	}

	synchronized void addValue(int index, float f) {
		ensureArrays();
		values[index] = f;
		// Maps the value into 0..1 across the range and flips it for screen coordinates, e.g.
		// range 0..100, height 200 and value 25 give a y0 of 150.
		f = (values[index] - minValue) / (maxValue - minValue);
		int y0 = bounds.height - (int) (f * bounds.height);
		// A trace's first value has no predecessor, so its line shrinks to a point.
		if (lastPixels[index] == null)
			lastPixels[index] = new Integer(y0);
		if (buffer != null) {
			Graphics g = buffer.getGraphics();
			g.setColor(traceColors[index]);
			g.drawLine(bounds.width - 1, lastPixels[index], bounds.width - 1,
					y0);
			g.dispose();
		}
		lastPixels[index] = new Integer(y0);
	}

	void setTraceColor(int i, Color c) {
		traceColors[i] = c;
		refresh(true);
	}

	Color getTraceColor(int i) {
		return traceColors[i];
	}

	void setBackgroundColor(Color c) {
		backgroundColor = c;
		refresh(true);
	}

	Color getBackgroundColor() {
		return backgroundColor;
	}

	void setGridColor(Color c) {
		gridColor = c;
		refresh(true);
	}

	void setGridLines(int lines) {
		gridLines = Math.min(Math.max(lines, 0), 100);
		refresh(true);
	}

	void setUpdateInterval(int ms) {
		updateInterval = Math.min(Math.max(ms, 500), 120000);
		refresh(true);
	}

	int getUpdateInterval() {
		return updateInterval;
	}

	void setMinValue(float f) {
		f = ThresholdScale.clampToRange(f);
		if (f > maxValue)
			f = maxValue;
		minValue = f;
	}

	float getMinValue() {
		return minValue;
	}

	void setMaxValue(float f) {
		f = ThresholdScale.clampToRange(f);
		if (f < minValue)
			f = minValue;
		maxValue = f;
	}

	float getMaxValue() {
		return maxValue;
	}

	private synchronized void redraw() {
		ensureArrays();

		if (buffer == null) {
			try {
				// createImage can fail or return null before the component is displayable; redraw
				// then returns and tries again on a later call.
				buffer = component.createImage(bounds.width, bounds.height);
				if (buffer == null)
					return;
			} catch (Exception e) {
				return;
			}
			column = 0;

			Graphics g = buffer.getGraphics();
			g.setColor(backgroundColor);
			g.fillRect(0, 0, bounds.width, bounds.height);

			if (gridLines > 0) {
				int x1 = bounds.width - 1;

				g.setColor(gridColor);
				for (int i = 0; i < gridLines; i++) {
					int y = i * bounds.height / gridLines;
					g.drawLine(0, y, x1, y);
				}

				// Grid lines are drawn every 10 pixels back from the right edge, which matches the
				// column counter below so the scrolled lines stay 10 apart.
				for (int x = x1; x >= 0; x -= 10)
					g.drawLine(x, 0, x, bounds.height - 1);
			}
			g.dispose();
		}

		Graphics g2 = component.getGraphics();

		if (buffer != null) {
			Graphics g = buffer.getGraphics();

			// scroll the buffer one pixel to the left
			int x1 = bounds.width - 1;
			// Copies columns 1..width-1 onto 0..width-2, which frees the last column.
			g.drawImage(buffer, 0, 0, x1, bounds.height, 1, 0, bounds.width, bounds.height, null);

			// Every tenth scroll step since the image was built draws a full grid line. Otherwise
			// the column is blanked and only the horizontal grid points are put back.
			if (gridLines > 0 && ++column % 10 == 0) {
				// draw new column of grid
				g.setColor(gridColor);
				g.drawLine(x1, 0, x1, bounds.height - 1);
			} else {
				// clear new column
				g.setColor(backgroundColor);
				g.drawLine(x1, 0, x1, bounds.height - 1);

				if (gridLines > 0) {
					g.setColor(gridColor);
					for (int i = 0; i < gridLines; i++) {
						int y = i * bounds.height / gridLines;
						g.drawLine(x1, y, x1, y);
					}
				}
			}

			// Each trace with a known pixel gets one more point at its last y.
			for (int i = 0; i < lastPixels.length; i++) {
				if (lastPixels[i] != null) {
					g.setColor(traceColors[i]);
					g.drawLine(x1, lastPixels[i], x1, lastPixels[i]);
				}
			}

			g.dispose();

			if (timeAxis != null && g2 != null)
				timeAxis.paintBackground(g2);
		}

		if (g2 != null) {
			paint(g2);
			g2.dispose();
		}
	}

	private final void ensureArrays() {
		if (values == null)
			values = new float[colorCount];
		if (lastPixels == null)
			lastPixels = new Integer[colorCount];
	}
}
