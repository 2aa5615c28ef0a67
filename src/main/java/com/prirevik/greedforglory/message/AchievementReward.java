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
 * Message AchievementReward.
 * Fields missing from a short body keep the defaults set here.
 */
public class AchievementReward extends GruntMessage {
   public Integer threshold = 0;
   public List<String> label = new ArrayList<String>();
   public Integer amount = 0;

   public AchievementReward() {
      super("AchievementReward1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public AchievementReward(GruntInputStream in) throws IOException {
      super("AchievementReward1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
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

   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.threshold = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v1 = readCount(in);
            this.label = new ArrayList<String>(v1);
            for (int v2 = 0; v2 < v1; ++v2) {
               String v3;
               v3 = StreamUtils.readString(in);
               this.label.add(v3);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.amount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.threshold = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v4 = readCount(in);
         this.label = new ArrayList<String>(v4);
         for (int v5 = 0; v5 < v4; ++v5) {
            String v6;
            v6 = StreamUtils.readString(in);
            this.label.add(v6);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.amount = StreamUtils.readInt(in);
   }

   private static int readCount(GruntInputStream in) throws IOException {
      int count = StreamUtils.readInt(in);
      if (count < 0 || count > in.available()) {
         throw new IOException("Invalid element count: " + count);
      }
      return count;
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      StreamUtils.writeInt(out, this.threshold.intValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.label.size());
      for (String v7 : this.label) {
         StreamUtils.writeString(out, v7);
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.amount.intValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.threshold.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.label.size());
      for (String v8 : this.label) {
         StreamUtils.writeString(out, v8);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.amount.intValue());
   }

   @Override
   public String toString() {
      return "AchievementReward [threshold=" + this.threshold + ", label=" + this.label + ", amount=" + this.amount + "]";
   }
}
