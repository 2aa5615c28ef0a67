/*
 * Decodes and encodes one player's war summary: activity time, hearts, donation counts, user id,
 * role, level range, a name and three nested UserDisplay values. The constructor chooses the
 * marker layout (readFields) or the tagged layout (readFieldsChecked) from the first body byte. In
 * both layouts the nested values are written and read by the UserDisplay object's own methods, in
 * place, in the middle of the field sequence. Reader and writer must keep the same order of all 14
 * fields.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message PlayerWarSummary.
 * Fields missing from a short body keep the defaults set here.
 */
public class PlayerWarSummary extends GruntMessage {
   public Long lastActive = 0L;
   /**
    * The three UserDisplay fields start as fresh instances, so a body that stops before them still
    * leaves non-null objects for writing and for toString.
    */
   public UserDisplay alignment = new UserDisplay();
   public Integer hearts = 0;
   public Integer maxHearts = 0;
   public UserDisplay resourceType = new UserDisplay();
   public Integer donatedCount = 0;
   public Integer donationLimit = 0;
   public Integer donationCount = 0;
   public Long userId = 0L;
   public Integer role = 0;
   public Integer minLevel = 0;
   public Integer maxLevel = 0;
   public UserDisplay badge = new UserDisplay();
   public String name = "";

   public PlayerWarSummary() {
      super("PlayerWarSummary1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public PlayerWarSummary(GruntInputStream in) throws IOException {
      // The base constructor consumes from the same stream before the version byte is read here.
      super("PlayerWarSummary1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            // Any non-zero byte among the three ends the header check early. No fields are read,
            // so every field keeps its declared default.
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               // true reads lastActive with no int tag first. The tags before every later field,
               // nested ones included, are still checked.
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
    * Reads in declaration order. Each block needs available() to be non-zero and an action of
    * READ. RETURN ends the whole read, and any other action leaves that field at its default.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.lastActive = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      // Read from the same 16-marked position that writeFields gives to alignment.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // The enterNested/exitNested pair mirrors the one around alignment.writeFields in
            // writeFields, so the two sides bracket the nested body the same way.
            in.enterNested();
            // A new instance is created before reading, so values from an earlier object are never
            // mixed with the ones read now.
            this.alignment = new UserDisplay();
            this.alignment.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.hearts = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.maxHearts = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      // resourceType is read with the same nested bracketing as alignment. It sits between
      // maxHearts and donatedCount in every layout.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            this.resourceType = new UserDisplay();
            this.resourceType.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.donatedCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.donationLimit = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.donationCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.userId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.role = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.minLevel = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.maxLevel = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      // badge is the last nested value, read just before name.
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            this.badge = new UserDisplay();
            this.badge.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      // name is the last field, so any early stop above leaves it as the empty string.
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
    * Each field after lastActive needs an int equal to 42 first. A mismatched int is consumed and
    * ends the read. For example, lastActive, 42, alignment body, 5 fills lastActive and alignment,
    * consumes the 5, and keeps hearts through name at their defaults.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.lastActive = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // No enterNested/exitNested here, unlike readFields. The nested body is read straight
         // from the outer stream.
         this.alignment = new UserDisplay();
         // false tells the nested reader that none of its own tags has been consumed. The 42
         // checked just above belongs to this outer field.
         this.alignment.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.hearts = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.maxHearts = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.resourceType = new UserDisplay();
         // resourceType follows the same nested rule as alignment: a fresh instance, read with
         // tagRead false.
         this.resourceType.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.donatedCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.donationLimit = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.donationCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.userId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.role = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.minLevel = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.maxLevel = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.badge = new UserDisplay();
         // badge is read the same way as the other two nested values, right before the final name
         // field.
         this.badge.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.name = StreamUtils.readString(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // Writes byte 16 before each of the 14 values. For the three nested values the 16 comes
      // before enterNested, and readFields expects exactly that order.
      out.write(16);
      StreamUtils.writeLong(out, this.lastActive.longValue());
      out.write(16);
      // Must stay paired with exitNested. The reader's enterNested/exitNested expects the nested
      // body between them.
      out.enterNested();
      this.alignment.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.hearts.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.maxHearts.intValue());
      out.write(16);
      out.enterNested();
      this.resourceType.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.donatedCount.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.donationLimit.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.donationCount.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.userId.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.role.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.minLevel.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.maxLevel.intValue());
      out.write(16);
      out.enterNested();
      this.badge.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeString(out, this.name);
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // Every field, nested ones included, gets an int 42 first. The nested writeTaggedFields then
      // writes its own body right after that tag.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.lastActive.longValue());
      StreamUtils.writeInt(out, 42);
      // Unlike writeFields, there is no enterNested/exitNested here, which matches
      // readFieldsChecked reading nested values from the outer stream.
      this.alignment.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.hearts.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.maxHearts.intValue());
      StreamUtils.writeInt(out, 42);
      this.resourceType.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.donatedCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.donationLimit.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.donationCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.userId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.role.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.minLevel.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.maxLevel.intValue());
      StreamUtils.writeInt(out, 42);
      this.badge.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.name);
   }

   @Override
   public String toString() {
      // The nested values appear through UserDisplay's own toString.
      return "PlayerWarSummary [lastActive=" + this.lastActive + ", alignment=" + this.alignment + ", hearts=" + this.hearts + ", maxHearts=" + this.maxHearts + ", resourceType=" + this.resourceType + ", donatedCount=" + this.donatedCount + ", donationLimit=" + this.donationLimit + ", donationCount=" + this.donationCount + ", userId=" + this.userId + ", role=" + this.role + ", minLevel=" + this.minLevel + ", maxLevel=" + this.maxLevel + ", badge=" + this.badge + ", name=" + this.name + "]";
   }
}
