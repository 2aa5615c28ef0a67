/*
 * Wraps a PropertyResourceBundle and re-decodes each string value as UTF-8, so property files
 * saved in UTF-8 read correctly. Keys come straight from the wrapped bundle, and the
 * ResourceBundle getters reach the values through handleGetObject.
 */
package com.prirevik.greedforglory.terrain;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

class Utf8ResourceBundle extends ResourceBundle {
   PropertyResourceBundle bundle;

   Utf8ResourceBundle(PropertyResourceBundle bundle) {
      this.bundle = bundle;
   }

   @Override
   public Enumeration<String> getKeys() {
      return this.bundle.getKeys();
   }

   @Override
   protected Object handleGetObject(String key) {
      String result = null;
      // getString throws MissingResourceException for a key the wrapped bundle lacks, rather than
      // returning null.
      String value = this.bundle.getString(key);
      if(value != null) {
         try {
            // properties are read as ISO-8859-1; reinterpret the bytes as UTF-8
            result = new String(value.getBytes("ISO-8859-1"), "UTF-8");
         } catch (UnsupportedEncodingException e) {
            // result stays null
         }
      }

      return result;
   }
}
