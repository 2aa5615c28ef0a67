/*
 * Holds an ordered list of BattleRecord entries and moves it across the Grunt streams in either of
 * two layouts. The stream constructor checks a one-byte header and hands off to readFields, which
 * uses the marker layout with nested frames, or to readFieldsChecked, which uses the tagged layout
 * with 42 markers. In both, the list is rebuilt by reading a count, bounding it with readCount,
 * and letting each BattleRecord read itself from the same stream. writeFields and
 * writeTaggedFields emit exactly what the matching reader consumes, so a layout change has to be
 * made on both sides.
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
 * Message BattleLog.
 * Fields missing from a short body keep the defaults set here.
 */
public class BattleLog extends GruntMessage {
   /**
    * Replaced, never appended to, on each successful read. It stays empty when the body ends
    * before the list.
    */
   public List<BattleRecord> records = new ArrayList<BattleRecord>();

   public BattleLog() {
      super("BattleLog1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public BattleLog(GruntInputStream in) throws IOException {
      super("BattleLog1", in);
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
            // The list gets one nested frame and each record gets its own, mirroring the
            // enterNested and exitNested pairs in writeFields. If the pairs differ between reader
            // and writer, every value after that point is read out of step.
            in.enterNested();
            int w951 = readCount(in);
            this.records = new ArrayList<BattleRecord>(w951);
            for (int w952 = 0; w952 < w951; ++w952) {
               BattleRecord w953;
               in.enterNested();
               // A fresh record starts from BattleRecord's defaults, so any of its fields that the
               // element's body omits keep those defaults rather than values from an earlier
               // element.
               w953 = new BattleRecord();
               w953.readFields(in);
               in.exitNested();
               this.records.add(w953);
            }
            in.exitNested();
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
         // The tagged layout has no frames. Each record is called with false, so it reads its own
         // leading 42, which BattleRecord.writeTaggedFields writes first.
         int w954 = readCount(in);
         this.records = new ArrayList<BattleRecord>(w954);
         for (int w955 = 0; w955 < w954; ++w955) {
            BattleRecord w956;
            w956 = new BattleRecord();
            w956.readFieldsChecked(in, false);
            this.records.add(w956);
         }
   }

      /**
       * Shared by both readers to check a list length before allocating.
       */
      private static int readCount(GruntInputStream in) throws IOException {
      int count = StreamUtils.readInt(in);
      // Bounds the count by the bytes left, so a corrupt value cannot preallocate a huge list.
      // With 200 bytes available, a count of 1000 or of -1 raises IOException before any element
      // is read; a count of 0 yields an empty list.
      if (count < 0 || count > in.available()) {
         throw new IOException("Invalid element count: " + count);
      }
      return count;
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // Byte 16 is the value readFieldAction is asked about on the reading side. The count and
      // every record sit inside frames in the same nesting that readFields unwinds.
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.records.size());
      for (BattleRecord w957 : this.records) {
         out.enterNested();
         w957.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // The 42 marks the list field, and each record's writeTaggedFields then adds its own leading
      // 42 and field markers. This matches readFieldsChecked reading a count and then calling each
      // record with false.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.records.size());
      for (BattleRecord w958 : this.records) {
         w958.writeTaggedFields(out);
      }
   }

   @Override
   public String toString() {
      return "BattleLog [records=" + this.records + "]";
   }
}
