/*
 * Carries two maps keyed by long ids: building positions with Position values, and trap hosts with
 * long values. Both are read and written in the marker or tagged format, chosen by the constructor
 * from the first body byte. Each map travels as an int entry count followed by key/value pairs.
 * Readers always build a fresh HashMap, so a count of zero gives an empty map and a short body
 * leaves the later map at its default. Both constructors pass the message name
 * "UpdateBuildingLocations1" rather than the class name.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Message LayoutSaveRequest.
 * Fields missing from a short body keep the defaults set here.
 */
public class LayoutSaveRequest extends GruntMessage {
   /**
    * Writers iterate in HashMap order, which is unspecified, so two equal maps may be written with
    * entries in different orders; the readers do not depend on entry order.
    */
   public Map<Long, Position> buildingPositions = new HashMap<Long, Position>();
   public Map<Long, Long> trapHosts = new HashMap<Long, Long>();

   public LayoutSaveRequest() {
      super("UpdateBuildingLocations1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public LayoutSaveRequest(GruntInputStream in) throws IOException {
      super("UpdateBuildingLocations1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // All three bytes must be zero before the tagged reader runs; tagRead true skips its
            // first marker check.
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
            in.enterNested();
            int v1 = readCount(in);
            // Replaces the current map rather than merging into it. A key that appears twice keeps
            // its later value, so the map can end up with fewer entries than the count.
            this.buildingPositions = new HashMap<Long, Position>();
            for (int v2 = 0; v2 < v1; ++v2) {
               Long v3;
               Position v4;
               // The key is a bare long outside any nested scope; only the Position value is
               // nested, matching writeFields.
               v3 = StreamUtils.readLong(in);
               in.enterNested();
               v4 = new Position();
               v4.readFields(in);
               in.exitNested();
               this.buildingPositions.put(v3, v4);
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
            in.enterNested();
            int v5 = readCount(in);
            // Entries are two bare longs with no per-entry nesting; only the whole map sits in one
            // scope.
            this.trapHosts = new HashMap<Long, Long>();
            for (int v6 = 0; v6 < v5; ++v6) {
               Long v7;
               Long v8;
               v7 = StreamUtils.readLong(in);
               v8 = StreamUtils.readLong(in);
               this.trapHosts.put(v7, v8);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
   }

   /**
    * With tagRead true, buildingPositions is read at once; trapHosts still needs its own int 42,
    * otherwise it keeps its previous value.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v9 = readCount(in);
         this.buildingPositions = new HashMap<Long, Position>();
         for (int v10 = 0; v10 < v9; ++v10) {
            Long v11;
            Position v12;
            v11 = StreamUtils.readLong(in);
            v12 = new Position();
            v12.readFieldsChecked(in, false);
            this.buildingPositions.put(v11, v12);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v13 = readCount(in);
         this.trapHosts = new HashMap<Long, Long>();
         for (int v14 = 0; v14 < v13; ++v14) {
            Long v15;
            Long v16;
            v15 = StreamUtils.readLong(in);
            v16 = StreamUtils.readLong(in);
            this.trapHosts.put(v15, v16);
         }
   }

   /**
    * The bound compares an entry count with remaining bytes, so it is loose for maps whose entries
    * each hold at least one long. It still rejects negative counts and counts larger than the rest
    * of the body.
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
      // Each map is written as byte 16, then an outer scope holding the count and its entries, in
      // the layout readFields expects.
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.buildingPositions.size());
      for (Map.Entry<Long, Position> v17 : this.buildingPositions.entrySet()) {
         StreamUtils.writeLong(out, v17.getKey().longValue());
         out.enterNested();
         v17.getValue().writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.trapHosts.size());
      for (Map.Entry<Long, Long> v18 : this.trapHosts.entrySet()) {
         StreamUtils.writeLong(out, v18.getKey().longValue());
         StreamUtils.writeLong(out, v18.getValue().longValue());
      }
      out.exitNested();
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // Tagged layout: int 42, the count, then the entries; Position values write their own
      // markers.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.buildingPositions.size());
      for (Map.Entry<Long, Position> v19 : this.buildingPositions.entrySet()) {
         StreamUtils.writeLong(out, v19.getKey().longValue());
         v19.getValue().writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.trapHosts.size());
      for (Map.Entry<Long, Long> v20 : this.trapHosts.entrySet()) {
         StreamUtils.writeLong(out, v20.getKey().longValue());
         StreamUtils.writeLong(out, v20.getValue().longValue());
      }
   }

   @Override
   public String toString() {
      return "LayoutSaveRequest [buildingPositions=" + this.buildingPositions + ", trapHosts=" + this.trapHosts + "]";
   }
}
