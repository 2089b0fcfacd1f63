/*
 * Base for panels where the user picks one of a fixed set of long values by its text label. A
 * subclass supplies two collaborators: a value control that holds the values and the current
 * selection, and a label source that holds the matching texts. setState loads both from one pair.
 * The panel paints a title and a bevel border around its children and keeps itself at least its
 * minimum size. It turns each adjustment event from the control into an ItemEvent for its own item
 * listeners.
 */
package com.prinofen.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

//=======================================================================
/**
 * Panel that uses labels (fixed text) instead of
 * actual values.
 * <p>
 * Adds a few decorations to a scrollbar.
 */
public abstract class AbstractChoicePanel
 extends Panel
 implements ItemSelectable, AdjustmentListener, java.io.Serializable {

	/**
	 * Item listeners, called in registration order; a listener added twice is called twice per
	 * change.
	 */
	private Vector listeners = new Vector();
	protected BevelBorder borderRenderer = new BevelBorder();
	protected TextLabel titleRenderer = new TextLabel();
  
	//-------------------------------------------------------------------
	public AbstractChoicePanel() {
		// With a null layout, children are placed only by the subclass's doLayout.
		setLayout(null);
	}
	
	//-------------------------------------------------------------------
	protected abstract LabelSource getChoiceRenderer();

	//-------------------------------------------------------------------
	protected abstract LongValueSource getValueControl();
  
	//-------------------------------------------------------------------
	public void paint(Graphics g) {
		// Decorations are drawn first, then super.paint draws the child components over them.
		titleRenderer.paint(g);
		borderRenderer.paint(g);
		super.paint(g);
	}

	//-------------------------------------------------------------------
	public void setBounds(int x, int y, int w, int h) {
		// The old size is read before super.setBounds so that a real change of size can be
		// detected below.
		Dimension d = getSize();
		Dimension min = getMinimumSize();
		if (w < min.width) w = min.width;
		if (h < min.height) h = min.height;
		super.setBounds(x, y, w, h);
		// Layout runs only when the width or height actually changed; a pure move keeps the
		// current placement. Example: with a minimum of 60x120, a request for 40x200 has its width
		// raised to 60 and is set as 60x200.
		if ((d.width != w) || (d.height != h)) doLayout();
	}
	
	//-------------------------------------------------------------------
	public void adjustmentValueChanged(AdjustmentEvent e) {
		// Every adjustment, whatever its type, is reported as SELECTED, with the panel itself as
		// both source and item. Listeners read the new choice through getSelectedItem or getValue.
		ItemEvent event = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this, ItemEvent.SELECTED);
		Enumeration listenerEnum = listeners.elements();
		while (listenerEnum.hasMoreElements()) ((ItemListener) listenerEnum.nextElement()).itemStateChanged(event);
	}
	
	//-------------------------------------------------------------------
	public void addItemListener(ItemListener l) {
		listeners.addElement(l);
	}
	
	//-------------------------------------------------------------------
	public void removeItemListener(ItemListener l) {
		// removeElement drops only the first matching entry, so a listener added twice needs two
		// removals.
		listeners.removeElement(l);
	}
	
	//-------------------------------------------------------------------
	public Object[] getSelectedObjects() {
		return new Object [] {getSelectedItem()};
	}
	
	//-------------------------------------------------------------------
	public abstract int getSelectedIndex();
  
	//-------------------------------------------------------------------
	public String getSelectedItem() {
		// The label is looked up by the control's index, not by the long value, so labels must
		// stay in the same order as the values given to setState.
		return getChoiceRenderer().getLabels()[getSelectedIndex()];
	}
	
	//-------------------------------------------------------------------
	/**
	 * Positions the selector.
	 * @param v The value.
	 */
	public void setValue(long v) {
		getValueControl().setSelectedValue(v);
	}

	//-------------------------------------------------------------------
	public long getValue() {
		return getValueControl().getSelectedValue();
	}
	
	//-------------------------------------------------------------------
	public void setEnabled(boolean f) {
		// Only the value control is enabled or disabled; the panel's own enabled flag is left
		// unchanged, and isEnabled reports the control's state.
		getValueControl().setEnabled(f);
		repaint();
	}
  
	//-------------------------------------------------------------------
	public boolean isEnabled() {
		return getValueControl().isEnabled();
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
		// Border thickness changes the inner area, so the children are laid out again before
		// repainting.
		doLayout();
		repaint();
	}

	//-------------------------------------------------------------------
	/**
	 * @param vl The values with the corresponding labels.
	 */
	public void setState(ValueLabelPair vl) {
		// Values and labels go to separate collaborators. Layout follows because a subclass layout
		// may size itself from the new labels.
		getValueControl().setValues(vl.values);
		getChoiceRenderer().setLabels(vl.labels);
		doLayout();
		repaint();
	}

	//-------------------------------------------------------------------
	public void setTitle(String t) {
		titleRenderer.setText(t);
		doLayout();
		repaint();
	}
  
	//-------------------------------------------------------------------
	/**
	 * Toggles the display of the labels.
	 */
	public void setShowLabels(boolean f) {
		getChoiceRenderer().setActive(f);
		doLayout();
		repaint();
	}

}
