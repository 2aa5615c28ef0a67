/*
 * Holds thirteen values about a match: an id, a title and subtitle, a nested KingdomFlag, a unit
 * id, four long totals, a nested UserDisplay, a CrossroadsChoice, a start time and a search id.
 * Decoding dispatches on the header byte to readFields for the marker format or to
 * readFieldsChecked for the tagged format. The two nested objects are read through their own
 * reader of the same kind. writeFields and writeTaggedFields emit the same thirteen values in the
 * same order, so any change to the field list must be made at the same place in all four methods.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;
import java.util.Date;

/**
 * Message MatchSummary.
 * Fields missing from a short body keep the defaults set here.
 */
public class MatchSummary extends GruntMessage {
   public Long id = 0L;
   public String title = "";
   public String subtitle = "";
   /**
    * A nested message, not an ordinal: it is encoded through KingdomFlag's own writers.
    */
   public KingdomFlag unitType = new KingdomFlag();
   public Long unitId = 0L;
   /**
    * coins, iron, mithril and honor are plain longs with no range check on read, so any 64-bit
    * value, negatives included, is stored as sent.
    */
   public Long coins = 0L;
   public Long iron = 0L;
   public Long mithril = 0L;
   public Long honor = 0L;
   /**
    * The second nested message; like unitType it starts as a new instance, so the writers never
    * see null unless a caller assigns it.
    */
   public UserDisplay progress = new UserDisplay();
   /**
    * ONE is both the starting value and the fallback for an out-of-range ordinal.
    */
   public CrossroadsChoice rewardType = CrossroadsChoice.ONE;
   public Date startTime = new Date(0L);
   /**
    * This is the last field in every format, so it is the first to be dropped when a body is cut
    * short.
    */
   public String searchId = "";

   public MatchSummary() {
      super("MatchSummary1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public MatchSummary(GruntInputStream in) throws IOException {
      super("MatchSummary1", in);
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
      // There are thirteen blocks, in write order, and each checks available() first, so the part
      // of a body that can be read decides how many fields change. For example, a body holding
      // only the first three values, each led by its marker, sets id, title and subtitle and
      // leaves the other ten as initialized.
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
            this.title = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.subtitle = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // The KingdomFlag body is read inside enterNested and exitNested, which matches the
            // bracket written around it in writeFields.
            in.enterNested();
            this.unitType = new KingdomFlag();
            this.unitType.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.unitId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.coins = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.iron = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.mithril = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.honor = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // Same bracket pattern as unitType; moving either call would break the match between
            // this reader and writeFields.
            in.enterNested();
            this.progress = new UserDisplay();
            this.progress.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v1 = StreamUtils.readInt(in);
            // An ordinal outside the range from 0 to the CrossroadsChoice constant count minus
            // one, for example -1, decodes to ONE.
            this.rewardType = v1 >= 0 && v1 < CrossroadsChoice.cachedValues().length ? CrossroadsChoice.cachedValues()[v1] : CrossroadsChoice.ONE;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // A millisecond count since the epoch, the same value writeFields takes from
            // startTime.getTime().
            this.startTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.searchId = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // A tagRead of true means the constructor has already consumed the first tag, so id is read
      // at once.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.id = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.title = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.subtitle = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // The KingdomFlag reader is told tagRead is false, so after the 42 just checked it
         // expects a second 42 of its own, which writeTaggedFields provides by letting KingdomFlag
         // write its leading tag.
         this.unitType = new KingdomFlag();
         this.unitType.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.unitId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.coins = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.iron = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.mithril = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.honor = StreamUtils.readLong(in);
      // Each check both reads and tests a tag; once one fails, that int is gone and every later
      // field, down to searchId, keeps its default.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // Same double-tag pattern as unitType, with UserDisplay reading its own first tag.
         this.progress = new UserDisplay();
         this.progress.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v2 = StreamUtils.readInt(in);
         this.rewardType = v2 >= 0 && v2 < CrossroadsChoice.cachedValues().length ? CrossroadsChoice.cachedValues()[v2] : CrossroadsChoice.ONE;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.startTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.searchId = StreamUtils.readString(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // The single byte 16 written with out.write leads each value, and it is the marker that
      // readFieldAction(16, in) is given on the read side.
      out.write(16);
      StreamUtils.writeLong(out, this.id.longValue());
      out.write(16);
      StreamUtils.writeString(out, this.title);
      out.write(16);
      StreamUtils.writeString(out, this.subtitle);
      out.write(16);
      // The nested KingdomFlag is written between enterNested and exitNested, and readFields
      // enters and exits at the same places.
      out.enterNested();
      this.unitType.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.unitId.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.coins.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.iron.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.mithril.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.honor.longValue());
      out.write(16);
      out.enterNested();
      this.progress.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.rewardType.ordinal());
      out.write(16);
      // Dates go out as their millisecond value, so a null startTime throws NullPointerException
      // here.
      StreamUtils.writeLong(out, this.startTime.getTime());
      out.write(16);
      StreamUtils.writeString(out, this.searchId);
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // Tags are written with writeInt rather than as the single byte 16 that writeFields uses, so
      // the two formats are not interchangeable.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.id.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.title);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.subtitle);
      StreamUtils.writeInt(out, 42);
      // There is no enterNested here: only the tags it writes itself mark the bounds of the nested
      // flag.
      this.unitType.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.unitId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.coins.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.iron.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.mithril.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.honor.longValue());
      StreamUtils.writeInt(out, 42);
      this.progress.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.rewardType.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.startTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.searchId);
   }

   @Override
   public String toString() {
      // The nested messages appear through their own toString, and startTime through
      // Date.toString.
      return "MatchSummary [id=" + this.id + ", title=" + this.title + ", subtitle=" + this.subtitle + ", unitType=" + this.unitType + ", unitId=" + this.unitId + ", coins=" + this.coins + ", iron=" + this.iron + ", mithril=" + this.mithril + ", honor=" + this.honor + ", progress=" + this.progress + ", rewardType=" + this.rewardType + ", startTime=" + this.startTime + ", searchId=" + this.searchId + "]";
   }
}
