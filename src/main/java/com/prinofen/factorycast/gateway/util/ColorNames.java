/*
 * Turns a color parameter string into an AWT Color, first by a case-insensitive match against a
 * fixed table of thirteen names and otherwise by numeric decoding.
 */
package com.prinofen.factorycast.gateway.util;

import java.awt.Color;

/** Utility for providing colors to applets */
public final class ColorNames {
   private ColorNames () {
   }

   /**
    * colorNames and colorValues are parallel arrays: the name at an index maps to the color at the
    * same index.
    */
   private static final String[] colorNames = new String[13];

   private static final Color[] colorValues = new Color[13];

   static {
      colorNames[0] = "WHITE";
      colorValues[0] = Color.white;
      colorNames[1] = "LT_GRAY";
      colorValues[1] = Color.lightGray;
      colorNames[2] = "GRAY";
      colorValues[2] = Color.gray;
      colorNames[3] = "DK_GRAY";
      colorValues[3] = Color.darkGray;
      colorNames[4] = "BLACK";
      colorValues[4] = Color.black;
      colorNames[5] = "RED";
      colorValues[5] = Color.red;
      colorNames[6] = "PINK";
      colorValues[6] = Color.pink;
      colorNames[7] = "ORANGE";
      colorValues[7] = Color.orange;
      colorNames[8] = "YELLOW";
      colorValues[8] = Color.yellow;
      colorNames[9] = "GREEN";
      colorValues[9] = Color.green;
      colorNames[10] = "MAGENTA";
      colorValues[10] = Color.magenta;
      colorNames[11] = "CYAN";
      colorValues[11] = Color.cyan;
      colorNames[12] = "BLUE";
      colorValues[12] = Color.blue;

   }

   public static final Color parseColor (String src) {
      for (int i = 0; i < colorNames.length; i++)
         if (src.equalsIgnoreCase(colorNames[i]))
            return colorValues[i];
      // When no name matched, Color.decode tries the text as a number such as #FF0000 or 0xFF0000;
      // text it cannot decode gives null, which callers must handle.
      try {
         return Color.decode(src);
      } catch (NumberFormatException e) {
         return null;
      }
   }
}
