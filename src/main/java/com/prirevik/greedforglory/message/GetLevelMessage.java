/*
 * Carries a single nameKey string and reads or writes it in either the tagged grunt layout or the
 * older layout that opens with 42 and three zero bytes. The stream constructor picks the reader
 * from the first byte, and each writer produces what one reader expects.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.MessageVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

public class GetLevelMessage extends GruntMessage {
   public String nameKey;

   public GetLevelMessage() {
      super("GetLevel1");
      this.nameKey = "";
   }

   public GetLevelMessage(GruntInputStream conn) throws IOException {
      super("GetLevel1", conn);
      // Set before parsing so that a stream carrying no nameKey leaves it empty rather than null.
      this.nameKey = "";
      if(conn.available() == 0) {
         this.setVersion(MessageVersion.V1);
      } else {
         int firstByte;
         if((firstByte = conn.read()) == 42) {
            // If the three bytes after 42 are not all zero, no version is set and nameKey stays
            // empty.
            if(conn.read() == 0 && conn.read() == 0 && conn.read() == 0) {
               this.setVersion(MessageVersion.V1);
               this.readLegacyBody(conn, true);
            }
         } else {
            if(firstByte != 43) {
               // Only 43 leads on to the tagged reader; any other byte throws an unchecked
               // exception.
               throw new RuntimeException("Incompatable grunt version \'" + firstByte + "\'");
            }

            this.readBody(conn);
         }
      }

   }

   protected void readBody(GruntInputStream conn) throws IOException {
      if(conn.available() != 0) {
         // RETURN, or any result other than READ, leaves nameKey as the empty string.
         switch(this.readFieldTag(16, conn)) {
         case READ:
            this.nameKey = GruntIO.readString(conn);
            break;
         case RETURN:
            return;
         }
      }

   }

   protected void readLegacyBody(GruntInputStream conn, boolean verifyType) throws IOException {
      // With verifyType false, an int is read first and must be 42. A mismatched int is still
      // consumed, and nameKey is not read.
      if(verifyType || conn.available() != 0 && GruntIO.readInt(conn) == 42) {
         this.nameKey = GruntIO.readString(conn);
      }
   }

   public void writeFields(GruntOutputStream conn) throws IOException {
      // Tag 16 precedes the value so that readBody's readFieldTag check yields READ.
      conn.write(16);
      GruntIO.writeString(conn, this.nameKey);
   }

   public void writeTaggedFields(GruntOutputStream conn) throws IOException {
      // The int 42 matches the tag readLegacyBody reads when verifyType is false.
      GruntIO.writeInt(conn, 42);
      GruntIO.writeString(conn, this.nameKey);
   }

   public String toString() {
      String prefix = "GetLevel [";
      String data = "";
      // For a nameKey of "castle" this yields "GetLevel [nameKey=castle]".
      String dataStrings = data + "nameKey=" + this.nameKey;
      return prefix + dataStrings + "]";
   }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        this.readLegacyBody(in, tagRead);
    }

    protected void readFields(com.prirevik.grunt.core.io.GruntInputStream in) throws java.io.IOException {
        this.readBody(in);
    }

    public void writeBody(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeFields(out);
    }

    public void writeLegacyBody(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}
