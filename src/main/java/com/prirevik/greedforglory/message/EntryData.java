/*
 * Describes one entry (id, type, category, level, a list of tag constants and a list of int
 * values) and converts it to and from two wire layouts. The stream constructor reads the first
 * body byte to choose between readFields, with a 16 marker per field, and readFieldsChecked, with
 * an int 42 tag per field. writeFields and writeTaggedFields emit those same layouts. Each list
 * travels as a count followed by that many elements, and readCount checks every count before a
 * list is built. All four methods share one fixed field order, which peers depend on.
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
 * Message EntryData.
 * Fields missing from a short body keep the defaults set here.
 */
public class EntryData extends GruntMessage {
   public Long id = 0L;
   public EntryType type = EntryType.NONE;
   public EntryCategory category = EntryCategory.NONE;
   public Integer level = 0;
   public List<EntryTag> tags = new ArrayList<EntryTag>();
   public List<Integer> values = new ArrayList<Integer>();

   public EntryData() {
      super("EntryData1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public EntryData(GruntInputStream in) throws IOException {
      super("EntryData1", in);
      // With nothing after the header, every field keeps its default, including the two empty
      // lists.
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               // tagRead is true because the 42 and these three zero bytes already stand for the
               // id field's tag.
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
    * Decoding stops as soon as the stream runs dry, so a body that ends after level leaves both
    * lists empty. RETURN from readFieldAction ends decoding; any other non-READ action leaves only
    * that field at its default.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.id = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v1 = StreamUtils.readInt(in);
            // EntryType has only NONE, so 0 and every out-of-range value, such as 5 or -1, decode
            // to NONE.
            this.type = v1 >= 0 && v1 < EntryType.getValues().length ? EntryType.getValues()[v1] : EntryType.NONE;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v2 = StreamUtils.readInt(in);
            this.category = v2 >= 0 && v2 < EntryCategory.getValues().length ? EntryCategory.getValues()[v2] : EntryCategory.NONE;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.level = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            // The count is read inside the nested section, matching writeFields, which writes it
            // after enterNested.
            int v3 = readCount(in);
            // The validated count sizes the list, so the capacity never exceeds the bytes still
            // available.
            this.tags = new ArrayList<EntryTag>(v3);
            for (int v4 = 0; v4 < v3; ++v4) {
               EntryTag v5;
               int v6 = StreamUtils.readInt(in);
               // Unknown tag ordinals become NONE instead of failing, so the list always ends up
               // with exactly count elements.
               v5 = v6 >= 0 && v6 < EntryTag.getValues().length ? EntryTag.getValues()[v6] : EntryTag.NONE;
               this.tags.add(v5);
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
            int v7 = readCount(in);
            this.values = new ArrayList<Integer>(v7);
            for (int v8 = 0; v8 < v7; ++v8) {
               Integer v9;
               // Values carry no range check; any int read is kept as is.
               v9 = StreamUtils.readInt(in);
               this.values.add(v9);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
   }

   /**
    * Reads a 42 tag before each field, except before the first when tagRead is true; a missing or
    * different tag ends decoding and leaves the later fields at their defaults. A tag int is
    * consumed even when it does not match.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.id = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v10 = StreamUtils.readInt(in);
         this.type = v10 >= 0 && v10 < EntryType.getValues().length ? EntryType.getValues()[v10] : EntryType.NONE;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v11 = StreamUtils.readInt(in);
         this.category = v11 >= 0 && v11 < EntryCategory.getValues().length ? EntryCategory.getValues()[v11] : EntryCategory.NONE;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.level = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // This layout has no nesting: the count follows the 42 tag directly, just as
         // writeTaggedFields writes it.
         int v12 = readCount(in);
         this.tags = new ArrayList<EntryTag>(v12);
         for (int v13 = 0; v13 < v12; ++v13) {
            EntryTag v14;
            int v15 = StreamUtils.readInt(in);
            v14 = v15 >= 0 && v15 < EntryTag.getValues().length ? EntryTag.getValues()[v15] : EntryTag.NONE;
            this.tags.add(v14);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v16 = readCount(in);
         this.values = new ArrayList<Integer>(v16);
         for (int v17 = 0; v17 < v16; ++v17) {
            Integer v18;
            v18 = StreamUtils.readInt(in);
            this.values.add(v18);
         }
   }

   /**
    * Rejects a negative count or one larger than in.available(); for example, a count of 5 with 3
    * bytes left throws IOException before any list is built. A count of 0 is allowed and gives an
    * empty list.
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
      StreamUtils.writeLong(out, this.id.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.type.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.category.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.level.intValue());
      out.write(16);
      out.enterNested();
      // The size goes first so readers know how many ordinals follow; tags and values must not
      // hold null, since each element is asked for its ordinal or unboxed.
      StreamUtils.writeInt(out, this.tags.size());
      for (EntryTag v19 : this.tags) {
         StreamUtils.writeInt(out, v19.ordinal());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.values.size());
      for (Integer v20 : this.values) {
         StreamUtils.writeInt(out, v20.intValue());
      }
      out.exitNested();
   }

   /**
    * Uses the same field order as writeFields, but puts the int 42 before each field and writes
    * the lists without nesting brackets.
    */
   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.id.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.type.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.category.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.level.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.tags.size());
      for (EntryTag v21 : this.tags) {
         StreamUtils.writeInt(out, v21.ordinal());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.values.size());
      for (Integer v22 : this.values) {
         StreamUtils.writeInt(out, v22.intValue());
      }
   }

   @Override
   public String toString() {
      return "EntryData [id=" + this.id + ", type=" + this.type + ", category=" + this.category + ", level=" + this.level + ", tags=" + this.tags + ", values=" + this.values + "]";
   }
}
