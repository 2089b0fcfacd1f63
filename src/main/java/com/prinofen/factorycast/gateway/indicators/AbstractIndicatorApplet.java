package com.prinofen.factorycast.gateway.indicators;

import com.prinofen.factorycast.gateway.PollingApplet;
import com.prinofen.factorycast.gateway.util.ColorNames;
import com.prinofen.widgets.BasePanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;

/**
 * This Applet is subclassed to use one of two widgets:
 * - StackedLayoutPanel (horizontal)
 * - SplitPanel (vertical) 
*/


public abstract class AbstractIndicatorApplet extends PollingApplet {
	/**
	 * Each row pairs a limit parameter with its color. Row order LOLO, LO, HI, HIHI becomes the
	 * first to fourth value and color on the widget.
	 */
	final String[][] limitTable = {
		{"LIMITLOLO", "COLORLOLO"},
		{"LIMITLO", "COLORLO"},
		{"LIMITHI", "COLORHI"},
		{"LIMITHIHI", "COLORHIHI"}
	};

	BasePanel indicator; // placeholder for the widget

	// all gauge-specific parameters
	private int majorTics;
	private int minorTics;
	private int precision;
	private int deadband;

	/**
	 * These arrays are sized from limitTable so the parse loop fills every slot. buildWidget reads
	 * indices 0 to 3, so the table needs exactly four rows.
	 */
	Color[] limitColors = new Color[limitTable.length];
	float[] limitValues = new float[limitTable.length];


	// build the graphical components or widget
	public void buildWidget()
	{
		// set the base attributes
		indicator.setFooterText(label);
		// indicator must already be assigned by the subclass; this method only configures it.
		indicator.setBackground(backgroundColor);
		indicator.setBorderColor(borderColor);
		indicator.setBorderWidth(borderWidth);

		// set the gauge-specific attributes
		indicator.setMinimum(minimum);
		indicator.setMaximum(maximum);
		indicator.setDeadband(deadband);

		indicator.setFirstColor(limitColors[0]);
		indicator.setFirstValue(limitValues[0]);
		indicator.setSecondColor(limitColors[1]);
		indicator.setSecondValue(limitValues[1]);
		indicator.setThirdColor(limitColors[2]);
		indicator.setThirdValue(limitValues[2]);
		indicator.setFourthColor(limitColors[3]);
		indicator.setFourthValue(limitValues[3]);

		// set the layout manager of my visual container
		setLayout(new GridLayout(1,1));

		// add the widget to my visual container
		add(indicator);
	}


	// implement basic Widget and Applet methods

    public Component getWidget() {
		return indicator;
    }


	// specify necessary parameters beyond the base parameters
	public String[][] getExtraParameters()
	{
		return new String[][] {
			// these base parameter defaults are gauge-specific
			{"COLORHI", "YELLOW"},
			{"COLORHIHI", "RED"},
			{"COLORLO", "YELLOW"},
			{"COLORLOLO", "RED"},
			{"LIMITHI", "80"},
			{"LIMITHIHI", "90"},
			{"LIMITLO", "20"},
			{"LIMITLOLO", "10"},
			{"DEADBAND", "5"},

			// override the base class defaults for value limits
			{"MINIMUM", "0"},
			{"MAXIMUM", "100"},
			{"MINVALUE", ""},
			{"MAXVALUE", ""},

			// specify extra gauge-specific parameters here
			{"MAJORTICS", "1"},
			{"MINORTICS", "5"},
			{"PRECISION", "0"},
		};
	}


	// human readable version of the value
	// we assume here that the value is a number
	public String formatValue(String value) {
		// A non-numeric value throws NumberFormatException here, before the widget is updated.
		float newValue = toEngineeringValue(Float.valueOf(value).floatValue(), 0);

		indicator.setValue(newValue);
		// The returned text is the converted value, not the raw input.
		return ""+newValue;
	}


	// time to panic
	public void setErrorHighlight(boolean hilite) {
		indicator.setBorderColor(hilite ? borderColorError : borderColor);
	}


	// process my parameters
	protected void parseParameters()
	{
		super.parseParameters();

		// indicator parameters
		majorTics = Integer.parseInt( getConfigValue("MAJORTICS"));
		minorTics = Integer.parseInt( getConfigValue("MINORTICS"));
		precision = Integer.parseInt( getConfigValue("PRECISION"));

		deadband = Integer.parseInt( getConfigValue("DEADBAND"));

		// Each limit must be numeric text; a non-numeric limit throws out of parseParameters.
		for (int i = 0; i < limitTable.length; ++i)
		{
			limitValues[i] = Float.valueOf(getConfigValue(limitTable[i][0])).floatValue();
			limitColors[i] = ColorNames.parseColor( getConfigValue(limitTable[i][1]));
		}
	}


	public void displayValue(String newValue)
	{
		// show the new value as the footer text
		indicator.setFooterText(newValue);
	}
}
