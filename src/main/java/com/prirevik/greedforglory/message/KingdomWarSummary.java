/*
 * Holds one kingdom's war summary: two KingdomFlag values, several strings, a long id and two
 * lists of PlayerWarSummary. The stream constructor reads the first body byte and hands off to
 * readFields for the marker format or to readFieldsChecked for the tagged format. Each reader
 * fills the fields in one fixed order and stops at the first field that is absent, so every later
 * field keeps its initial value. writeFields and writeTaggedFields emit the same eleven fields in
 * that same order. Reordering or adding a field therefore means changing all four methods
 * together.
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
 * Message KingdomWarSummary.
 * Fields missing from a short body keep the defaults set here.
 */
public class KingdomWarSummary extends GruntMessage {
   /**
    * Every object and list field starts as a fresh instance, because the writers call into it
    * without a null check (flag.writeFields, members.size()); keep these non-null when sending.
    */
   public KingdomFlag flag = new KingdomFlag();
   public String hearts = "";
   public List<PlayerWarSummary> members = new ArrayList<PlayerWarSummary>();
   public String participants = "";
   public String memberCount = "";
   public String warScore = "";
   public KingdomFlag icon = new KingdomFlag();
   /**
    * Boxed, but both writers unbox it with longValue(), so a null kingdomId makes writing throw
    * NullPointerException.
    */
   public Long kingdomId = 0L;
   public String lives = "";
   public List<PlayerWarSummary> players = new ArrayList<PlayerWarSummary>();
   public String name = "";

   public KingdomWarSummary() {
      super("KingdomWarSummary1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public KingdomWarSummary(GruntInputStream in) throws IOException {
      super("KingdomWarSummary1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // The && chain stops at the first byte that is not zero. When all three are zero,
            // tagRead is passed as true, so readFieldsChecked skips its first int-42 check and
            // reads flag straight away.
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
    * Before each field the reader returns once no bytes remain; otherwise readFieldAction(16, in)
    * yields READ to decode the field or RETURN to stop. The order of the blocks must match
    * writeFields exactly.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // Nested values are bracketed by enterNested/exitNested, mirroring the same calls in
            // writeFields; keep both sides paired.
            in.enterNested();
            this.flag = new KingdomFlag();
            this.flag.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.hearts = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            // The count is read inside the list's nested scope, as writeFields writes it.
            // readCount rejects it before the list is sized.
            int v1 = readCount(in);
            this.members = new ArrayList<PlayerWarSummary>(v1);
            for (int v2 = 0; v2 < v1; ++v2) {
               PlayerWarSummary v3;
               // Each element gets its own nested scope inside the list's scope, matching the
               // per-element enterNested in writeFields.
               in.enterNested();
               v3 = new PlayerWarSummary();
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
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.participants = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.memberCount = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.warScore = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            this.icon = new KingdomFlag();
            this.icon.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.kingdomId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lives = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      // Same layout as members: an outer scope holding a count, then one inner scope per element.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v4 = readCount(in);
            this.players = new ArrayList<PlayerWarSummary>(v4);
            for (int v5 = 0; v5 < v4; ++v5) {
               PlayerWarSummary v6;
               in.enterNested();
               v6 = new PlayerWarSummary();
               v6.readFields(in);
               in.exitNested();
               this.players.add(v6);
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
            this.name = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   /**
    * Tagged format: each field must be preceded by an int 42. If the stream is empty, or the int
    * read is anything else, the method returns and the remaining fields keep their values. The int
    * just read is consumed either way; for example, a 7 after hearts leaves members through name
    * untouched.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.flag = new KingdomFlag();
         // Passing false makes the nested reader check its own leading int 42 before its first
         // field.
         this.flag.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.hearts = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // No enterNested in this format; the count comes straight after the marker and is still
         // bounded by readCount.
         int v7 = readCount(in);
         this.members = new ArrayList<PlayerWarSummary>(v7);
         for (int v8 = 0; v8 < v7; ++v8) {
            PlayerWarSummary v9;
            v9 = new PlayerWarSummary();
            v9.readFieldsChecked(in, false);
            this.members.add(v9);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.participants = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.memberCount = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.warScore = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.icon = new KingdomFlag();
         this.icon.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.kingdomId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lives = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v10 = readCount(in);
         this.players = new ArrayList<PlayerWarSummary>(v10);
         for (int v11 = 0; v11 < v10; ++v11) {
            PlayerWarSummary v12;
            v12 = new PlayerWarSummary();
            v12.readFieldsChecked(in, false);
            this.players.add(v12);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.name = StreamUtils.readString(in);
   }

   /**
    * Accepts the count only if 0 <= count <= in.available(), treating each element as at least one
    * byte. With 10 bytes left, a count of 500 throws IOException instead of sizing an ArrayList
    * for 500. A negative count is refused too, which keeps new ArrayList(count) from throwing
    * IllegalArgumentException.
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
      // Each field is introduced by byte 16, the same value readFields passes to readFieldAction,
      // and the fields go out in the order readFields expects.
      out.write(16);
      out.enterNested();
      this.flag.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeString(out, this.hearts);
      out.write(16);
      out.enterNested();
      // The size is written inside the list's nested scope, matching readFields calling readCount
      // after enterNested.
      StreamUtils.writeInt(out, this.members.size());
      for (PlayerWarSummary v13 : this.members) {
         out.enterNested();
         v13.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeString(out, this.participants);
      out.write(16);
      StreamUtils.writeString(out, this.memberCount);
      out.write(16);
      StreamUtils.writeString(out, this.warScore);
      out.write(16);
      out.enterNested();
      this.icon.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.kingdomId.longValue());
      out.write(16);
      StreamUtils.writeString(out, this.lives);
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.players.size());
      for (PlayerWarSummary v14 : this.players) {
         out.enterNested();
         v14.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeString(out, this.name);
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // Every field, including the first, is preceded by int 42. Nested objects and list elements
      // write their own markers through writeTaggedFields.
      StreamUtils.writeInt(out, 42);
      this.flag.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.hearts);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.members.size());
      for (PlayerWarSummary v15 : this.members) {
         v15.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.participants);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.memberCount);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.warScore);
      StreamUtils.writeInt(out, 42);
      this.icon.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.kingdomId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.lives);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.players.size());
      for (PlayerWarSummary v16 : this.players) {
         v16.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.name);
   }

   @Override
   public String toString() {
      // Nested flags and list elements are printed through their own toString.
      return "KingdomWarSummary [flag=" + this.flag + ", hearts=" + this.hearts + ", members=" + this.members + ", participants=" + this.participants + ", memberCount=" + this.memberCount + ", warScore=" + this.warScore + ", icon=" + this.icon + ", kingdomId=" + this.kingdomId + ", lives=" + this.lives + ", players=" + this.players + ", name=" + this.name + "]";
   }
}
