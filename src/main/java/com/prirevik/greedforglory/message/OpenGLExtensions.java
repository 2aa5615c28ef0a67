/*
 * Reads and writes a list of OpenGL extension name strings and a renderer string. The constructor
 * chooses the marker layout (readFields) or the tagged layout (readFieldsChecked) from the first
 * body byte. Each reader fills extensions and then renderer, stopping early on a short body.
 * readCount bounds the list count before the list is sized, and the two writers emit the matching
 * layouts.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Message OpenGLExtensions.
 * Fields missing from a short body keep the defaults set here.
 */
public class OpenGLExtensions extends GruntMessage {
   public List<String> extensions = new ArrayList<String>();
   public String renderer = "";

   public OpenGLExtensions() {
      super("OpenGLExtensions1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public OpenGLExtensions(GruntInputStream in) throws IOException {
      super("OpenGLExtensions1", in);
      // An empty body gives V1, no extensions and an empty renderer string.
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // A nonzero byte after the 42 tag reads neither field and leaves setVersion uncalled.
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               readFieldsChecked(in, true);
            }
         } else {
            if (version != 43) {
               throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
            readFields(in);
         }
      }
   }

   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         // READ reads the list. RETURN stops with both fields at defaults. Any other result keeps
         // the default list and moves on to renderer.
         switch (readFieldAction(16, in)) {
         case READ:
            // The count and all strings share one nesting level, matching writeFields; individual
            // strings have no nesting of their own.
            in.enterNested();
            int v1 = readCount(in);
            // A new list replaces the default, so strings read here never mix with earlier
            // contents.
            this.extensions = new ArrayList<String>(v1);
            for (int v2 = 0; v2 < v1; ++v2) {
               String v3;
               v3 = StreamUtils.readString(in);
               this.extensions.add(v3);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.renderer = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // tagRead true comes only from the constructor, whose tag bytes stand before the list count,
      // so the count is read at once.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // In the tagged layout the count follows the marker directly, with no nesting.
         int v4 = readCount(in);
         this.extensions = new ArrayList<String>(v4);
         for (int v5 = 0; v5 < v4; ++v5) {
            String v6;
            v6 = StreamUtils.readString(in);
            this.extensions.add(v6);
         }
      // End of input or a non-42 int, which is already consumed, leaves renderer as the empty
      // string.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.renderer = StreamUtils.readString(in);
   }

   /**
    * Example: with 3 bytes left after the count, 4 or -2 throws IOException before any list is
    * built, so the capacity never exceeds the remaining byte count.
    */
   private static int readCount(GruntInputStream in) throws IOException {
      int count = StreamUtils.readInt(in);
      if (count < 0 || count > in.available()) {
         throw new IOException("Invalid element count: " + count);
      }
      return count;
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // Byte 16 goes before each field, in the order readFields expects.
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.extensions.size());
      // Strings are written in list order, so reading them back keeps that order.
      for (String v7 : this.extensions) {
         StreamUtils.writeString(out, v7);
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeString(out, this.renderer);
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // An int 42 goes before each field, the marker readFieldsChecked checks for.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.extensions.size());
      for (String v8 : this.extensions) {
         StreamUtils.writeString(out, v8);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.renderer);
   }

   @Override
   public String toString() {
      return "OpenGLExtensions [extensions=" + this.extensions + ", renderer=" + this.renderer + "]";
   }
}
