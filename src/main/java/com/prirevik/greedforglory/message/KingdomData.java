/*
 * Carries one kingdom's state: resource and score counters, two timestamps, an enum choice, a name
 * and two nested messages, alignment and leader. Decoding picks a layout from the first body byte.
 * In the marker layout, readFields reads each field behind a 16 marker; in the tagged layout,
 * readFieldsChecked reads each one behind an int 42. Both readers and both writers walk the same
 * fixed list of twenty-one fields, so adding, removing or reordering one must be done in all four
 * methods. Nested messages are read and written by calling their own field methods on the same
 * stream.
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
 * Message KingdomData.
 * Fields missing from a short body keep the defaults set here.
 */
public class KingdomData extends GruntMessage {
   /**
    * Every field starts non-null, and the writers dereference them (intValue, longValue, ordinal,
    * getTime, nested writers). Setting any of these to null makes encoding throw
    * NullPointerException.
    */
   public Integer horseCost = 0;
   public Long userId = 0L;
   /**
    * The default is a fresh instance, not null, so writing a new KingdomData still emits a nested
    * alignment.
    */
   public UserDisplay alignment = new UserDisplay();
   public Integer heartCount = 0;
   public Integer dailyHeartMax = 0;
   public Long glory = 0L;
   public Long coins = 0L;
   public Long iron = 0L;
   public Long mithril = 0L;
   /**
    * Also the fallback when a decoded ordinal is out of range.
    */
   public CrossroadsChoice race = CrossroadsChoice.ONE;
   /**
    * Dates travel as the long from getTime(), in milliseconds; the default is the millisecond
    * value 0.
    */
   public Date cooldownEnd = new Date(0L);
   public Long portrait = 0L;
   public Long score = 0L;
   public Long maxScore = 0L;
   public Long wins = 0L;
   public Long losses = 0L;
   public Long draws = 0L;
   public KingdomFlag leader = new KingdomFlag();
   public Long online = 0L;
   public Date shieldEndTime = new Date(0L);
   public String name = "";

   public KingdomData() {
      super("PlayerWarRow1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public KingdomData(GruntInputStream in) throws IOException {
      super("PlayerWarRow1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               // tagRead is true because the four bytes already read stand in for the tag before
               // horseCost.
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
    * Twenty-one blocks run in declaration order. Each runs only while bytes remain, and RETURN
    * ends all reading. For example, a body that ends after the ninth value, mithril, leaves race
    * through name at their defaults.
    */
   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // Int fields use readInt and long fields use readLong. Each read must match the
            // writer's call for that field, or every later value is read from the wrong bytes.
            this.horseCost = StreamUtils.readInt(in);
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
            // Brackets the nested read so UserDisplay.readFields parses its fields from the same
            // stream. A fresh UserDisplay replaces the current one first. exitNested must come
            // before the next outer marker is checked.
            in.enterNested();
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
            this.heartCount = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.dailyHeartMax = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.glory = StreamUtils.readLong(in);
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
            // The int is an ordinal. For example, -1, or any value at or past
            // cachedValues().length, gives ONE instead of an out-of-bounds access.
            int v1 = StreamUtils.readInt(in);
            this.race = v1 >= 0 && v1 < CrossroadsChoice.cachedValues().length ? CrossroadsChoice.cachedValues()[v1] : CrossroadsChoice.ONE;
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // The long is taken as milliseconds, matching getTime() in the writers.
            this.cooldownEnd = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.portrait = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.score = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.maxScore = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.wins = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.losses = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.draws = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // Same bracketing as for alignment, here around a fresh KingdomFlag.
            in.enterNested();
            this.leader = new KingdomFlag();
            this.leader.readFields(in);
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.online = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // Same millisecond conversion as cooldownEnd.
            this.shieldEndTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // This is the last field, so readFields returns after it even if bytes remain.
            this.name = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
   }

   /**
    * Every field is preceded by an int that must be 42, and it is read only while bytes remain. A
    * missing or wrong tag ends decoding and leaves the remaining fields at their defaults. Because
    * && binds tighter than ||, a true tagRead skips reading the first tag entirely.
    */
   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.horseCost = StreamUtils.readInt(in);
      // This check guards every later field, and a non-42 int has already been consumed when
      // reading stops.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.userId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.alignment = new UserDisplay();
         // Called with tagRead false, so the nested reader handles its own first tag; the check
         // just above consumed only the outer one. This layout has no enterNested or exitNested.
         this.alignment.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.heartCount = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.dailyHeartMax = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.glory = StreamUtils.readLong(in);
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
         // Same fallback to ONE for an out-of-range ordinal as in readFields.
         int v2 = StreamUtils.readInt(in);
         this.race = v2 >= 0 && v2 < CrossroadsChoice.cachedValues().length ? CrossroadsChoice.cachedValues()[v2] : CrossroadsChoice.ONE;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.cooldownEnd = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.portrait = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.score = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.maxScore = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.wins = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.losses = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.draws = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // Handled like alignment: a fresh KingdomFlag, tagRead false and no nesting brackets.
         this.leader = new KingdomFlag();
         this.leader.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.online = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.shieldEndTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // No tag check follows name, so any trailing bytes stay unread.
         this.name = StreamUtils.readString(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // Marker layout: one byte 16 before each of the twenty-one values, in the order readFields
      // expects.
      out.write(16);
      StreamUtils.writeInt(out, this.horseCost.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.userId.longValue());
      out.write(16);
      // Nested writes are bracketed just as readFields brackets the nested reads, and the marker
      // 16 stays outside the bracket.
      out.enterNested();
      this.alignment.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.heartCount.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.dailyHeartMax.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.glory.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.coins.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.iron.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.mithril.longValue());
      out.write(16);
      // Written as the ordinal, so reordering CrossroadsChoice changes what readers decode.
      StreamUtils.writeInt(out, this.race.ordinal());
      out.write(16);
      StreamUtils.writeLong(out, this.cooldownEnd.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.portrait.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.score.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.maxScore.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.wins.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.losses.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.draws.longValue());
      out.write(16);
      // Bracketed like alignment; leader writes its marker-layout fields inside the bracket.
      out.enterNested();
      this.leader.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.online.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.shieldEndTime.getTime());
      out.write(16);
      // Last value; nothing after it marks the end of the body.
      StreamUtils.writeString(out, this.name);
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // Tagged layout: an int 42 before each of the twenty-one values, in the order
      // readFieldsChecked expects.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.horseCost.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.userId.longValue());
      StreamUtils.writeInt(out, 42);
      // No bracketing here. The nested writer follows the outer 42 directly, and readFieldsChecked
      // reads it back with tagRead false.
      this.alignment.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.heartCount.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.dailyHeartMax.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.glory.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.coins.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.iron.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.mithril.longValue());
      StreamUtils.writeInt(out, 42);
      // Written as the ordinal again; the readers fall back to ONE when it is out of range.
      StreamUtils.writeInt(out, this.race.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.cooldownEnd.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.portrait.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.score.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.maxScore.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.wins.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.losses.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.draws.longValue());
      StreamUtils.writeInt(out, 42);
      // Same nested pattern as alignment.
      this.leader.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.online.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.shieldEndTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.name);
   }

   @Override
   public String toString() {
      // Nested alignment and leader are printed through their own toString.
      return "KingdomData [horseCost=" + this.horseCost + ", userId=" + this.userId + ", alignment=" + this.alignment + ", heartCount=" + this.heartCount + ", dailyHeartMax=" + this.dailyHeartMax + ", glory=" + this.glory + ", coins=" + this.coins + ", iron=" + this.iron + ", mithril=" + this.mithril + ", race=" + this.race + ", cooldownEnd=" + this.cooldownEnd + ", portrait=" + this.portrait + ", score=" + this.score + ", maxScore=" + this.maxScore + ", wins=" + this.wins + ", losses=" + this.losses + ", draws=" + this.draws + ", leader=" + this.leader + ", online=" + this.online + ", shieldEndTime=" + this.shieldEndTime + ", name=" + this.name + "]";
   }
}
