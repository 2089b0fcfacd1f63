/*
 * Draws a filled shape with centred text inside given bounds on a host component, in one of two
 * faces chosen by a boolean state. When a nonzero interval is set, paint starts a background
 * thread. That thread wakes every interval milliseconds, toggles a phase that swaps the primary
 * face's text and fill colours, and repaints through the component's Graphics. State read by that
 * thread is guarded by the object's monitor in the synchronized methods. Setters that change what
 * is shown clear the painted flag so that the next tick draws it.
 */
package com.prinofen.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;

//=======================================================================
/**
 * Indicator drawn onto a component that can flash
 * by swapping its colors in a background thread.
 */
class FlashingIndicator
 implements Runnable, java.io.Serializable
{
  
	/**
	 * The current flashing thread; setting it to null is the signal for run to end.
	 */
	private transient Thread thread;
	/**
	 * phase selects the swapped colours; painted records that the steady alternate face has been
	 * drawn since the last change.
	 */
	private transient boolean phase, painted;
	private boolean state = false;
	private String text = "", alternateText = "";
	private Color textColor = Color.black, backgroundColor = Color.green;
	private Color alternateTextColor = Color.black, alternateBackgroundColor = Color.red;
	private Font font = new Font("SansSerif", Font.PLAIN, 12);
	private Font alternateFont = new Font("SansSerif", Font.PLAIN, 12);
	private int shape = 0, interval = 0;
	private boolean inverted = false;
	private Component component;
	private Rectangle bounds = new Rectangle();
 
	//-------------------------------------------------------------------
	/**
	 * @param c The Component.
	 */
	FlashingIndicator(Component c) {
		component = c;
	}
	
	//-------------------------------------------------------------------
	Dimension getPreferredSize() {
		// Width is fixed at 16; height fits the taller of the two fonts.
		int h = Math.max(Toolkit.getDefaultToolkit().getFontMetrics(font).getHeight(),
		 Toolkit.getDefaultToolkit().getFontMetrics(alternateFont).getHeight());
		return new Dimension(16, h);
	}
	
	//-------------------------------------------------------------------
	void setBounds(Rectangle r) {
		bounds = r;
	}
	
	//-------------------------------------------------------------------
	synchronized void setState(boolean on) {
		state = on;
		// Forces the flashing thread to draw the new face on its next tick, even where that face
		// would otherwise be skipped.
		painted = false;
	}
	
	//-------------------------------------------------------------------
	void setText(String s) {
		text = s;
	}
	
	//-------------------------------------------------------------------
	void setTextColor(Color c) {
		textColor = c;
	}
	
	//-------------------------------------------------------------------
	void setBackgroundColor(Color c) {
		backgroundColor = c;
	}
	
	//-------------------------------------------------------------------
	void setAlternateText(String s) {
		alternateText = s;
	}
	
	//-------------------------------------------------------------------
	void setAlternateTextColor(Color c) {
		alternateTextColor = c;
	}
	
	//-------------------------------------------------------------------
	void setAlternateBackgroundColor(Color c) {
		alternateBackgroundColor = c;
	}
  
	//-------------------------------------------------------------------
	/**
	 * @param i Interval in ms: 0 for no flashing, or [200..2000].
	 */
	synchronized void setInterval(int i) {
		if (i == 0) {
			interval = 0;
		} else {
			// Example: 100 becomes 200, 5000 becomes 2000, and -1 becomes 200; only exactly 0
			// disables flashing.
			interval = Math.min(Math.max(i, 200), 2000);
		}
		painted = false;
	}

	//-------------------------------------------------------------------
	/**
	 * @param i The shape of the indicator: 1 rounded rectangle,
	 * 2 ellipse, 3 circle, anything else a rectangle.
	 */
	void setShape(int i) {
		shape = i;
	}
  
	//-------------------------------------------------------------------
	synchronized void setInverted(boolean b) {
		inverted = b;
		painted = false;
	}

	//-------------------------------------------------------------------
	synchronized void paint(Graphics g) {
		// The thread is started or stopped lazily from paint, so an interval change takes effect
		// at the next paint.
		if (interval == 0 && thread != null) {
			stop();
		} else if (interval > 0 && thread == null) {
			thread = new Thread(this);
			thread.start();
		}
		// inverted swaps which state shows the primary face. The phase applies only to that face,
		// so the alternate face never flashes.
		boolean f = inverted ? !state : state;
		String s = f ? text : alternateText;
		Font fn = f ? font : alternateFont;
		Color tc = f ? textColor : alternateTextColor;
		Color bc = f ? backgroundColor : alternateBackgroundColor;
		boolean ph = f ? phase : false;
		Shape clipShape = g.getClip();
		FontMetrics metrics = g.getFontMetrics(fn);	
		// Text is centred but clamped to the left edge. A 50-pixel string in a 40-pixel box would
		// start 5 pixels left of the box, so it starts at bounds.x instead.
		int x = bounds.x + (bounds.width - metrics.stringWidth(s)) / 2;
		if (x < bounds.x) x = bounds.x;
		// Baseline that centres the font's full height vertically in the bounds.
		int y = bounds.y + (bounds.height + metrics.getHeight()) / 2 - metrics.getDescent();
		g.setColor(ph ? tc : bc);
		int d, x0, y0;
		switch (shape) {
		 case 1:
			// The corner arc is a quarter of width plus height, so 40x20 gives 15.
			d = (bounds.width + bounds.height) / 4;
			g.fillRoundRect(bounds.x, bounds.y, bounds.width, bounds.height, d, d);
			break;
		 case 2:
			g.fillOval(bounds.x, bounds.y, bounds.width, bounds.height);
			break;
		 case 3:
			// Draws the largest circle that fits, centred along the long side: 40x20 gives a
			// 20-pixel circle at x+10.
			if (bounds.width > bounds.height) {
				d = bounds.height;
				x0 = bounds.x + (bounds.width - d) / 2;
				y0 = bounds.y;
			} else {
				d = bounds.width;
				x0 = bounds.x;
				y0 = bounds.y + (bounds.height - d) / 2;
			}
			g.fillOval(x0, y0, d, d);
			break;
		 default:
			g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
		}
		g.setColor(ph ? bc : tc);
		g.setFont(fn);
		// Text is clipped to the indicator's bounds, and the caller's clip is restored afterwards.
		g.setClip(bounds);
		g.drawString(s, x, y);
		g.setClip(clipShape);
	}
  
	//-------------------------------------------------------------------
	synchronized void stop() {
		thread = null;
		phase = false;
		// Wakes the thread from wait so that it sees the null thread and returns at once.
		notify();
	}

	//-------------------------------------------------------------------
	public synchronized void run() {
		// Cleared on start so that the first tick draws whatever face is current.
		painted = false;
		while (thread != null) {
			try {
				// wait releases the monitor, letting setters and paint run between ticks.
				wait(interval);
			} catch (InterruptedException e) {
			}
			if (thread != null) {
				phase = !phase;
				// The condition is true exactly when the alternate face is showing. That face
				// looks the same in both phases, so after one paint, further ticks skip drawing
				// until a setter clears painted.
				if ((inverted ? state : !state) && painted) continue;
				// Paints directly, outside the normal AWT paint cycle; when getGraphics returns
				// null, this tick is skipped.
				Graphics g = component.getGraphics();
				if (g != null) {
					paint(g);
					g.dispose();
				}
				painted = true;
			}
		}
	}
  
}
