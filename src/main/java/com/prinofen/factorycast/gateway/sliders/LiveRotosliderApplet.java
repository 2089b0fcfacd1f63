package com.prinofen.factorycast.gateway.sliders;

import com.prinofen.widgets.RotoSliderPanel;

public class LiveRotosliderApplet extends SliderApplet {

   /**
    * Creates a roto-slider applet widget and adds it to the applet frame.
    */
   public void buildWidget () {
      // Assigned before super.buildWidget(); the sweep is then set on the rotary panel.
      slider = new RotoSliderPanel();
      super.buildWidget();
      ((RotoSliderPanel)slider).setDegreeSweep(degSweep);
   }
}
