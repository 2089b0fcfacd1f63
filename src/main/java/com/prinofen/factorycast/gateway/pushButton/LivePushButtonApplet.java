/*
 * Shows a push button whose click writes a configured list of values to the host, and then writes
 * reset values after a pause when a reset delay and reset values are set. parseParameters fills
 * values, resetValues, resetDelay and buttonLabel from the configuration, and buildWidget reads
 * them to build and wire the button. Values polled from the host pass through formatValue
 * unchanged and become the button caption.
 */
package com.prinofen.factorycast.gateway.pushButton;

import com.prinofen.factorycast.gateway.PollingApplet;
import com.prinofen.factorycast.gateway.util.ValueList;
import com.prinofen.widgets.ButtonPanel;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LivePushButtonApplet extends PollingApplet {

   ButtonPanel button;

   String[] values;

   String[] resetValues;

   int resetDelay;

   String buttonLabel;

   public void buildWidget () {
      button = new ButtonPanel();
      button.setCaption(label);
      button.setBackground(backgroundColor);
      button.setBorderColor(borderColor);
      button.setBorderWidth(borderWidth);
      button.setButtonLabel(buttonLabel);

      button.addActionListener(new ActionListener() {
         public void actionPerformed (ActionEvent e) {
            writeValues(values, 0, false);
            if (resetDelay > 0) {
               if (resetValues != null) {
                  try {
                     // The sleep runs inside the click handler, so the reset write comes only
                     // after resetDelay milliseconds; an interruption is ignored and the reset
                     // values are still written.
                     Thread.sleep(resetDelay);
                  } catch (InterruptedException ie) {
                  }
                  writeValues(resetValues, 0, false);
               }
            }
         }
      });

      setLayout(new GridLayout(1, 1));
      add(button);
   }

   public Component getWidget () {
      return button;
   }

   public String[][] getExtraParameters () {
      return new String[][] {{"VALUES", "1"}, {"RESETVALUES", "0"}, {"RESETDELAY", "0"}, {"BUTTONLABEL", ""},
         {"MINDELAY", "0"}, {"MAXDELAY", "2000"}   // msec
      };
   }

   public String formatValue (String valueFromHost) {
      return valueFromHost;
   }

   public void setErrorHighlight (boolean isBad) {
      button.setBorderColor(isBad ? borderColorError : borderColor);
   }

   protected void parseParameters () {
      super.parseParameters();
      values = new ValueList(getConfigValue("VALUES")).getKeys();
      // Padded to the length of values by repeating its last key, so RESETVALUES "0" with three
      // values gives 0,0,0.
      resetValues = new ValueList(getConfigValue("RESETVALUES"), values.length).getKeys();

      resetDelay = Integer.parseInt(getConfigValue("RESETDELAY"));

      // Check limits
      int min = Integer.parseInt(getConfigValue("MINDELAY"));
      int max = Integer.parseInt(getConfigValue("MAXDELAY"));
      // Clamped to the range MINDELAY to MAXDELAY: with the defaults, RESETDELAY 5000 becomes 2000
      // and a log line records the change.
      if (resetDelay < min) {
         resetDelay = min;
         log("PushButton ResetDelay forced to " + min, 0);
      }
      else if (resetDelay > max) {
         resetDelay = max;
         log("PushButton ResetDelay forced to " + max, 0);
      }

      buttonLabel = getConfigValue("BUTTONLABEL");
   }

   public void displayValue (String formattedValue) {
      button.setCaption(formattedValue);
   }
}
