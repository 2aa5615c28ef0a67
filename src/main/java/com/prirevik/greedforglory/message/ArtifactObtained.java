/*
 * Wraps a single ArtifactData and passes its encoding through in either body layout. The byte-16
 * layout nests the artifact between enterNested and exitNested. The int-42 layout writes one
 * marker and then lets the artifact write its own tagged fields.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message ArtifactObtained.
 * Fields missing from a short body keep the defaults set here.
 */
public class ArtifactObtained extends GruntMessage {
   public ArtifactData artifact = new ArtifactData();

   public ArtifactObtained() {
      super("ArtifactObtained1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public ArtifactObtained(GruntInputStream in) throws IOException {
      super("ArtifactObtained1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // Nonzero bytes here leave the default ArtifactData in place, with nothing read.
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
            in.enterNested();
            // A fresh ArtifactData replaces the default before reading, so fields missing from the
            // nested body take fresh defaults.
            this.artifact = new ArtifactData();
            this.artifact.readFields(in);
            in.exitNested();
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
         // Passing false makes the artifact check for its own leading int 42 rather than assume
         // that marker was already consumed.
         this.artifact = new ArtifactData();
         this.artifact.readFieldsChecked(in, false);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      // This nesting pair must match the one readFields opens and closes around the artifact.
      out.enterNested();
      this.artifact.writeFields(out);
      out.exitNested();
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      // One marker covers the whole artifact; ArtifactData marks its inner fields itself.
      this.artifact.writeTaggedFields(out);
   }

   @Override
   public String toString() {
      return "ArtifactObtained [artifact=" + this.artifact + "]";
   }
}
