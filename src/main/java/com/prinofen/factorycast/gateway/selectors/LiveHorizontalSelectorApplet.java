package com.prinofen.factorycast.gateway.selectors;

import com.prinofen.widgets.ChoiceSliderPanel;

public class LiveHorizontalSelectorApplet extends SelectorApplet {

   /**
    * Creates a selector applet widget and adds it to the applet frame.
    */
   public void buildWidget () {
      // Assigned first, because super.buildWidget() configures the selector field.
      selector = new ChoiceSliderPanel();

      super.buildWidget();
   }
}
