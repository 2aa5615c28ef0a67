/*
 * Holds one Long, kingdomID, and converts it to and from a byte stream. The stream constructor
 * sets V1 and keeps the default 0 on an empty body. It sends a leading 42 plus three zero bytes to
 * readKingdomID and a leading 43 to the tag-checked readFields. writeTaggedFields writes the int
 * 42 and the long that readKingdomID reads. writeFields writes the tag byte 16 and the long that
 * readFields reads.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.protocol.FieldReadResult;
import com.prirevik.grunt.core.ReadAction;
import com.prirevik.grunt.protocol.GruntMessage;
import com.prirevik.grunt.protocol.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.protocol.io.GruntStreamUtil;
import java.io.IOException;

public class ListKingdomMembers extends GruntMessage {
   /**
    * Defaults to 0 and keeps that value when no field is read. It must be non-null before writing,
    * because both writers call longValue().
    */
   public Long kingdomID = Long.valueOf(0L);

   public ListKingdomMembers() {
      super("ListKingdomMembers1");
   }

   public ListKingdomMembers(GruntInputStream stream) throws IOException {
      super("ListKingdomMembers1", stream);
      if(stream.available() == 0) {
         this.setVersion(GruntVersion.V1);
      } else {
         // 42: fields in fixed order, 43: tagged fields
         int token = stream.read();
         switch(token) {
         case 42:
            // A nonzero byte among these three stops the check there, leaving kingdomID unread and
            // the version unset.
            if(stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
               this.setVersion(GruntVersion.V1);
               this.readKingdomID(stream, true);
            }
            break;
         case 43:
            this.readFields(stream);
            break;
         default:
            throw new RuntimeException("Incompatable grunt version \'" + token + "\'");
         }

      }
   }

   protected void readFields(GruntInputStream stream) throws IOException {
      if(stream.available() != 0) {
         // Only a READ result assigns kingdomID. RETURN and any other result leave it as it was.
         ReadAction rrs = this.readTag(16, stream);
         switch(rrs) {
         case READ:
            this.kingdomID = GruntStreamUtil.readLong(stream);
         case RETURN:
         default:
         }
      }
   }

   protected void readKingdomID(GruntInputStream stream, boolean hasHeader) throws IOException {
      // With hasHeader false, an int equal to 42 must come first. It is consumed even on a
      // mismatch, and kingdomID is then left unchanged.
      if(hasHeader || stream.available() != 0 && GruntStreamUtil.readInt(stream) == 42) {
         this.kingdomID = GruntStreamUtil.readLong(stream);
      }

   }

   @Override
   public void writeFields(GruntOutputStream stream) throws IOException {
      // The tag byte 16 precedes the long, matching readTag(16, ...) in readFields.
      stream.write(16);
      GruntStreamUtil.writeLong(stream, this.kingdomID.longValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream stream) throws IOException {
      GruntStreamUtil.writeInt(stream, 42);
      GruntStreamUtil.writeLong(stream, this.kingdomID.longValue());
   }

   @Override
   public String toString() {
      String theString = "";
      // A default instance prints as ListKingdomMembers [kingdomID=0].
      theString = theString + "kingdomID=" + this.kingdomID;
      return "ListKingdomMembers [" + theString + "]";
   }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Passes tagRead as hasHeader, so true means the 42 marker was already consumed.
        this.readKingdomID(in, tagRead);
    }

    public void writeFieldsWithHeader(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}
