/*
 * Decodes and encodes a client performance report: memory, frame rate, ping statistics, renderable
 * counts and two strings. The constructor checks the first body byte and routes the stream to
 * readFields (marker layout) or readFieldsChecked (tagged layout). writeFields and
 * writeTaggedFields produce those layouts in one fixed field order, and every reader and writer
 * must follow that order. Any body may stop early, and the fields after the stop keep the defaults
 * set at declaration.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message PerfReport.
 * Fields missing from a short body keep the defaults set here.
 */
public class PerfReport extends GruntMessage {
   /**
    * All boxed fields must be non-null before writing, because the writers unbox them with
    * intValue() or longValue().
    */
   public Integer avgMemoryKb = 0;
   public Integer avgFps = 0;
   public Integer maxHeapKb = 0;
   public Integer reportCount = 0;
   /**
    * Both string fields default to the empty string, so a body that stops before them still gives
    * non-null text.
    */
   public String screenName = "";
   public Long pingCount = 0L;
   public Long pingTotal = 0L;
   public Long pingSum = 0L;
   public Long pingMax = 0L;
   public Long pingLast = 0L;
   public Long pingMin = 0L;
   public Long pingLost = 0L;
   public Integer minRenderables = 0;
   public Integer maxRenderables = 0;
   public String graphicsMode = "";

   public PerfReport() {
      super("PerfReport1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public PerfReport(GruntInputStream in) throws IOException {
      // The base constructor reads from the same stream first, so the version byte read below is
      // the next byte after whatever it consumed.
      super("PerfReport1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // Only three zero bytes after 42 select the tagged layout. Otherwise the chain stops
            // at the first non-zero byte, nothing more is read, and every field keeps its default.
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               // true skips the tag check before avgMemoryKb, so the first field is read straight
               // after the four header bytes.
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
    * Reads the fields in declaration order. Each block first checks available(), so a body that
    * ends after reportCount leaves screenName through graphicsMode at their defaults.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         // Every block passes 16, the marker byte writeFields writes before each value. RETURN
         // stops the whole read. Any action other than READ or RETURN leaves this field at its
         // default and goes on to the next block.
         switch (readFieldAction(16, in)) {
         case READ:
            this.avgMemoryKb = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.avgFps = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.maxHeapKb = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.reportCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      // The only marker-layout string before the pings. Its position must match the writeString
      // call in writeFields, or every later value is read from the wrong bytes.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.screenName = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.pingCount = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.pingTotal = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.pingSum = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.pingMax = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.pingLast = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.pingMin = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.pingLost = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.minRenderables = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.maxRenderables = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      // This is the last field, so an early end anywhere above leaves graphicsMode as the empty
      // string.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.graphicsMode = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   /**
    * Each field after the first needs an int equal to 42 in front of it. The tag is consumed even
    * when it does not match, and then reading stops. For example, a body of avgMemoryKb, 42,
    * avgFps, 7 fills avgMemoryKb and avgFps, consumes the 7, and leaves maxHeapKb through
    * graphicsMode at their defaults.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.avgMemoryKb = StreamUtils.readInt(in);
      // From here on tagRead is not consulted, so only the first field can go without a tag.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.avgFps = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.maxHeapKb = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.reportCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // Read with the same readString used in the marker layout, so both layouts carry the text
         // in one encoding.
         this.screenName = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.pingCount = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.pingTotal = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.pingSum = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.pingMax = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.pingLast = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.pingMin = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.pingLost = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.minRenderables = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.maxRenderables = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // Last tagged field; no tag is checked after it, and any bytes that remain are left in
         // the stream.
         this.graphicsMode = StreamUtils.readString(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // Writes the byte 16 before every value, 15 times in declaration order, which is the
      // sequence that readFields consumes block by block.
      out.write(16);
      StreamUtils.writeInt(out, this.avgMemoryKb.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.avgFps.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.maxHeapKb.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.reportCount.intValue());
      out.write(16);
      StreamUtils.writeString(out, this.screenName);
      out.write(16);
      StreamUtils.writeLong(out, this.pingCount.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.pingTotal.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.pingSum.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.pingMax.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.pingLast.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.pingMin.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.pingLost.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.minRenderables.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.maxRenderables.intValue());
      out.write(16);
      StreamUtils.writeString(out, this.graphicsMode);
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // Writes int 42 before every value, including the first. A reader given tagRead false
      // therefore checks all 15 tags, while the constructor path skips only the first.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.avgMemoryKb.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.avgFps.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.maxHeapKb.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.reportCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.screenName);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.pingCount.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.pingTotal.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.pingSum.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.pingMax.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.pingLast.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.pingMin.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.pingLost.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.minRenderables.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.maxRenderables.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.graphicsMode);
   }

   @Override
   public String toString() {
      // Lists all 15 fields in declaration order. Strings appear as they are, with no quotes.
      return "PerfReport [avgMemoryKb=" + this.avgMemoryKb + ", avgFps=" + this.avgFps + ", maxHeapKb=" + this.maxHeapKb + ", reportCount=" + this.reportCount + ", screenName=" + this.screenName + ", pingCount=" + this.pingCount + ", pingTotal=" + this.pingTotal + ", pingSum=" + this.pingSum + ", pingMax=" + this.pingMax + ", pingLast=" + this.pingLast + ", pingMin=" + this.pingMin + ", pingLost=" + this.pingLost + ", minRenderables=" + this.minRenderables + ", maxRenderables=" + this.maxRenderables + ", graphicsMode=" + this.graphicsMode + "]";
   }
}
