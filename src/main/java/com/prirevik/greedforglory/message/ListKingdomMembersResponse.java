/*
 * Answers a request for a kingdom's members with the kingdom's own KingdomInfo and a list of
 * KingdomInfo2 entries. Both are read and written in the marker or tagged format, chosen by the
 * constructor from the first body byte. info always comes first and members second, in every
 * reader and writer. If the body ends after info, members stays an empty list.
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
 * Message ListKingdomMembersResponse.
 * Fields missing from a short body keep the defaults set here.
 */
public class ListKingdomMembersResponse extends GruntMessage {
   /**
    * Both fields start non-null, because the writers call info.writeFields and members.size()
    * directly.
    */
   public KingdomInfo info = new KingdomInfo();
   public List<KingdomInfo2> members = new ArrayList<KingdomInfo2>();

   public ListKingdomMembersResponse() {
      super("ListKingdomMembersResponse1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public ListKingdomMembersResponse(GruntInputStream in) throws IOException {
      super("ListKingdomMembersResponse1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // All three bytes must be zero for the tagged reader to run; tagRead true means info
            // is read without a preceding marker.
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

   /**
    * The fields are read in order info, then members. Reading stops when bytes run out or
    * readFieldAction returns RETURN, and later fields keep their values.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // info is read inside its own nested scope, matching writeFields; the new KingdomInfo
            // replaces the default.
            in.enterNested();
            this.info = new KingdomInfo();
            this.info.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            // The count is read inside the list's outer scope and checked by readCount before the
            // list is sized.
            int v1 = readCount(in);
            this.members = new ArrayList<KingdomInfo2>(v1);
            for (int v2 = 0; v2 < v1; ++v2) {
               KingdomInfo2 v3;
               in.enterNested();
               v3 = new KingdomInfo2();
               v3.readFields(in);
               in.exitNested();
               this.members.add(v3);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
   }

   /**
    * The members list needs its own int 42 after info. Any other value, or an empty stream,
    * returns with members unchanged.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.info = new KingdomInfo();
         // Passing false makes KingdomInfo check its own leading int 42.
         this.info.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v4 = readCount(in);
         this.members = new ArrayList<KingdomInfo2>(v4);
         for (int v5 = 0; v5 < v4; ++v5) {
            KingdomInfo2 v6;
            v6 = new KingdomInfo2();
            v6.readFieldsChecked(in, false);
            this.members.add(v6);
         }
   }

   /**
    * Accepts only 0 <= count <= in.available(), so with 20 bytes left a count of 21 throws
    * IOException before the ArrayList is created.
    */
   private static int readCount(GruntInputStream in) throws IOException {
      int count = StreamUtils.readInt(in);
      if (count < 0 || count > in.available()) {
         throw new IOException("Invalid element count: " + count);
      }
      return count;
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // The write order, and each enterNested/exitNested pair, must line up with readFields.
      out.write(16);
      out.enterNested();
      this.info.writeFields(out);
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.members.size());
      for (KingdomInfo2 v7 : this.members) {
         out.enterNested();
         v7.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // Every field, including the first, is preceded by int 42; nested values add their own
      // markers through writeTaggedFields.
      StreamUtils.writeInt(out, 42);
      this.info.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.members.size());
      for (KingdomInfo2 v8 : this.members) {
         v8.writeTaggedFields(out);
      }
   }

   @Override
   public String toString() {
      // info and each member are printed through their own toString.
      return "ListKingdomMembersResponse [info=" + this.info + ", members=" + this.members + "]";
   }
}
