/*
 * Base of every grunt message: it holds the message name, an optional format version and the
 * listeners waiting for responses to it. Sending goes through write, which picks the tagged or
 * marker format from the version and leaves the body to the subclass. Receiving happens in
 * subclass constructors, which call readFieldAction or one of its aliases before each field. The
 * version must be set before write is called, because a null version always produces the marker
 * format.
 */
package com.prirevik.grunt.core;

import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.net.client.MessageListener;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named message of the grunt wire formats. Subclasses read their own body in their stream
 * constructor and write it in {@link #writeFields} (marker format, first byte 43) and
 * {@link #writeTaggedFields} (tagged format, each field preceded by the int 42, which for the first
 * field doubles as the version header 42 0 0 0).
 */
public abstract class GruntMessage {
   private final String name;
   /**
    * Null until a setter is called; only V1 selects the tagged format in write.
    */
   private GruntVersion version;
   /**
    * Keyed by response class, so registering a second listener for the same class replaces the
    * first; LinkedHashMap keeps registration order for anyone iterating the map.
    */
   private final Map<Class<?>, MessageListener<?>> responseListeners = new LinkedHashMap<Class<?>, MessageListener<?>>();

   protected GruntMessage(String name) {
      this.name = name;
   }

   /**
    * The body that follows in the stream is read by the subclass constructor.
    */
   protected GruntMessage(String name, GruntInputStream in) {
      this.name = name;
   }

   /**
    * The name the message travels under, e.g. "GetLevel1".
    */
   public String getName() {
      return this.name;
   }

   public GruntVersion getVersion() {
      return this.version;
   }

   public void setVersion(GruntVersion version) {
      this.version = version;
   }

   /**
    * Asks that the response of the given type to this request go to the listener.
    */
   public <T> void addListener(Class<T> type, MessageListener<? super T> listener) {
      // All four registration spellings land here; the listener type is checked against T only at
      // compile time, since the map stores wildcards.
      this.responseListeners.put(type, listener);
   }

   /** The same as addListener, as the request callers spell it. */
   public <T> void registerHandler(Class<T> type, MessageListener<? super T> listener) {
      addListener(type, listener);
   }

   public <T> void registerListener(Class<T> type, MessageListener<? super T> listener) {
      addListener(type, listener);
   }

   public <T> void addResponseListener(Class<T> type, MessageListener<? super T> listener) {
      addListener(type, listener);
   }

   /**
    * Stops waiting for the response of the given type.
    */
   public void removeListener(Class<?> type) {
      this.responseListeners.remove(type);
   }

   /**
    * The listeners waiting for responses to this request, by response type.
    */
   public Map<Class<?>, MessageListener<?>> getResponseListeners() {
      // Returns the field itself, so changes made through the returned map also change this
      // message's listeners.
      return this.responseListeners;
   }

   /**
    * Writes the body (the name is written before it by the connection): the tagged format when the version is V1, else the byte 43 followed by the
    * fields in the marker format.
    */
   public void write(GruntOutputStream out) throws IOException {
      // Compared by identity; FormatVersion.V1, MessageVersion.V1 and ProtocolVersion.V1 hold this
      // same instance, so they pass too.
      if(this.version == GruntVersion.V1) {
         this.writeTaggedFields(out);
      } else {
         // The marker format's 43 is written here, once per body, before any field marker.
         out.write(43);
         this.writeFields(out);
      }
   }

   /**
    * Marker format: each field preceded by its marker byte.
    */
   public abstract void writeFields(GruntOutputStream out) throws IOException;

   /**
    * Tagged format: each field preceded by the int 42.
    */
   public abstract void writeTaggedFields(GruntOutputStream out) throws IOException;

   /**
    * Reads the marker byte of the next field: READ when it is the expected marker, RETURN when the
    * body ends or another byte stands there, so the remaining fields keep their defaults.
    */
   protected ReadAction readFieldAction(int marker, GruntInputStream in) throws IOException {
      // Checking available first stops at the end of the body or of the current nested block
      // without consuming a byte, since GruntInputStream.available is capped by the block end.
      if(in.available() == 0) {
         return ReadAction.RETURN;
      }
      // The byte is consumed either way: when it differs from the marker it is gone, so marker 2
      // against a stream byte 3 returns RETURN with the 3 already read, and the later fields keep
      // their defaults.
      return in.read() == marker ? ReadAction.READ : ReadAction.RETURN;
   }

   // Other spellings of readFieldAction and setVersion used by the message classes.

   protected final ReadAction readFieldState(int marker, GruntInputStream in) throws IOException {
      return this.readFieldAction(marker, in);
   }

   protected final ReadAction readFieldHeader(int marker, GruntInputStream in) throws IOException {
      return this.readFieldAction(marker, in);
   }

   protected final ReadAction readFieldStatus(int marker, GruntInputStream in) throws IOException {
      return this.readFieldAction(marker, in);
   }

   protected final ReadAction readFieldTag(int marker, GruntInputStream in) throws IOException {
      return this.readFieldAction(marker, in);
   }

   protected final ReadAction readAction(int marker, GruntInputStream in) throws IOException {
      return this.readFieldAction(marker, in);
   }

   protected final ReadAction readMarker(int marker, GruntInputStream in) throws IOException {
      return this.readFieldAction(marker, in);
   }

   protected final ReadAction nextFieldAction(int marker, GruntInputStream in) throws IOException {
      return this.readFieldAction(marker, in);
   }

   protected final ReadAction getReadMethod(int marker, GruntInputStream in) throws IOException {
      return this.readFieldAction(marker, in);
   }

   protected final ReadAction nextField(int marker, GruntInputStream in) throws IOException {
      return this.readFieldAction(marker, in);
   }

   protected final ReadAction checkField(int marker, GruntInputStream in) throws IOException {
      return this.readFieldAction(marker, in);
   }

   protected final ReadAction readTag(int marker, GruntInputStream in) throws IOException {
      return this.readFieldAction(marker, in);
   }

   protected final com.prirevik.grunt.messaging.WireType readFieldType(int marker, GruntInputStream in) throws IOException {
      // Maps by ordinal, so READ becomes WireType.values()[0] and RETURN becomes
      // WireType.values()[1]; reordering either enum changes the result.
      return com.prirevik.grunt.messaging.WireType.values()[this.readFieldAction(marker, in).ordinal()];
   }

   public void setReadVersion(GruntVersion version) {
      // All three version aliases call setVersion and so share the single version field.
      this.setVersion(version);
   }

   public void setFormatVersion(GruntVersion version) {
      this.setVersion(version);
   }

   public void applyVersion(GruntVersion version) {
      this.setVersion(version);
   }
}
