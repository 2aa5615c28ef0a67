/*
 * Carries an artifact family and an artifact id, read and written in that order in either body
 * layout. The reading constructor picks readFields for the byte-16 layout or readFieldsChecked for
 * the int-42 layout. A body that ends after the type leaves artifactId at 0.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message ArtifactAcquireMessage.
 * Fields missing from a short body keep the defaults set here.
 */
public class ArtifactAcquireMessage extends GruntMessage {
   /**
    * Travels as an ordinal of ArtifactType's four constants, 0 to 3.
    */
   public ArtifactType type = ArtifactType.NONE;
   public Long artifactId = 0L;

   public ArtifactAcquireMessage() {
      super("EquipArtifact1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public ArtifactAcquireMessage(GruntInputStream in) throws IOException {
      super("EquipArtifact1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // A 42 followed by any nonzero byte leaves type as NONE and artifactId as 0, without
            // an error.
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
            int w951 = StreamUtils.readInt(in);
            // values() builds a new array on each call, and it is called twice here; ordinals
            // outside 0 to 3, such as 4, map to NONE.
            this.type = w951 >= 0 && w951 < ArtifactType.values().length ? ArtifactType.values()[w951] : ArtifactType.NONE;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.artifactId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // Unless tagRead says the marker is already consumed, an int is read, and it must equal 42
      // for the type to be parsed.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int w952 = StreamUtils.readInt(in);
         this.type = w952 >= 0 && w952 < ArtifactType.values().length ? ArtifactType.values()[w952] : ArtifactType.NONE;
      // The id needs its own int 42; a different int is consumed and the id stays 0.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.artifactId = StreamUtils.readLong(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      StreamUtils.writeInt(out, this.type.ordinal());
      out.write(16);
      // artifactId is unboxed here, so it must not be null when the message is written.
      StreamUtils.writeLong(out, this.artifactId.longValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.type.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.artifactId.longValue());
   }

   @Override
   public String toString() {
      return "ArtifactAcquireMessage [type=" + this.type + ", artifactId=" + this.artifactId + "]";
   }
}
