/*
 * Static encoders and decoders for the primitive values of the grunt formats, used by the grunt
 * streams and the message classes; they keep no state and read or write exactly the bytes of one
 * value. Every reader fails with EOFException when the stream ends mid-value.
 */
package com.prirevik.grunt.core.io;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Values of the grunt wire formats: int and long little-endian, float as its int bits, boolean as
 * one byte, String as its int byte length (-1 for null) followed by its UTF-8 bytes.
 */
public class StreamUtils {
   protected StreamUtils() {
   }

   private static int readByte(InputStream in) throws IOException {
      int b = in.read();
      if(b < 0) {
         throw new EOFException();
      }
      return b;
   }

   public static int readInt(InputStream in) throws IOException {
      int b0 = readByte(in);
      int b1 = readByte(in);
      int b2 = readByte(in);
      int b3 = readByte(in);
      // Bytes 42 0 0 0 give 42, and four 255 bytes give -1 because the top byte shifts into the
      // sign bit.
      return b0 | b1 << 8 | b2 << 16 | b3 << 24;
   }

   public static void writeInt(OutputStream out, int value) throws IOException {
      out.write(value & 255);
      out.write(value >>> 8 & 255);
      out.write(value >>> 16 & 255);
      out.write(value >>> 24 & 255);
   }

   public static long readLong(InputStream in) throws IOException {
      // The low half is masked to avoid sign extension: low int -1 with high int 0 gives
      // 4294967295, not -1.
      long low = (long)readInt(in) & 0xFFFFFFFFL;
      long high = (long)readInt(in);
      return high << 32 | low;
   }

   public static void writeLong(OutputStream out, long value) throws IOException {
      writeInt(out, (int)value);
      writeInt(out, (int)(value >>> 32));
   }

   public static float readFloat(InputStream in) throws IOException {
      return Float.intBitsToFloat(readInt(in));
   }

   public static void writeFloat(OutputStream out, float value) throws IOException {
      writeInt(out, Float.floatToIntBits(value));
   }

   public static boolean readBoolean(InputStream in) throws IOException {
      return readByte(in) != 0;
   }

   public static void writeBoolean(OutputStream out, boolean value) throws IOException {
      out.write(value ? 1 : 0);
   }

   public static String readString(InputStream in) throws IOException {
      int length = readInt(in);
      if(length < 0) {
         return null;
      }
      // The buffer starts at no more than 8192 bytes and doubles only as bytes arrive, so a large
      // declared length on a short stream ends in EOFException without allocating it all; length
      // 20000 grows 8192 to 16384 to 20000.
      byte[] bytes = new byte[Math.min(length, 8192)];
      int read = 0;
      while(read < length) {
         if(read == bytes.length) {
            bytes = Arrays.copyOf(bytes, (int)Math.min((long)length, (long)bytes.length * 2L));
         }
         int n = in.read(bytes, read, bytes.length - read);
         if(n < 0) {
            throw new EOFException();
         }
         read += n;
      }
      // Decoding waits until every byte is in, so a multi-byte character split across reads is
      // still whole.
      return new String(bytes, StandardCharsets.UTF_8);
   }

   /**
    * Reads a whole string and gives at most its first maxLength characters.
    */
   public static String readString(InputStream in, int maxLength) throws IOException {
      String value = readString(in);
      // The full string is read first so the stream stays on the next value; the cut counts UTF-16
      // chars, not bytes.
      return value != null && value.length() > maxLength ? value.substring(0, maxLength) : value;
   }

   public static void writeString(OutputStream out, String value) throws IOException {
      if(value == null) {
         writeInt(out, -1);
      } else {
         byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
         // The prefix is the UTF-8 byte count, not the character count, so readString reads back
         // exactly these bytes.
         writeInt(out, bytes.length);
         out.write(bytes);
      }
   }

   /**
    * The overload is picked by static type, so write(out, 5) emits four bytes, unlike
    * OutputStream.write(int), which emits one.
    */
   public static void write(OutputStream out, int value) throws IOException {
      writeInt(out, value);
   }

   public static void write(OutputStream out, long value) throws IOException {
      writeLong(out, value);
   }

   public static void write(OutputStream out, float value) throws IOException {
      writeFloat(out, value);
   }

   public static void write(OutputStream out, boolean value) throws IOException {
      writeBoolean(out, value);
   }

   public static void write(OutputStream out, String value) throws IOException {
      writeString(out, value);
   }
}
