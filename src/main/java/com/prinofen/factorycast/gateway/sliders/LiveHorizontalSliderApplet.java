package com.prinofen.factorycast.gateway.sliders;

import com.prinofen.widgets.SliderPanel;

public class LiveHorizontalSliderApplet extends SliderApplet {

   /**
    * Creates a slider applet widget and adds it to the applet frame.
    */
   public void buildWidget () {
      // Assigned first, because super.buildWidget() configures the slider field.
      slider = new SliderPanel();
      super.buildWidget();
   }
}
