package com.prinofen.factorycast.gateway.indicatorLight;

import com.prinofen.factorycast.gateway.PollingApplet;
import com.prinofen.factorycast.gateway.util.ColorNames;
import com.prinofen.widgets.GaugePanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;

/**
 * This Applet uses widget GaugePanel 
*/


public class LiveIndicatorLightApplet extends PollingApplet {
	GaugePanel indicator; // placeholder for the widget

	// all indicatorLight-specific parameters
	private Color onBackground;
	private Color offBackground;
	private Color onForeground;
	private Color offForeground;
	private String onWord;
	private String offWord;
	private int flashInterval;
	private boolean inputInverted;
	private int shapeIndex;


	// build the widget
	public void buildWidget()
	{
		// create the GaugePanel
		indicator = new GaugePanel();

		// set the base attributes
		indicator.setTitle(label);
		indicator.setBackground(backgroundColor);
		indicator.setBorderColor(borderColor);
		indicator.setBorderWidth(borderWidth);

		// set the indicatorLight-specific attributes
		indicator.setOnBackground(onBackground);
		indicator.setOffBackground(offBackground);
		indicator.setOnForeground(onForeground);
		indicator.setOffForeground(offForeground);
		indicator.setOnWord(onWord);
		indicator.setOffWord(offWord);
		indicator.setFlashInterval(flashInterval);
		indicator.setInputInverted(inputInverted);
		indicator.setShape(shapeIndex);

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
			// these parameter defaults are indicatorLight-specific
			{"ONWORDBACKGROUND", "GREEN"},
			{"OFFWORDBACKGROUND", "RED"},
			{"ONWORDFOREGROUND", "BLACK"},
			{"OFFWORDFOREGROUND", "BLACK"},
			{"ONWORD", ""},
			{"OFFWORD", ""},
			{"FLASHINTERVAL", "0"},
			{"INPUTINVERTED", "FALSE"},
			{"SHAPE", "RECTANGLE"},
		};
	}


	// human readable version of the value:
	// the raw value, which also becomes the state of the indicator
	public String formatValue(String value) {
		// A non-integer value such as "12.5" throws NumberFormatException before the indicator
		// state changes.
		long state = Long.parseLong(value);
		indicator.setState(state);
		
		// The returned text is the parsed number, so "007" comes back as "7".
		return ""+state;
	}


	// time to panic
	public void setErrorHighlight(boolean hilite) {
		indicator.setBorderColor(hilite ? borderColorError : borderColor);
	}


	// process my parameters
	protected void parseParameters()
	{
		super.parseParameters();

		// INDICATORLIGHT parameters
		onBackground = ColorNames.parseColor( getConfigValue("ONWORDBACKGROUND"));
		offBackground = ColorNames.parseColor( getConfigValue("OFFWORDBACKGROUND"));
		onForeground = ColorNames.parseColor( getConfigValue("ONWORDFOREGROUND"));
		offForeground = ColorNames.parseColor( getConfigValue("OFFWORDFOREGROUND"));
		onWord = getConfigValue("ONWORD");
		offWord = getConfigValue("OFFWORD");

		// FLASHINTERVAL must be integer text; anything else throws out of parseParameters.
		flashInterval = Integer.parseInt(getConfigValue("FLASHINTERVAL"));

		// Only "TRUE", in any letter case, inverts the input. Any other text means false.
		inputInverted = getConfigValue("INPUTINVERTED").equalsIgnoreCase("TRUE");

		String shape = getConfigValue("SHAPE");

		// The position in this array is the shape index passed to setShape.
		final String[] shapes =
		{
			"RECTANGLE",
			"ROUND RECTANGLE",
			"OVAL",
			"CIRCLE"
		};

		shapeIndex = 0; // look for match

		// The match ignores case. A name not in the table leaves shapeIndex at shapes.length (4).
		while (shapeIndex < shapes.length && !shape.equalsIgnoreCase(shapes[shapeIndex]))
        {
			shapeIndex++;
        }
	}


	public void displayValue(String newValue)
	{
		// show the new value as the title
		indicator.setTitle(newValue);
	}
}
