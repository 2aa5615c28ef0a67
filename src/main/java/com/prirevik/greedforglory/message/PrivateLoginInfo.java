/*
 * Decodes and encodes a login record of four strings and one long in two byte layouts. The stream
 * constructor reads the first byte and hands the rest either to readFields, the marker layout, or
 * to readFieldsChecked, the tagged layout. writeFields and writeTaggedFields mirror those readers,
 * so field order in each reader must match its writer. Decoding stops at the first field the body
 * lacks, and every later field keeps its declared default.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message PrivateLoginInfo.
 * Fields missing from a short body keep the defaults set here.
 */
public class PrivateLoginInfo extends GruntMessage {
   /**
    * The defaults are empty strings rather than null, so a body that ends early still leaves
    * values that toString and both writers can use.
    */
   public String deviceId = "";
   public String platform = "";
   public String playerId = "";
   /**
    * Both writers unbox this field, so setting it to null makes writeFields and writeTaggedFields
    * throw NullPointerException.
    */
   public Long socialUserId = 0L;
   public String alternateAccountId = "";

   public PrivateLoginInfo() {
      super("PrivateUserInfo1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public PrivateLoginInfo(GruntInputStream in) throws IOException {
      super("PrivateUserInfo1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // After the 42, three zero bytes must follow. readFieldsChecked is then called with
            // tagRead true, so it reads deviceId without first checking for a tag.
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

   /**
    * Each field is guarded by a remaining-bytes check and by readFieldAction with marker 16. READ
    * consumes the value and RETURN ends decoding. Any other result leaves that field untouched and
    * moves on to the next one. Example: a body holding only deviceId and platform leaves playerId
    * "", socialUserId 0 and alternateAccountId "".
    */
   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.deviceId = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.platform = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.playerId = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.socialUserId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.alternateAccountId = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   /**
    * Every value must be preceded by an int 42. An end of stream or any other int stops decoding,
    * and that int has already been consumed by then. tagRead true skips only the check before
    * deviceId.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.deviceId = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.platform = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.playerId = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.socialUserId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.alternateAccountId = StreamUtils.readString(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // Marker byte 16 goes before every value, because readFields passes 16 to readFieldAction
      // for every field.
      out.write(16);
      StreamUtils.writeString(out, this.deviceId);
      out.write(16);
      StreamUtils.writeString(out, this.platform);
      out.write(16);
      StreamUtils.writeString(out, this.playerId);
      out.write(16);
      StreamUtils.writeLong(out, this.socialUserId.longValue());
      out.write(16);
      StreamUtils.writeString(out, this.alternateAccountId);
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.deviceId);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.platform);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.playerId);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.socialUserId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.alternateAccountId);
   }

   /**
    * writeLegacyBody, readFrom and readLegacyBody are aliases of the tagged writer and reader,
    * with unchanged arguments.
    */
   public void writeLegacyBody(GruntOutputStream out) throws IOException {
      writeTaggedFields(out);
   }

   protected void readFrom(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   protected void readLegacyBody(GruntInputStream in, boolean tagRead) throws IOException {
      readFieldsChecked(in, tagRead);
   }

   @Override
   public String toString() {
      return "PrivateLoginInfo [deviceId=" + this.deviceId + ", platform=" + this.platform + ", playerId=" + this.playerId + ", socialUserId=" + this.socialUserId + ", alternateAccountId=" + this.alternateAccountId + "]";
   }
}
