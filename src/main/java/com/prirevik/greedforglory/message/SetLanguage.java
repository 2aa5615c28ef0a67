/*
 * Carries one language code string and moves it to and from a stream in one of two layouts, chosen
 * by the first body byte. writeFields puts a 16 marker before the code, and readFields passes that
 * marker to readFieldAction. writeTaggedFields puts an int 42 tag before it, and readFieldsChecked
 * checks for that tag. In both layouts the code is read with StreamUtils.readString.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message SetLanguage.
 * Fields missing from a short body keep the defaults set here.
 */
public class SetLanguage extends GruntMessage {
   /**
    * Stays at this initial value whenever the body ends before the field or the reader returns
    * early.
    */
   public String code = "";

   public SetLanguage() {
      super("SetLanguage1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public SetLanguage(GruntInputStream in) throws IOException {
      super("SetLanguage1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // Any non-zero byte among these three stops the check. The code then keeps its initial
            // value, and this constructor sets no version.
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
         // Only READ assigns code. RETURN, or an action this switch does not list, leaves code
         // unchanged.
         switch (readFieldAction(16, in)) {
         case READ:
            this.code = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // With tagRead false, an int is read here and must equal 42. That int is consumed even when
      // it does not match, and the method then returns without reading code.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.code = StreamUtils.readString(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // Byte 16 is the marker that readFields hands to readFieldAction before it decides whether
      // to read the string.
      out.write(16);
      StreamUtils.writeString(out, this.code);
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.code);
   }

   @Override
   public String toString() {
      return "SetLanguage [code=" + this.code + "]";
   }
}
