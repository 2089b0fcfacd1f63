package com.prinofen.factorycast.gateway.selectors;

import com.prinofen.widgets.ScrollableChoicePanel;

public class LiveVerticalSelectorApplet extends SelectorApplet {

   /**
    * Creates a selector applet widget and adds it to the applet frame.
    */
   public void buildWidget () {
      // Assigned first, because super.buildWidget() configures the selector field.
      selector = new ScrollableChoicePanel();

      super.buildWidget();
   }
}
