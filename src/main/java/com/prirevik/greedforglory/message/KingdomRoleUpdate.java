/*
 * Carries one kingdom role change, sent as the role's ordinal. The stream constructor dispatches
 * on the format byte the same way KingdomQuestTask does: 42 goes to readFieldsChecked, which
 * expects an int marker, and 43 goes to readFields, which expects a header check on 16.
 * writeTaggedFields and writeFields produce those two layouts.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.BaseMessage;
import com.prirevik.grunt.core.MessageVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

public class KingdomRoleUpdate extends BaseMessage {

   public KingdomRole role;


   public KingdomRoleUpdate() {
      super("KingdomRoleUpdate1");
      this.role = KingdomRole.MEMBER;
   }

   /**
    * The role starts as MEMBER and stays MEMBER if the stream is empty or a nonzero byte follows
    * 42.
    */
   public KingdomRoleUpdate(GruntInputStream in) throws IOException {
      super("KingdomRoleUpdate1", in);
      this.role = KingdomRole.MEMBER;
      if(in.available() == 0) {
         this.setVersion(MessageVersion.V1);
      } else {
         // 42 introduces the legacy marker format, 43 the tagged format
         int format = in.read();
         if(format == 42) {
            if(in.read() == 0 && in.read() == 0 && in.read() == 0) {
               this.setVersion(MessageVersion.V1);
               this.readFieldsChecked(in, true);
            }
         } else {
            if(format != 43) {
               throw new RuntimeException("Incompatable grunt version \'" + format + "\'");
            }

            this.readFields(in);
         }
      }

   }

   protected void readFields(GruntInputStream in) throws IOException {
      if(in.available() != 0) {
         switch(this.readFieldHeader(16, in)) {
         case READ:
            int ordinal = StreamUtils.readInt(in);
            // Example: ordinal 1 gives RULER and 3 gives NOBLE, while -1 or 4 fall back to MEMBER,
            // so decoding never leaves the role null.
            this.role = ordinal >= 0 && ordinal < KingdomRole.getRoles().length?KingdomRole.getRoles()[ordinal]:KingdomRole.MEMBER;
         }
      }

   }

   protected void readFieldsChecked(GruntInputStream in, boolean first) throws IOException {
      // With first=true the marker is skipped because the constructor already consumed it; with
      // first=false the next int must be 42, or the role stays MEMBER.
      if(first || in.available() != 0 && StreamUtils.readInt(in) == 42) {
         int ordinal = StreamUtils.readInt(in);
         this.role = ordinal >= 0 && ordinal < KingdomRole.getRoles().length?KingdomRole.getRoles()[ordinal]:KingdomRole.MEMBER;
      }
   }

   /**
    * The role goes out as its ordinal, so reordering or inserting KingdomRole constants changes
    * the values on the wire.
    */
   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      StreamUtils.writeInt(out, this.role.ordinal());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.role.ordinal());
   }

   @Override
   public String toString() {
      String fields = "role=" + this.role;
      return "KingdomRoleUpdate [" + fields + "]";
   }

    // Other spellings of the reader and writer hooks, called by other message classes.

    public void writeFieldsChecked(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // Produces the same bytes as writeTaggedFields, for callers that use the
        // writeFieldsChecked name.
        this.writeTaggedFields(out);
    }
}
