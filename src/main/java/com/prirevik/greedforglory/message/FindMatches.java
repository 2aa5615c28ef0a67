/*
 * Holds a list of match ids as longs. It reads or writes them in the marker layout (field 16, a
 * nested count, then the longs) or the tagged layout (int 42, count, longs). The stream
 * constructor chooses the reader from the first body byte. Each reader mirrors one writer, so the
 * element encoding in readFields/writeFields and in readFieldsChecked/writeTaggedFields must
 * change in pairs.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Message FindMatches.
 * Fields missing from a short body keep the defaults set here.
 */
public class FindMatches extends GruntMessage {
   /**
    * Boxed Longs; both writers unbox each one with longValue.
    */
   public List<Long> matchIds = new ArrayList<Long>();

   public FindMatches() {
      super("FindMatches1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public FindMatches(GruntInputStream in) throws IOException {
      super("FindMatches1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               // True because this constructor has already consumed the tag, so readFieldsChecked
               // goes straight to the count.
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
         // Only READ replaces matchIds; RETURN or an unnamed action keeps the default empty list.
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int w901 = readCount(in);
            // Unlike the object lists, this list is not presized; it grows as each long is added.
            this.matchIds = new ArrayList<Long>();
            for (int w902 = 0; w902 < w901; ++w902) {
               // Elements are plain longs with no nested level of their own, unlike lists of
               // message objects.
               this.matchIds.add(StreamUtils.readLong(in));
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // An int tag of 42 is required unless the caller already consumed the tag; otherwise the
      // list is left as it was.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int w904 = readCount(in);
         this.matchIds = new ArrayList<Long>();
         for (int w905 = 0; w905 < w904; ++w905) {
            this.matchIds.add(StreamUtils.readLong(in));
         }
   }

      private static int readCount(GruntInputStream in) throws IOException {
      int count = StreamUtils.readInt(in);
      // For example, with 16 bytes left a count of 17 throws here, before any long is read or the
      // list is replaced.
      if (count < 0 || count > in.available()) {
         throw new IOException("Invalid element count: " + count);
      }
      return count;
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.matchIds.size());
      // Longs go out in list order, so ids come back in the same order.
      for (Long w907 : this.matchIds) {
         StreamUtils.writeLong(out, w907.longValue());
      }
      out.exitNested();
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // No field number or nesting in this layout, only the tag, the count and the longs.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.matchIds.size());
      for (Long w908 : this.matchIds) {
         StreamUtils.writeLong(out, w908.longValue());
      }
   }

   @Override
   public String toString() {
      return "FindMatches [matchIds=" + this.matchIds + "]";
   }
}
