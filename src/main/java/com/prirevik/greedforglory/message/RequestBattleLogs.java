/*
 * Carries a single long, userID, to and from a Grunt stream. The stream constructor reads one
 * marker byte and uses readFields for the tag-byte layout, or readFieldsPrefixed for the layout
 * with an int 42 before the value. writeFields and writeTaggedFields write those two layouts.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.Message;
import com.prirevik.grunt.core.ProtocolVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Boxed and unboxed by both writers, so it must be non-null when writing.
 */
public class RequestBattleLogs extends Message {
   public Long userID;

   public RequestBattleLogs() {
      super("RequestBattleLogs1");
      this.userID = Long.valueOf(0L);
   }

   /**
    * userID is set to zero before reading, so an empty body, or a 42 not followed by three zero
    * bytes, leaves it at zero; a marker other than 42 or 43 throws.
    */
   public RequestBattleLogs(GruntInputStream input) throws IOException {
      super("RequestBattleLogs1", input);
      this.userID = Long.valueOf(0L);
      if(input.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         // 43 introduces the tagged layout; 42 followed by three zero bytes introduces the prefixed layout
         int marker = input.read();
         if(marker == 42) {
            if(input.read() == 0 && input.read() == 0 && input.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               this.readFieldsPrefixed(input, true);
            }
         } else {
            if(marker != 43) {
               throw new RuntimeException("Incompatable grunt version \'" + marker + "\'");
            }

            this.readFields(input);
         }
      }

   }

   /**
    * With one field there is no RETURN case: any readFieldTag result other than READ leaves userID
    * at zero.
    */
   protected void readFields(GruntInputStream input) throws IOException {
      if(input.available() != 0) {
         switch(this.readFieldTag(16, input)) {
         case READ:
            this.userID = Long.valueOf(StreamUtils.readLong(input));
            break;
         default:
            break;
         }
      }

   }

   /**
    * When hasPrefix is true the long is read straight away, because the constructor has already
    * consumed the prefix.
    */
   protected void readFieldsPrefixed(GruntInputStream input, boolean hasPrefix) throws IOException {
      // When hasPrefix is false, one int is read and the long is taken only if that int is 42; any
      // other int is consumed and userID stays zero.
      if(hasPrefix || input.available() != 0 && StreamUtils.readInt(input) == 42) {
         this.userID = Long.valueOf(StreamUtils.readLong(input));
      }

   }

   /**
    * One tag byte 16 and then the long, matching readFields.
    */
   @Override
   public void writeFields(GruntOutputStream output) throws IOException {
      output.write(16);
      StreamUtils.writeLong(output, this.userID.longValue());
   }

   /**
    * Int 42 and then the long, matching readFieldsPrefixed.
    */
   @Override
   public void writeTaggedFields(GruntOutputStream output) throws IOException {
      StreamUtils.writeInt(output, 42);
      StreamUtils.writeLong(output, this.userID.longValue());
   }

   @Override
   public String toString() {
      String userPart = "userID=" + this.userID;
      return "RequestBattleLogs [" + userPart + "]";
   }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Forwards tagRead as hasPrefix.
        this.readFieldsPrefixed(in, tagRead);
    }

    public void writeTagged(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // Tag-byte layout, as writeFields.
        this.writeFields(out);
    }

    public void writePrefixed(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // Int-42-prefixed layout, as writeTaggedFields.
        this.writeTaggedFields(out);
    }
}
