package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message EditKingdom.
 * Fields missing from a short body keep the defaults set here.
 */
public class EditKingdom extends GruntMessage {
   public Long description = 0L;
   public Long flag = 0L;
   public Long minGlory = 0L;
   public Long policy = 0L;

   public EditKingdom() {
      super("EditKingdom1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public EditKingdom(GruntInputStream in) throws IOException {
      super("EditKingdom1", in);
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
         switch (readFieldAction(16, in)) {
         case READ:
            this.description = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.flag = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.minGlory = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.policy = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.description = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.flag = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.minGlory = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.policy = StreamUtils.readLong(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      StreamUtils.writeLong(out, this.description.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.flag.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.minGlory.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.policy.longValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.description.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.flag.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.minGlory.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.policy.longValue());
   }

   @Override
   public String toString() {
      return "EditKingdom [description=" + this.description + ", flag=" + this.flag + ", minGlory=" + this.minGlory + ", policy=" + this.policy + "]";
   }
}
