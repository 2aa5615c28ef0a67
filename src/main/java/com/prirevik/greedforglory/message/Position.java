/*
 * Decodes and encodes a two-float position (x, y). The constructor chooses between the marker
 * layout (readFields) and the tagged layout (readFieldsChecked) from the first body byte. Several
 * extra read and write entry points at the end all forward to the tagged layout. A caller that
 * uses any of them gets the same bytes as writeTaggedFields and readFieldsChecked.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message Position.
 * Fields missing from a short body keep the defaults set here.
 */
public class Position extends GruntMessage {
   /**
    * Both coordinates must be non-null before writing, because the writers call floatValue().
    */
   public Float x = 0.0f;
   public Float y = 0.0f;

   public Position() {
      super("Position1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public Position(GruntInputStream in) throws IOException {
      super("Position1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // A non-zero byte here stops the chain, and both coordinates stay 0.0.
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               // true reads x at once. Only y needs an int 42 in front of it.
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
         // 16 pairs with the byte that writeFields puts before each float. RETURN stops before y.
         // Any other action leaves x at 0.0 and goes on to try y.
         switch (readFieldAction(16, in)) {
         case READ:
            this.x = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.y = StreamUtils.readFloat(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // If y's tag is missing or is not 42, y keeps 0.0 while x keeps the value already read.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.x = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.y = StreamUtils.readFloat(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      StreamUtils.writeFloat(out, this.x.floatValue());
      out.write(16);
      StreamUtils.writeFloat(out, this.y.floatValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.x.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.y.floatValue());
   }

   /**
    * Produces the tagged layout: int 42, x, int 42, y.
    */
   public void writeLegacy(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   /**
    * Forwards to the tagged reader; tagRead has the same meaning there.
    */
   protected void readLegacyFields(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   protected void readFieldsWithTag(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   protected void readTaggedFields(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   /**
    * This overload forwards to the tagged reader, not to the single-argument readFields, which
    * reads the marker layout. Choosing the wrong one parses the bytes under the other layout.
    */
   protected void readFields(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   @Override
   public String toString() {
      // Floats are printed with Java's default Float formatting, for example 0.0 for a default
      // coordinate.
      return "Position [x=" + this.x + ", y=" + this.y + "]";
   }
}
