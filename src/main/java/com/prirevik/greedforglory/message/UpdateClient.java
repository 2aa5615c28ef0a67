/*
 * Carries three client-update fields, an update URL, a minimum version number and a text, in
 * either of two body layouts. The stream constructor picks the layout from the first byte. A 43
 * leads to readFields, where each field follows a 16 marker. A 42 followed by three zero bytes
 * leads to readFieldsChecked, where each field follows an int 42 tag. Both readers take the fields
 * in the same fixed order as the two writers and stop at the first missing or refused field, so
 * later fields keep their defaults.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message UpdateClient.
 * Fields missing from a short body keep the defaults set here.
 */
public class UpdateClient extends GruntMessage {
   public String updateUrl = "";
   /**
    * Boxed, so setting it to null makes both writers throw NullPointerException at intValue().
    */
   public Integer minVersion = 0;
   public String text = "";

   public UpdateClient() {
      super("UpdateClient1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public UpdateClient(GruntInputStream in) throws IOException {
      super("UpdateClient1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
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
         // Any action other than READ or RETURN leaves updateUrl at its default and goes on to the
         // next slot, because the switch has no other case.
         switch (readFieldAction(16, in)) {
         case READ:
            this.updateUrl = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.minVersion = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.text = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // With tagRead true the first tag check is skipped entirely. Otherwise an empty stream or a
      // tag other than 42 ends the read with every field at its default.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.updateUrl = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.minVersion = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.text = StreamUtils.readString(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // The field order here must match readFields, since the reader assigns values purely by
      // position: swapping two writes would load the URL into text.
      out.write(16);
      StreamUtils.writeString(out, this.updateUrl);
      out.write(16);
      StreamUtils.writeInt(out, this.minVersion.intValue());
      out.write(16);
      StreamUtils.writeString(out, this.text);
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.updateUrl);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.minVersion.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.text);
   }

   @Override
   public String toString() {
      return "UpdateClient [updateUrl=" + this.updateUrl + ", minVersion=" + this.minVersion + ", text=" + this.text + "]";
   }
}
