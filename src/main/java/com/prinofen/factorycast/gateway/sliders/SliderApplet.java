/*
 * Base for the numeric slider widgets: a subclass creates the concrete slider and calls
 * buildWidget. buildWidget applies the ticks, precision and steps read in parseParameters, along
 * with the inherited minimum and maximum. value keeps the last number accepted by the host, either
 * from a successful write or from a polled value in formatValue. degSweep is parsed here for every
 * slider, and the rotary subclass applies it after buildWidget returns.
 */
package com.prinofen.factorycast.gateway.sliders;

import com.prinofen.factorycast.gateway.PollingApplet;
import com.prinofen.widgets.AbstractNumericPanel;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public abstract class SliderApplet extends PollingApplet {

   AbstractNumericPanel slider;

   int majorTicks;

   int minorTicks;

   int precision;

   int unitIncrement;

   int blockIncrement;

   int degSweep;

   private float value;

   /**
    * Creates a slider applet widget and adds it to the applet frame.
    */
   public void buildWidget () {
      slider.setTitle(label);
      slider.setBackground(backgroundColor);
      slider.setBorderColor(borderColor);
      slider.setBorderWidth(borderWidth);
      slider.setDecimals(precision);
      slider.setMinimum(minimum);
      slider.setMaximum(maximum);
      slider.setMinorTicks(minorTicks);
      slider.setMajorTicks(majorTicks);
      slider.setPageStep(blockIncrement);
      slider.setStep(unitIncrement);

      value = slider.getValue();

      slider.addAdjustmentListener(new AdjustmentListener() {
         public void adjustmentValueChanged (AdjustmentEvent e) {
            float val = slider.getValue();
            // On a failed write the slider is moved back to value, the last accepted number, so
            // its position matches the host.
            if (writeValues(new String[] {"" + val}, 0, true))
               value = val;
            else
               slider.setValue(value);
         }
      });

      setLayout(new GridLayout(1, 1));
      add(slider);
   }

   public Component getWidget () {
      return slider;
   }

   public String formatValue (String valueFromHost) {
      // The host string is parsed as a float and passed through the inherited toEngineeringValue
      // before it positions the slider; the returned string is the float's default text form, so
      // 50 comes back as 50.0.
      value = toEngineeringValue(Float.valueOf(valueFromHost).floatValue(), 0);
      slider.setValue(value);
      return "" + value;
   }

   public void setErrorHighlight (boolean isBad) {
      slider.setBorderColor(isBad ? borderColorError : borderColor);
   }

   /**
    * Gets a description of supported applet parameters.
    */
   public String[][] getExtraParameters () {
      return new String[][] {{"MINIMUM", "0"}, {"MAXIMUM", "100"}, {"MINVALUE", ""}, {"MAXVALUE", ""},
            {"MAJORTICS", "1"}, {"MINORTICS", "5"}, {"PRECISION", "0"}, {"READONLY", "TRUE"}, {"UNITINCREMENT", "1"},
            {"BLOCKINCREMENT", "10"}, {"DEGSWEEP", "120"}};
   }

   protected void parseParameters () {
      super.parseParameters();

      // Each of these parameters must be a plain integer; anything else makes Integer.parseInt
      // throw NumberFormatException.
      majorTicks = Integer.parseInt(getConfigValue("MAJORTICS"));
      minorTicks = Integer.parseInt(getConfigValue("MINORTICS"));
      precision = Integer.parseInt(getConfigValue("PRECISION"));
      unitIncrement = Integer.parseInt(getConfigValue("UNITINCREMENT"));
      blockIncrement = Integer.parseInt(getConfigValue("BLOCKINCREMENT"));
      degSweep = Integer.parseInt(getConfigValue("DEGSWEEP"));
   }

   public void displayValue (String formattedValue) {
      slider.setTitle(formattedValue);
   }
}
