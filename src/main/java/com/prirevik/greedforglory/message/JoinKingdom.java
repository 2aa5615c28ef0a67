/*
 * Holds a user id, a kingdom id and two boolean flags. Decoding picks one of two layouts from the
 * first body byte. writeFields puts the marker byte 16 before each value, and writeTaggedFields
 * puts the int 42 before each. The field order userId, accept, kingdomId, accepted is fixed in all
 * four methods, so a change to one field must be made in each of them.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message JoinKingdom.
 * Fields missing from a short body keep the defaults set here.
 */
public class JoinKingdom extends GruntMessage {
   /**
    * All four fields are boxed, and both writers unbox them, so none may be null when a message is
    * encoded.
    */
   public Long userId = 0L;
   public Boolean accept = false;
   public Long kingdomId = 0L;
   public Boolean accepted = false;

   public JoinKingdom() {
      super("JoinKingdom1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public JoinKingdom(GruntInputStream in) throws IOException {
      super("JoinKingdom1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               // tagRead is true because the constructor has already consumed four bytes in place
               // of the first 42 tag.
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

   /**
    * Reads the fields in declaration order. Each step runs only while bytes remain, and
    * readFieldAction is given the expected marker 16. RETURN stops reading and leaves later fields
    * at their defaults. Any other action that is not READ moves on to the next field without
    * assigning this one.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.userId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.accept = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.kingdomId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.accepted = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // Precedence is tagRead || (available && tag == 42), so a true tagRead reads no int. Without
      // it, the first tag is read here, and an empty stream or a tag other than 42 ends reading
      // with userId still 0.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.userId = StreamUtils.readLong(in);
      // Each later field needs its own 42 tag. A wrong tag has already been consumed when reading
      // stops.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.accept = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.accepted = StreamUtils.readBoolean(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // The order must match readFields: a marker 16, then the value, for each of the four fields.
      out.write(16);
      StreamUtils.writeLong(out, this.userId.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.accept.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.kingdomId.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.accepted.booleanValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.userId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.accept.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.kingdomId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.accepted.booleanValue());
   }

   @Override
   public String toString() {
      return "JoinKingdom [userId=" + this.userId + ", accept=" + this.accept + ", kingdomId=" + this.kingdomId + ", accepted=" + this.accepted + "]";
   }
}
