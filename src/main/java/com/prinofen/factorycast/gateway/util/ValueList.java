/*
 * Splits a comma-separated list of key=value items into parallel keys and values arrays, trimming
 * both parts; an item without = keeps a null value. The size constructor pads the arrays, and
 * getLongValues converts the values to numbers.
 */
package com.prinofen.factorycast.gateway.util;

import java.util.Vector;

/** Utility for parsing a list of key-value pairs */
public class ValueList {

   String[] keys;

   String[] values;

   public ValueList (String list) {
      if (list == null)
         return;

      class Entry {
         String key;

         String value;

         Entry (String k, String v) {
            key = k == null ? null : k.trim();
            value = v == null ? null : v.trim();
         }
      }
      int start = 0;
      Vector v = new Vector();
      while (true) {
         int end = list.indexOf(',', start);
         if (end == -1)
            end = list.length();
         String item = list.substring(start, end);
         int sep = item.indexOf('=');
         if (sep == -1)
            v.addElement(new Entry(item, null));
         else
            v.addElement(new Entry(item.substring(0, sep), item.substring(sep + 1, item.length())));
         start = end + 1;
         // Tracing a=1,b=2: the first pass stops at the comma at index 3 and moves start to 4. The
         // second pass finds no comma, takes b=2 and sets start to 8, which is past the length 7
         // and ends the loop.
         if (end <= 0 || start > list.length())
            break;
      }

      keys = new String[v.size()];
      values = new String[v.size()];
      for (int i = 0; i < v.size(); i++) {
         keys[i] = ((Entry)v.elementAt(i)).key;
         values[i] = ((Entry)v.elementAt(i)).value;
      }
   }

   /** This constructor ensures that keys and values have a certain length */
   public ValueList (String list, int size) {
      this(list);
      if (keys == null)
         return;
      if (keys.length < size) {
         String[] newKeys = new String[size];
         String[] newValues = new String[size];
         int i;
         for (i = 0; i < keys.length; i++) {
            newKeys[i] = keys[i];
            newValues[i] = values[i];
         }
         // j stays on the last parsed entry, so the list 0 padded to size 3 gives keys 0,0,0; a
         // list already that long or longer is kept as is.
         for (int j = keys.length - 1; i < size; i++) {
            newKeys[i] = keys[j];
            newValues[i] = values[j];
         }
         keys = newKeys;
         values = newValues;
      }
   }

   public String[] getValues () {
      return values;
   }

   public long[] getLongValues () {
      // A key given without = has a null value, which makes Long.parseLong throw
      // NumberFormatException.
      long[] lv = new long[values.length];
      for (int i = 0; i < lv.length; i++)
         lv[i] = Long.parseLong(values[i]);
      return lv;
   }

   public String[] getKeys () {
      return keys;
   }
}
