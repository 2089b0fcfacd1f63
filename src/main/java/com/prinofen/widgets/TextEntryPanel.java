/*
 * Single-line text entry with an OK button to its right and a title below, inside a bevel border.
 * Pressing Enter in the field or clicking OK sends the ActionEvent to registered ActionCallback
 * handlers, but only while the panel is active. Two flags shape its behaviour: enabled, stored as
 * the field's editable state, and active, set by setActive. The OK button is usable only when both
 * hold. Its height is pinned to the minimum, while its width can range from the minimum up to 1000
 * pixels.
 */
package com.prinofen.widgets;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionListener;
import java.awt.event.TextListener;
import java.util.Enumeration;
import java.util.Vector;

//=======================================================================
/**
 * Adds a few decorations to a TextField.
 */
public class TextEntryPanel
 extends Panel
 implements ActionListener, java.io.Serializable {

	/**
	 * Transient and false by default, so handlers receive nothing until setActive(true), including
	 * after deserialization.
	 */
	private transient boolean active;
	/**
	 * ActionCallback handlers, called in the order added; there is no removal method.
	 */
	private Vector listeners = new Vector();
	private BevelBorder borderRenderer = new BevelBorder();
	private TextLabel titleRenderer = new TextLabel();
	/**
	 * The constructor argument of 2 columns sets the field's minimum width hint.
	 */
	private TextField textField = new TextField(2);
	private Button okButton = new Button("OK");
  
	//-------------------------------------------------------------------
	public TextEntryPanel() {
		setBackground(Color.lightGray);
		setLayout(null);
		add(textField);
		add(okButton);
		// Both the field's Enter key and the button come back to actionPerformed here.
		textField.addActionListener(this);
		okButton.addActionListener(this);
	}
	
	//-------------------------------------------------------------------
	public void addActionHandler(ActionCallback h) {
		listeners.addElement(h);
	}
  
	//-------------------------------------------------------------------
	public void addTextListener(TextListener l) {
		textField.addTextListener(l);
	}
	
	//-------------------------------------------------------------------
	public void paint(Graphics g) {
		// Only the title and border are drawn here; super.paint is not called.
		titleRenderer.paint(g);
		borderRenderer.paint(g);
	}
  
	//-------------------------------------------------------------------
	public void setEnabled(boolean b) {
		// Disabling also clears the text and greys the field.
		if (b == false) textField.setText("");
		textField.setBackground(b ? Color.white : Color.lightGray);
		textField.setEditable(b);
		// The button follows both flags; enabled here means the field is editable.
		okButton.setEnabled(isEnabled() && active);
	}
	
	//-------------------------------------------------------------------
	public boolean isEnabled() {
		// Enabled is read back from the field's editable flag, so it matches the last setEnabled
		// call whatever the panel's own enabled state.
		return textField.isEditable();
	}
  
	//-------------------------------------------------------------------
	public void setActive(boolean b) {
		active = b;
		// The inactive state is shown with red text in the field; typing is still allowed if the
		// field is enabled.
		textField.setForeground(b ? Color.black : Color.red);
		okButton.setEnabled(isEnabled() && active);
	}
	
	//-------------------------------------------------------------------
	public String getText() {
		return textField.getText();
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
  
	//-------------------------------------------------------------------
	public void setTitle(String t) {
		titleRenderer.setText(t);
		doLayout();
		repaint();
	}
	
	//-------------------------------------------------------------------
	public void actionPerformed(java.awt.event.ActionEvent e) {
		// Events that arrive while the panel is inactive are dropped, even from Enter in an
		// editable field.
		if (active) {
			Enumeration listenerEnum = listeners.elements();
			while (listenerEnum.hasMoreElements()) {
				((ActionCallback) listenerEnum.nextElement()).actionPerformed(e);
			}
		}
	}
   
	//-------------------------------------------------------------------
	public void setBounds(int x, int y, int w, int h) {
		Dimension d = getSize();
		Dimension min = getMinimumSize();
		// The size is clamped between minimum and maximum, and both carry the minimum height, so h
		// ends at that height. Example: a request for 1500x80 with a minimum height of 40 gives
		// 1000x40.
		if (w < min.width) w = min.width;
		if (h < min.height) h = min.height;
		Dimension max = getMaximumSize();
		if (w > max.width) w = max.width;
		if (h > max.height) h = max.height;
		super.setBounds(x, y, w, h);
		// Layout runs only when the final size differs from the old one.
		if ((d.width != w) || (d.height != h)) doLayout();
	}
	
	//-------------------------------------------------------------------
	public void doLayout() {
		Dimension d = getSize();
		borderRenderer.setBounds(new Rectangle(0, 0, d.width, d.height));
		int borderWidth = borderRenderer.getPreferredSize().height;
		d.width -= borderWidth;
		d.height -= borderWidth;
		int titleHeight = titleRenderer.getPreferredSize().height;
		int fieldHeight = d.height - titleHeight;
		int inset = borderWidth / 2;
		// The button keeps its minimum width and the field takes the rest. An inner width of 196
		// with a 40-pixel button gives a 156-pixel field and places the button at x inset+156.
		int buttonWidth = okButton.getMinimumSize().width;
		textField.setBounds(new Rectangle(inset, inset, d.width - buttonWidth, fieldHeight));
		okButton.setBounds(new Rectangle(inset + d.width - buttonWidth, inset, buttonWidth, fieldHeight));
		titleRenderer.setBounds(new Rectangle(inset, inset + fieldHeight, d.width, titleHeight));
	}
  
	//-------------------------------------------------------------------
	public Dimension getPreferredSize() {
		return getMinimumSize();
	}
   
	//-------------------------------------------------------------------
	public Dimension getMaximumSize() {
		// Width is capped at 1000 pixels; height is pinned to the minimum, which setBounds
		// enforces.
		return new Dimension(1000, getMinimumSize().height);
	}
  
	//-------------------------------------------------------------------
	public Dimension getMinimumSize() {
		Dimension fieldSize = textField.getMinimumSize();
		Dimension buttonSize = okButton.getMinimumSize();
		Dimension titleSize = titleRenderer.getPreferredSize();
		Dimension borderSize = borderRenderer.getPreferredSize();
		int w = fieldSize.width + buttonSize.width;
		if (titleSize.width > w) w = titleSize.width;
		w += borderSize.width;
		// Field, title and border heights stack; the button's height is not counted because it
		// shares the field's row.
		int h = titleSize.height + fieldSize.height + borderSize.height;
		return new Dimension(w, h);
	}

}
