package com.prinofen.factorycast.gateway.directOutput;

import com.prinofen.factorycast.gateway.PollingApplet;
import com.prinofen.widgets.ActionCallback;
import com.prinofen.widgets.TextEntryPanel;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * Text-entry output applet. The box is enabled only while its text parses to a number within
 * [minInputValue, maxInputValue]. The text is written when Enter fires the action handler.
 */
public class LiveDirectOutputApplet extends PollingApplet {
	TextEntryPanel input; // placeholder for a widget

	// internal DIRECTOUTPUT settings
	private float minInputValue, maxInputValue;


	// build the graphical components or widget
	public void buildWidget()
	{
		// create the widget
		input = new TextEntryPanel();
		
		// set the widget's basic attributes
		input.setTitle(label);
		input.setBackground(backgroundColor);
		input.setBorderColor(borderColor);
		input.setBorderWidth(borderWidth);
		
		// the values to write are sent on CR.
		// register the CR listener
		input.addActionHandler(new ActionCallback() {
			public void actionPerformed(ActionEvent e) {
				writeValues(new String[] {input.getText()}, 0, true);
			}
		});
		
		// while typing: if the value is valid, enable the box
		input.addTextListener(new TextListener() {
			public void  textValueChanged(TextEvent e) {
				boolean active = false;
				String outbufferString = input.getText();

				// test if the text string can be converted to a
				// value within the allowed range
				if (outbufferString.length() > 0) {
					try {
						float val = Float.valueOf(outbufferString).floatValue();
						// Both bounds are inclusive. "NaN" parses but fails both comparisons, so
						// the box stays inactive.
						active = val >= minInputValue && val <= maxInputValue;
					} catch (NumberFormatException ignore) {
						// attempt to parse a bad string into a number
					}
				}
				input.setActive(active);
			}
		});
		
		// set the layout manager
		setLayout(new GridLayout(1,1));

		// add the widget to my own visual container
		add(input);
	}


    // return my UI component
    public Component getWidget() {
		return input;
    }


	// specify necessary parameters beyond the common base parameters
	public String[][] getExtraParameters()
	{
		return new String[][] {
			// override the base class defaults for value limits
			{"MINIMUM", "0"},
			{"MAXIMUM", "100"},
			{"MINVALUE", ""},
			{"MAXVALUE", ""},
			{"MININPUTVALUE", ""}, // defaults to minimum
			{"MAXINPUTVALUE", ""}, // defaults to maximum
		};
	}


	// human readable version of the value
	// (nothing fancy for now)
	public String formatValue(String value) {
		return value; 
	}


	// change the TextEntryPanel properties
	public void setErrorHighlight(boolean hilite) {
		input.setBorderColor(hilite ? borderColorError : borderColor);
	}


	// process my parameters beyond the common base parameters
	protected void parseParameters()
	{
		// This must run first, because the fallbacks below read minimum and maximum.
		super.parseParameters();

		// initialize the defaults first.
		try {
			// Float.valueOf throws NullPointerException on a missing parameter and
			// NumberFormatException on empty or bad text, so catching Exception covers both.
			minInputValue = (Float.valueOf(getParameter("MININPUTVALUE"))).floatValue();
		} catch(Exception e) {
			minInputValue = minimum;
			log("DirectOuput minInputValue not found -> set to minimum", 0);
		}

		try {
			// Same rule as above: a missing or unparsable MAXINPUTVALUE falls back to maximum.
			maxInputValue = (Float.valueOf(getParameter("MAXINPUTVALUE"))).floatValue();
		} catch(Exception e) {
			maxInputValue = maximum;
			log("DirectOuput maxOutputValue not found -> set to maximum", 0);
		}
	}


	// show the new value as the title of the input widget
	public void displayValue(String newValue)
	{
		input.setTitle(newValue);
	}
}
