/*
 * Holds a list of friend ID strings and converts it to and from a byte stream in one of two
 * layouts. The stream constructor chooses the layout from the first byte. A 42 followed by three
 * zero bytes goes to readFriendIDs, 43 goes to the tag-checked readFields, and an empty body
 * leaves the list empty. writeTaggedFields emits an int 42 followed by the count and strings that
 * readFriendIDs consumes. writeFields emits the tag byte 16 that readFields checks through
 * readTag. readFieldsChecked and writeFieldsWithHeader forward to the 42-layout pair.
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListFacebookFriends extends GruntMessage {
   /**
    * Starts empty. Either reader replaces the whole list whenever it reads a count, so a decoded
    * message holds only the IDs from its own stream.
    */
   public List<String> friendIDs = new ArrayList<String>(0);

   public ListFacebookFriends() {
      super("ListFacebookFriends1");
   }

   public ListFacebookFriends(GruntInputStream stream) throws IOException {
      super("ListFacebookFriends1", stream);
      // With no bytes after the header there is no body: the version becomes V1 and friendIDs
      // stays empty.
      if(stream.available() == 0) {
         this.setVersion(GruntVersion.V1);
      } else {
         // 42: fields in fixed order, 43: tagged fields
         int token = stream.read();
         switch(token) {
         case 42:
            // The three reads short-circuit. A nonzero byte stops the reading at that byte, and
            // then no field is read and the version is not set.
            if(stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
               this.setVersion(GruntVersion.V1);
               this.readFriendIDs(stream, true);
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
         // Only a READ result reads the count and strings. RETURN and any other result fall
         // through to the empty cases and leave friendIDs as it was.
         ReadAction rrs = this.readTag(16, stream);
         switch(rrs) {
         case READ:
            int len1 = checkLength(GruntStreamUtil.readInt(stream), stream);
            this.friendIDs = new ArrayList(len1);

            for(int i1 = 0; i1 < len1; ++i1) {
               String friendID = GruntStreamUtil.readString(stream);
               this.friendIDs.add(friendID);
            }
         case RETURN:
         default:
         }
      }
   }

   protected void readFriendIDs(GruntInputStream stream, boolean hasHeader) throws IOException {
      // With hasHeader true, the caller has already consumed the marker. Otherwise an int is read
      // and must equal 42; that int is consumed even when it does not match, and the list is then
      // left unchanged.
      if(hasHeader || stream.available() != 0 && GruntStreamUtil.readInt(stream) == 42) {
         int len1 = checkLength(GruntStreamUtil.readInt(stream), stream);
         this.friendIDs = new ArrayList(len1);

         for(int i2 = 0; i2 < len1; ++i2) {
            String friendID = GruntStreamUtil.readString(stream);
            this.friendIDs.add(friendID);
         }
      }

   }

   /**
    * Bounds a count by the bytes still available before the ArrayList is sized. For example, a
    * count of 10 with 4 bytes left throws IOException, and so does -1.
    */
   private static int checkLength(int len, GruntInputStream stream) throws IOException {
      if(len < 0 || len > stream.available()) {
         throw new IOException("Invalid list length " + len);
      }
      return len;
   }

   @Override
   public void writeFields(GruntOutputStream stream) throws IOException {
      // The order is tag byte 16, then the count, then each string, exactly as readFields expects
      // after readTag(16, ...).
      stream.write(16);
      GruntStreamUtil.writeInt(stream, this.friendIDs.size());
      Iterator iterator = this.friendIDs.iterator();

      while(iterator.hasNext()) {
         String friendID = (String)iterator.next();
         GruntStreamUtil.writeString(stream, friendID);
      }

   }

   @Override
   public void writeTaggedFields(GruntOutputStream stream) throws IOException {
      // This int 42 is the marker that readFriendIDs checks when hasHeader is false. No tag byte
      // precedes the count in this layout.
      GruntStreamUtil.writeInt(stream, 42);
      GruntStreamUtil.writeInt(stream, this.friendIDs.size());
      Iterator iterator = this.friendIDs.iterator();

      while(iterator.hasNext()) {
         String friendID = (String)iterator.next();
         GruntStreamUtil.writeString(stream, friendID);
      }

   }

   @Override
   public String toString() {
      // For example, IDs "a" and "b" print as ListFacebookFriends [friendIDs=[a, b]].
      String theString = "";
      theString = theString + "friendIDs=" + this.friendIDs;
      return "ListFacebookFriends [" + theString + "]";
   }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Passes tagRead as hasHeader, so true means the 42 marker has already been read.
        this.readFriendIDs(in, tagRead);
    }

    public void writeFieldsWithHeader(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}
