package com.prirevik.greedforglory.message;

import com.prirevik.common.messaging.BaseMessage;
import com.prirevik.common.messaging.MessageVersion;
import com.prirevik.common.messaging.io.MessageInputStream;
import com.prirevik.common.messaging.io.MessageOutputStream;
import com.prirevik.common.messaging.io.StreamUtils;
import java.io.IOException;

public class KingdomRoleUpdate extends BaseMessage {

   public KingdomRole role;


   public KingdomRoleUpdate() {
      super("KingdomRoleUpdate1");
      this.role = KingdomRole.MEMBER;
   }

   public KingdomRoleUpdate(MessageInputStream in) throws IOException {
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

   protected void readFields(MessageInputStream in) throws IOException {
      if(in.available() != 0) {
         switch(this.readFieldHeader(16, in)) {
         case READ:
            int ordinal = StreamUtils.readInt(in);
            this.role = ordinal >= 0 && ordinal < KingdomRole.getRoles().length?KingdomRole.getRoles()[ordinal]:KingdomRole.MEMBER;
         }
      }

   }

   protected void readFieldsChecked(MessageInputStream in, boolean first) throws IOException {
      if(first || in.available() != 0 && StreamUtils.readInt(in) == 42) {
         int ordinal = StreamUtils.readInt(in);
         this.role = ordinal >= 0 && ordinal < KingdomRole.getRoles().length?KingdomRole.getRoles()[ordinal]:KingdomRole.MEMBER;
      }
   }

   @Override
   public void writeFields(MessageOutputStream out) throws IOException {
      out.write(16);
      StreamUtils.writeInt(out, this.role.ordinal());
   }

   @Override
   public void writeFieldsChecked(MessageOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.role.ordinal());
   }

   @Override
   public String toString() {
      String fields = "role=" + this.role;
      return "KingdomRoleUpdate [" + fields + "]";
   }
}
