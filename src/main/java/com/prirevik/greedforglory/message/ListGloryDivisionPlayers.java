/*
 * Holds one Boolean, isTopDivision, and converts it to and from a byte stream. The stream
 * constructor sets V1 and keeps the default false on an empty body. It sends a leading 42 plus
 * three zero bytes to readIsTopDivision and a leading 43 to the tag-checked readFields.
 * writeTaggedFields produces the int 42 and boolean that readIsTopDivision reads. writeFields
 * produces the tag byte 16 and boolean that readFields reads.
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

public class ListGloryDivisionPlayers extends GruntMessage {
   /**
    * Defaults to false and stays false when the body is empty or a reader skips the field. It must
    * be non-null before writing, because both writers unbox it.
    */
   public Boolean isTopDivision = Boolean.valueOf(false);

   public ListGloryDivisionPlayers() {
      super("ListGloryDivisionPlayers1");
   }

   public ListGloryDivisionPlayers(GruntInputStream stream) throws IOException {
      super("ListGloryDivisionPlayers1", stream);
      if(stream.available() == 0) {
         this.setVersion(GruntVersion.V1);
      } else {
         // 42: fields in fixed order, 43: tagged fields
         int token = stream.read();
         switch(token) {
         case 42:
            // A nonzero byte among these three stops the check there, and then the field is not
            // read and the version is not set.
            if(stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
               this.setVersion(GruntVersion.V1);
               this.readIsTopDivision(stream, true);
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
         // Only a READ result assigns the field. RETURN and any other result leave it at its
         // current value.
         ReadAction rrs = this.readTag(16, stream);
         switch(rrs) {
         case READ:
            this.isTopDivision = GruntStreamUtil.readBoolean(stream);
         case RETURN:
         default:
         }
      }
   }

   protected void readIsTopDivision(GruntInputStream stream, boolean hasHeader) throws IOException {
      // Without a header, the int read here must be 42. It is consumed either way, and a mismatch
      // leaves isTopDivision unchanged.
      if(hasHeader || stream.available() != 0 && GruntStreamUtil.readInt(stream) == 42) {
         this.isTopDivision = GruntStreamUtil.readBoolean(stream);
      }

   }

   @Override
   public void writeFields(GruntOutputStream stream) throws IOException {
      // The tag byte 16 is what readFields checks through readTag(16, ...) before reading the
      // boolean.
      stream.write(16);
      GruntStreamUtil.writeBoolean(stream, this.isTopDivision.booleanValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream stream) throws IOException {
      GruntStreamUtil.writeInt(stream, 42);
      GruntStreamUtil.writeBoolean(stream, this.isTopDivision.booleanValue());
   }

   @Override
   public String toString() {
      String theString = "";
      // A default instance prints as ListGloryDivisionPlayers [isTopDivision=false].
      theString = theString + "isTopDivision=" + this.isTopDivision;
      return "ListGloryDivisionPlayers [" + theString + "]";
   }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Passes tagRead as hasHeader, so true means the 42 marker was already read.
        this.readIsTopDivision(in, tagRead);
    }

    public void writeFieldsWithHeader(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}
