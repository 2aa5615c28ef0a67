/*
 * Carries two strings, referralData and deviceID, to and from a Grunt stream in either of two
 * layouts. The stream constructor reads a marker byte and chooses readFields for the tag-byte
 * layout, or readFieldsPrefixed for the layout with an int 42 before each field. writeFields and
 * writeTaggedFields write those layouts, always referralData first.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.Message;
import com.prirevik.grunt.core.ProtocolVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Both strings default to empty, and the writers hand them to StreamUtils.writeString as they are,
 * so neither should be null when writing.
 */
public class ReferralTracking extends Message {
   public String referralData;
   public String deviceID;

   public ReferralTracking() {
      super("ReferralTracking1");
      this.referralData = "";
      this.deviceID = "";
   }

   /**
    * An empty body, or a 42 not followed by three zero bytes, leaves both strings empty; a marker
    * other than 42 or 43 throws.
    */
   public ReferralTracking(GruntInputStream input) throws IOException {
      super("ReferralTracking1", input);
      this.referralData = "";
      this.deviceID = "";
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
    * A RETURN result on the first tag skips deviceID entirely. Any result other than READ or
    * RETURN leaves referralData empty and still tries deviceID.
    */
   protected void readFields(GruntInputStream input) throws IOException {
      if(input.available() != 0) {
         switch(this.readFieldTag(16, input)) {
         case READ:
            this.referralData = StreamUtils.readString(input);
            break;
         case RETURN:
            return;
         default:
            break;
         }
      }

      if(input.available() != 0) {
         // Last field, so only READ matters; every other result leaves deviceID empty.
         switch(this.readFieldTag(16, input)) {
         case READ:
            this.deviceID = StreamUtils.readString(input);
            break;
         default:
            break;
         }
      }

   }

   /**
    * With hasPrefix true, referralData is read at once. deviceID follows only if bytes remain and
    * the next int is 42, so a stream holding one prefixed string leaves deviceID empty.
    */
   protected void readFieldsPrefixed(GruntInputStream input, boolean hasPrefix) throws IOException {
      if(hasPrefix || input.available() != 0 && StreamUtils.readInt(input) == 42) {
         this.referralData = StreamUtils.readString(input);
         if(input.available() != 0 && StreamUtils.readInt(input) == 42) {
            this.deviceID = StreamUtils.readString(input);
         }
      }

   }

   /**
    * The tag byte 16 written before each string is the value readFields passes to readFieldTag.
    */
   @Override
   public void writeFields(GruntOutputStream output) throws IOException {
      output.write(16);
      StreamUtils.writeString(output, this.referralData);
      output.write(16);
      StreamUtils.writeString(output, this.deviceID);
   }

   /**
    * The int 42 before each string is what readFieldsPrefixed checks for; the order must stay
    * referralData then deviceID.
    */
   @Override
   public void writeTaggedFields(GruntOutputStream output) throws IOException {
      StreamUtils.writeInt(output, 42);
      StreamUtils.writeString(output, this.referralData);
      StreamUtils.writeInt(output, 42);
      StreamUtils.writeString(output, this.deviceID);
   }

   @Override
   public String toString() {
      // The label for referralData is spelled referalData in this output.
      String referralPart = "referalData=" + this.referralData;
      String devicePart = ", deviceID=" + this.deviceID;
      return "ReferralTracking [" + referralPart + devicePart + "]";
   }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Same effect as calling readFieldsPrefixed with tagRead as hasPrefix.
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
