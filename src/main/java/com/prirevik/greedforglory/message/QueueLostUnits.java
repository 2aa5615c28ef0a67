/*
 * Decodes and encodes an action id, a timestamp, a mode and two lists of nested messages:
 * UnitSummaryMessage and UnitQueueEntryMessage. Decoding uses the same first-byte dispatch as the
 * other messages. Each list element is decoded by its own readFields or readFieldsChecked, so the
 * element classes must use the same layout as this message. Each list is replaced as a whole when
 * read, so defaults survive only for fields the body never reaches.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;
import java.util.Date;
import java.util.ArrayList;
import java.util.List;

/**
 * Message QueueLostUnits.
 * Fields missing from a short body keep the defaults set here.
 */
public class QueueLostUnits extends GruntMessage {
   public Integer actionId = 0;
   /**
    * The default is the epoch, 0 milliseconds, so writing an instance that was never read sends 0.
    */
   public Date time = new Date(0L);
   public List<UnitSummaryMessage> units = new ArrayList<UnitSummaryMessage>();
   public Integer mode = 0;
   public List<UnitQueueEntryMessage> queuedUnits = new ArrayList<UnitQueueEntryMessage>();

   public QueueLostUnits() {
      super("QueueLostUnits1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public QueueLostUnits(GruntInputStream in) throws IOException {
      super("QueueLostUnits1", in);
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
            this.actionId = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.time = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // There are two levels of brackets: one around the whole list and one around each
            // element, matching writeFields. Each element's readFields runs inside its own
            // bracket.
            in.enterNested();
            // readCount caps the count at the bytes remaining, and that cap also bounds the
            // ArrayList capacity the count is used for.
            int v1 = readCount(in);
            this.units = new ArrayList<UnitSummaryMessage>(v1);
            for (int v2 = 0; v2 < v1; ++v2) {
               UnitSummaryMessage v3;
               in.enterNested();
               v3 = new UnitSummaryMessage();
               v3.readFields(in);
               in.exitNested();
               this.units.add(v3);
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
            this.mode = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v4 = readCount(in);
            this.queuedUnits = new ArrayList<UnitQueueEntryMessage>(v4);
            for (int v5 = 0; v5 < v4; ++v5) {
               UnitQueueEntryMessage v6;
               in.enterNested();
               v6 = new UnitQueueEntryMessage();
               v6.readFields(in);
               in.exitNested();
               this.queuedUnits.add(v6);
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
         this.actionId = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.time = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v7 = readCount(in);
         this.units = new ArrayList<UnitSummaryMessage>(v7);
         for (int v8 = 0; v8 < v7; ++v8) {
            UnitSummaryMessage v9;
            v9 = new UnitSummaryMessage();
            // In the tagged layout, each element is called with tagRead false, so it checks its
            // own first tag, and no brackets surround it.
            v9.readFieldsChecked(in, false);
            this.units.add(v9);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.mode = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v10 = readCount(in);
         this.queuedUnits = new ArrayList<UnitQueueEntryMessage>(v10);
         for (int v11 = 0; v11 < v10; ++v11) {
            UnitQueueEntryMessage v12;
            v12 = new UnitQueueEntryMessage();
            v12.readFieldsChecked(in, false);
            this.queuedUnits.add(v12);
         }
   }

   /**
    * Refuses a negative count or one above in.available(). Example: a count of 1000 with 40 bytes
    * left throws IOException before any list is allocated.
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
      out.write(16);
      StreamUtils.writeInt(out, this.actionId.intValue());
      out.write(16);
      // The time is written as getTime() milliseconds and read back through new Date(long).
      StreamUtils.writeLong(out, this.time.getTime());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.units.size());
      for (UnitSummaryMessage v13 : this.units) {
         // Each element gets its own bracket, mirroring the per-element enterNested in readFields.
         out.enterNested();
         v13.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.mode.intValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.queuedUnits.size());
      for (UnitQueueEntryMessage v14 : this.queuedUnits) {
         out.enterNested();
         v14.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // Same field order as writeFields, with an int 42 before each field. Elements write their
      // own tags through writeTaggedFields.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.actionId.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.time.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.units.size());
      for (UnitSummaryMessage v15 : this.units) {
         v15.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.mode.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.queuedUnits.size());
      for (UnitQueueEntryMessage v16 : this.queuedUnits) {
         v16.writeTaggedFields(out);
      }
   }

   @Override
   public String toString() {
      return "QueueLostUnits [actionId=" + this.actionId + ", time=" + this.time + ", units=" + this.units + ", mode=" + this.mode + ", queuedUnits=" + this.queuedUnits + "]";
   }
}
