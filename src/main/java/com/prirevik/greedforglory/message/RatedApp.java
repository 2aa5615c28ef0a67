/*
 * A message with no fields, whose stream constructor still checks the first byte. Any value other
 * than 42 or 43 throws RuntimeException, so only the version byte carries meaning. All readers and
 * writers are empty, so encoding adds no field bytes.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message RatedApp.
 * Fields missing from a short body keep the defaults set here.
 */
public class RatedApp extends GruntMessage {

   public RatedApp() {
      super("RatedApp1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public RatedApp(GruntInputStream in) throws IOException {
      super("RatedApp1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         // Any bytes after a 43, or after a 42 and three zero bytes, are left unread here, because
         // both field readers do nothing.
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
   }

   /**
    * Empty like readFields, so tagRead has no effect.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
   }

   @Override
   public String toString() {
      return "RatedApp []";
   }
}
