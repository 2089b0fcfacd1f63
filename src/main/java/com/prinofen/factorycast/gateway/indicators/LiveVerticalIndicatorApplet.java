package com.prinofen.factorycast.gateway.indicators;

import com.prinofen.widgets.SplitPanel;

/**
 * This Applet uses widget SplitPanel 
*/


public class LiveVerticalIndicatorApplet extends AbstractIndicatorApplet
{
	// build the widget
	public void buildWidget()
	{
		// create the SplitPanel
		indicator = new SplitPanel();
		// Assign first, because the base method dereferences indicator.
		super.buildWidget();
	}
}
