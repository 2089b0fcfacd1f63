package com.prinofen.factorycast.gateway.selectors;

import com.prinofen.widgets.SliderPanel2;

public class LiveHorizontalSelectorApplet extends SelectorApplet {

   /**
    * Creates a selector applet widget and adds it to the applet frame.
    */
   public void buildWidget () {
      selector = new SliderPanel2();

      super.buildWidget();
   }
}
