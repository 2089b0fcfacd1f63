/*
 * Base for the choice widgets: a subclass creates the concrete selector and then calls
 * buildWidget, which fills it with CHOICES parsed as label=number pairs and wires user changes to
 * host writes. currentValue holds the last value confirmed by the host or by a successful write.
 * Every update goes through setValue, so the error state tracks whether that value is one of the
 * choices. Host values arrive in formatValue, which also moves the selection to match.
 */
package com.prinofen.factorycast.gateway.selectors;

import com.prinofen.factorycast.gateway.PollingApplet;
import com.prinofen.factorycast.gateway.util.ValueList;
import com.prinofen.widgets.AbstractChoicePanel;
import com.prinofen.widgets.ValueLabelPair;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public abstract class SelectorApplet extends PollingApplet {

   AbstractChoicePanel selector;

   String choices;

   boolean scaleVisible;

   private long currentValue;

   private long[] choiceValues;

   /**
    * Creates a selector applet widget and adds it to the applet frame.
    */
   public void buildWidget () {
      selector.setTitle(label);
      selector.setBackground(backgroundColor);
      selector.setBorderColor(borderColor);
      selector.setBorderWidth(borderWidth);

      ValueList vl = new ValueList(choices);
      choiceValues = vl.getLongValues();
      selector.setState(new ValueLabelPair(choiceValues, vl.getKeys()));

      selector.setShowLabels(scaleVisible);

      setValue(selector.getValue());

      selector.addItemListener(new ItemListener() {
         public void itemStateChanged (ItemEvent e) {
            long val = selector.getValue();
            // A failed write puts the widget back on currentValue, so the display does not keep a
            // selection the host did not take.
            if (writeValues(new String[] {"" + val}, 0, false))
               setValue(val);
            else
               selector.setValue(currentValue);
         }
      });

      setLayout(new GridLayout(1, 1));
      add(selector);
   }

   private void setValue (long val) {
      currentValue = val;
      setErrorState(getStatusCode());
   }

   /** Returns 4 when the current value is not one of the choices, otherwise 0. */
   protected int getStatusCode () {
      int i;
      for (i = 0; i < choiceValues.length; i++)
         if (currentValue == choiceValues[i])
            break;
      // The loop stops at the first match; with choices 1,2 a host value of 3 runs past the end,
      // so i equals 2 and the code is 4.
      return (i == choiceValues.length) ? 4 : 0;
   }

   public Component getWidget () {
      return selector;
   }

   /**
    * Gets a description of supported applet parameters.
    */
   public String[][] getExtraParameters () {
      return new String[][] {{"CHOICES", "Choice1=1,Choice2=2"}, {"READONLY", "TRUE"}, {"SCALEVISIBLE", "TRUE"}};
   }

   public String formatValue (String valueFromHost) {
      // Long.parseLong accepts only whole numbers, so a host value such as 1.5 throws
      // NumberFormatException.
      setValue(Long.parseLong(valueFromHost));
      selector.setValue(currentValue); // (re)-align the selection if needed
      return "" + currentValue;
   }

   public void setErrorHighlight (boolean isBad) {
      selector.setBorderColor(isBad ? borderColorError : borderColor);
   }

   protected void parseParameters () {
      super.parseParameters();

      choices = getConfigValue("CHOICES");
      scaleVisible = getConfigValue("SCALEVISIBLE").equalsIgnoreCase("TRUE");
   }

   /**
    * Displays a formatted value.
    */
   public void displayValue (String formattedValue) {
      selector.setTitle(formattedValue);
   }
}
