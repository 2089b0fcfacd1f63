/*
 * Base for panels that show a float value on a scale and let the user move it. A subclass supplies
 * a range control, which holds the value, bounds and step sizes, and a value renderer, which draws
 * the scale. The bound setters push the control's bounds into the renderer so the two agree. The
 * panel paints a title and a bevel border, keeps itself at least its minimum size, and lays out
 * again after changes that alter geometry.
 */
package com.prinofen.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.AdjustmentListener;

//=======================================================================
public abstract class AbstractNumericPanel
 extends java.awt.Panel
 implements java.io.Serializable {
	
	/**
	 * Border and title are painted by this class; their bounds are set by the subclass's doLayout.
	 */
	protected BevelBorder borderRenderer = new BevelBorder();
	protected TextLabel titleRenderer = new TextLabel();
  
	//-------------------------------------------------------------------
	public AbstractNumericPanel() {
		setLayout(null);
	}
	
	//-------------------------------------------------------------------
	protected abstract AbstractValueRenderer getValueRenderer();
  
	//-------------------------------------------------------------------
	protected abstract RangeControl getValueControl();
  
	//-------------------------------------------------------------------
	public void paint(Graphics g) {
		// Title and border go under the child components, which super.paint draws last.
		titleRenderer.paint(g);
		borderRenderer.paint(g);
		super.paint(g);
	}
  
	//-------------------------------------------------------------------
	public void setBounds(int x, int y, int w, int h) {
		// This is the size before the change, used below to skip layout when only the position
		// moves.
		Dimension d = getSize();
		Dimension min = getMinimumSize();
		if (w < min.width) w = min.width;
		if (h < min.height) h = min.height;
		super.setBounds(x, y, w, h);
		// Example: with a minimum of 50x140, a request for 80x100 is stored as 80x140, and layout
		// runs if that differs from the old size.
		if ((d.width != w) || (d.height != h)) doLayout();
	}
  
	//-------------------------------------------------------------------
	public void addAdjustmentListener(AdjustmentListener listener) {
		// Listeners are registered on the control itself, so the events they receive have the
		// control, not this panel, as source.
		getValueControl().addAdjustmentListener(listener);
	}
  
	//-------------------------------------------------------------------
	public void setEnabled(boolean enabled) {
		// Enabling affects only the control; the panel's own flag is left as is, and isEnabled
		// reads the control.
		getValueControl().setEnabled(enabled);
		repaint();
	}
  
	//-------------------------------------------------------------------
	public boolean isEnabled() {
		return getValueControl().isEnabled();
	}
	
	//-------------------------------------------------------------------
	/**
	 * Positions the indicator.
	 * @param v The scaled value.
	 */
	public void setValue(float v) {
		getValueControl().setScaledValue(v);
	}
	//-------------------------------------------------------------------
	public float getValue() {
		return getValueControl().getScaledValue();
	}
	
	//-------------------------------------------------------------------
	public void setMinimum(float v) {
		getValueControl().setLowerBound(v);
		// The renderer is given the bound read back from the control rather than v, so the scale
		// shows whatever lower bound the control actually stored.
		getValueRenderer().setStart(getValueControl().getLowerBound());
		doLayout();
		repaint();
	}
	//-------------------------------------------------------------------
	public void setMaximum(float v) {
		getValueControl().setUpperBound(v);
		// Same read-back as in setMinimum, keeping the scale's end equal to the control's upper
		// bound.
		getValueRenderer().setEnd(getValueControl().getUpperBound());
		doLayout();
		repaint();
	}
  
	//-------------------------------------------------------------------
	public void setPageStep(float v) {
		getValueControl().setPageSize(v);
		// Only a repaint follows; unlike the bound and tick setters, no relayout is requested.
		repaint();
	}
  
	//-------------------------------------------------------------------
	public void setStep(float v) {
		getValueControl().setStepSize(v);
		repaint();
	}
  
	//-------------------------------------------------------------------
	public void setTitle(String text) {
		titleRenderer.setText(text);
		doLayout();
		repaint();
	}
  
	//-------------------------------------------------------------------
	/**
	 * @param d Number of digits (0 to 6) or -1.
	 */
	public void setDecimals(int d) {
		// The renderer clamps d to -1..6. Relayout follows because the subclass layout sizes the
		// scale from the renderer's preferred size.
		getValueRenderer().setDecimals(d);
		doLayout();
		repaint();
	}
  
	//-------------------------------------------------------------------
	/**
	 * @param n The number of minor tick divisions.
	 */
	public void setMinorTicks(int n) {
		// The renderer clamps the count to 0..100 before relayout.
		getValueRenderer().setMinorTicks(n);
		doLayout();
		repaint();
	}
  
	//-------------------------------------------------------------------
	/**
	 * @param n The number of labeled major tick divisions.
	 */
	public void setMajorTicks(int n) {
		getValueRenderer().setMajorTicks(n);
		doLayout();
		repaint();
	}
  
	//-------------------------------------------------------------------
	public void setBorderColor(Color c) {
		borderRenderer.setBaseColor(c);
		repaint();
	}
  
	//-------------------------------------------------------------------
	/**
	 * @param w The thickness of the border.
	 */
	public void setBorderWidth(int w) {
		borderRenderer.setThickness(w);
		doLayout();
		repaint();
	}

}
