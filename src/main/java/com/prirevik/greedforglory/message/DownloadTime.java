/*
 * Holds ten values about one download: three strings, a byte count, a success flag, a duration,
 * three more strings and a size. The stream constructor picks readFields, where byte 16 and
 * readFieldAction gate each field, or readFieldsChecked, where an int 42 precedes each field.
 * writeFields and writeTaggedFields emit the ten fields in one fixed order, so a field is known on
 * the wire by its position, not its name. A body that stops early keeps the remaining defaults:
 * empty strings, zero longs and false.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message DownloadTime.
 * Fields missing from a short body keep the defaults set here.
 */
public class DownloadTime extends GruntMessage {
   public String deviceName = "";
   public String connectionType = "";
   public String fileType = "";
   public Long bytes = 0L;
   public Boolean success = false;
   public Long duration = 0L;
   public String storageType = "";
   public String storagePath = "";
   public String downloadType = "";
   public Long size = 0L;

   public DownloadTime() {
      super("DownloadTime1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public DownloadTime(GruntInputStream in) throws IOException {
      super("DownloadTime1", in);
      // An empty body gives V1 with all ten defaults.
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // Only 42 followed by three zero bytes enters the tagged reader; 43 takes the marker
            // path below.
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
      // Fields come strictly in write order; a RETURN at the fourth check sets the three strings
      // and leaves bytes through size at their defaults.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.deviceName = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.connectionType = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.fileType = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      // bytes and size are both longs and are told apart only by position, fourth versus tenth.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.bytes = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // Read at the fifth position, pairing with writeBoolean at the same place in
            // writeFields.
            this.success = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.duration = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.storageType = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.storagePath = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.downloadType = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      // This is the last field; readFields returns after it, leaving any further bytes in the
      // stream unread.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.size = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // tagRead true means the constructor's header already stood in for the first 42, so
      // deviceName is read at once.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.deviceName = StreamUtils.readString(in);
      // From here each field needs its own int 42; an ended stream or any other int stops decoding
      // with later fields at their defaults.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.connectionType = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.fileType = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.bytes = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.success = StreamUtils.readBoolean(in);
      // For example, a tagged body that ends after duration leaves storageType, storagePath and
      // downloadType empty and size at 0.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.duration = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.storageType = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.storagePath = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.downloadType = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.size = StreamUtils.readLong(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // Each byte 16 lines up with the readFieldAction(16, in) check for the same field when the
      // message is read back.
      out.write(16);
      StreamUtils.writeString(out, this.deviceName);
      out.write(16);
      StreamUtils.writeString(out, this.connectionType);
      out.write(16);
      StreamUtils.writeString(out, this.fileType);
      out.write(16);
      // The boxed fields are unboxed here, so a null bytes, success, duration or size makes this
      // throw NullPointerException.
      StreamUtils.writeLong(out, this.bytes.longValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.success.booleanValue());
      out.write(16);
      StreamUtils.writeLong(out, this.duration.longValue());
      out.write(16);
      StreamUtils.writeString(out, this.storageType);
      out.write(16);
      StreamUtils.writeString(out, this.storagePath);
      out.write(16);
      StreamUtils.writeString(out, this.downloadType);
      out.write(16);
      StreamUtils.writeLong(out, this.size.longValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // Unlike writeFields, every field, deviceName included, starts with an int 42 instead of a
      // single byte.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.deviceName);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.connectionType);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.fileType);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.bytes.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.success.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.duration.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.storageType);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.storagePath);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.downloadType);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.size.longValue());
   }

   @Override
   public String toString() {
      // Values are joined as they are, with no quoting of the strings.
      return "DownloadTime [deviceName=" + this.deviceName + ", connectionType=" + this.connectionType + ", fileType=" + this.fileType + ", bytes=" + this.bytes + ", success=" + this.success + ", duration=" + this.duration + ", storageType=" + this.storageType + ", storagePath=" + this.storagePath + ", downloadType=" + this.downloadType + ", size=" + this.size + "]";
   }
}
