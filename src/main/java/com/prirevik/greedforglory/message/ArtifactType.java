/*
 * Names the four artifact families, sent as ordinals 0 to 3. All four static accessors return one
 * array built once at class load and shared by every caller.
 */
package com.prirevik.greedforglory.message;

/**
 * The slot family of an artifact. Sent as its ordinal, so the order of the constants is part of the wire format.
 */
public enum ArtifactType {
   NONE,
   MITHRIL_SHOP,
   QUEST,
   WAR;

   private static final ArtifactType[] cachedValues = values();

   public static ArtifactType[] cachedValues() {
      return cachedValues;
   }

   public static ArtifactType[] getCachedValues() {
      return cachedValues;
   }

   public static ArtifactType[] getValues() {
      return cachedValues;
   }

   public static ArtifactType[] valuesArray() {
      return cachedValues;
   }
}
