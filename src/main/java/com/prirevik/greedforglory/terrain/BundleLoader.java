/*
 * Loads a ResourceBundle for a base name and locale. When the result is a PropertyResourceBundle
 * and BuildingFlags.isActivated() returns false, it is wrapped in Utf8ResourceBundle so its values
 * decode as UTF-8; any other bundle comes back unchanged.
 */
package com.prirevik.greedforglory.terrain;

import com.prirevik.greedforglory.game.actions.BuildingFlags;

import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public abstract class BundleLoader {
   public static final ResourceBundle loadBundle(String baseUri, Locale locale) {
      // ResourceBundle.getBundle throws MissingResourceException when no bundle matches, so that
      // failure reaches the caller.
      ResourceBundle result = ResourceBundle.getBundle(baseUri, locale);
      return toUtf8Bundle(result);
   }

   private static ResourceBundle toUtf8Bundle(ResourceBundle toConvert) {
      ResourceBundle result = toConvert;
      if(toConvert instanceof PropertyResourceBundle && !BuildingFlags.isActivated()) {
         result = new Utf8ResourceBundle((PropertyResourceBundle)toConvert);
      }

      return result;
   }
}
