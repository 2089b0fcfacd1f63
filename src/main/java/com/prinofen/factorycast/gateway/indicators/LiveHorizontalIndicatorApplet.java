package com.prinofen.factorycast.gateway.indicators;

import com.prinofen.widgets.StackedLayoutPanel;

/**
 * This Applet uses widget StackedLayoutPanel 
*/


public class LiveHorizontalIndicatorApplet extends AbstractIndicatorApplet
{
	// build the widget
	public void buildWidget()
	{
		// create the StackedLayoutPanel
		// this is the only line that distinguishes between a horizontal
		// and a vertical indicator.
		indicator = new StackedLayoutPanel();
		// The panel must be assigned before this call, since the base method configures indicator.
		super.buildWidget();
	}
}
