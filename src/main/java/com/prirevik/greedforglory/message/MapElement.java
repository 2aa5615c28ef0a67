/*
 * Places one element on the map: an id, a nested Position, a MapElementType, a level, an owner id
 * and an integer state. The constructor picks a reader by the header byte. The marker path wraps
 * the nested Position in enterNested and exitNested and calls its readFields, while the tagged
 * path calls its readFieldsChecked directly. Both writers mirror their readers field for field, so
 * each field's place in the sequence is part of the format on both paths.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message MapElement.
 * Fields missing from a short body keep the defaults set here.
 */
public class MapElement extends GruntMessage {
   public Long id = 0L;
   /**
    * Starts as a fresh Position, so it is not null by default; decoding replaces it with a new
    * instance instead of filling in the existing one.
    */
   public Position position = new Position();
   /**
    * Also the value that any unknown type ordinal decodes to.
    */
   public MapElementType type = MapElementType.DEFAULT;
   public Integer level = 0;
   public Long ownerId = 0L;
   public Integer state = 0;

   public MapElement() {
      super("MapElement1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public MapElement(GruntInputStream in) throws IOException {
      super("MapElement1", in);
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
            this.id = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            // The nested Position is read between enterNested and exitNested, which mirrors the
            // bracket writeFields puts around the same data.
            in.enterNested();
            this.position = new Position();
            this.position.readFields(in);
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
            // MapElementType has only DEFAULT, so ordinal 0 and every out-of-range value, such as
            // 3 or -1, all decode to DEFAULT.
            this.type = v1 >= 0 && v1 < MapElementType.cachedValues().length ? MapElementType.cachedValues()[v1] : MapElementType.DEFAULT;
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
            this.ownerId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.state = StreamUtils.readInt(in);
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
         // With tagRead true the caller has already consumed the leading tag; the nested call
         // below passes false so the nested reader checks its own first tag.
         this.id = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         // Two tags in a row come before the position here: the 42 just checked for this field,
         // then Position's own first 42, which is read because tagRead is false.
         this.position = new Position();
         this.position.readFieldsChecked(in, false);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v2 = StreamUtils.readInt(in);
         this.type = v2 >= 0 && v2 < MapElementType.cachedValues().length ? MapElementType.cachedValues()[v2] : MapElementType.DEFAULT;
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.level = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.ownerId = StreamUtils.readLong(in);
      // State is the last field, so a body that stops after ownerId leaves state at 0.
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.state = StreamUtils.readInt(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      StreamUtils.writeLong(out, this.id.longValue());
      out.write(16);
      // enterNested and exitNested wrap only the marker-format Position; the tagged writer marks
      // it with the 42 tags alone.
      out.enterNested();
      this.position.writeFields(out);
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.type.ordinal());
      out.write(16);
      StreamUtils.writeInt(out, this.level.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.ownerId.longValue());
      out.write(16);
      StreamUtils.writeInt(out, this.state.intValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.id.longValue());
      StreamUtils.writeInt(out, 42);
      // Position writes its own leading 42, which gives the tag pair that readFieldsChecked(in,
      // false) expects.
      this.position.writeTaggedFields(out);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.type.ordinal());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.level.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.ownerId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.state.intValue());
   }

   @Override
   public String toString() {
      return "MapElement [id=" + this.id + ", position=" + this.position + ", type=" + this.type + ", level=" + this.level + ", ownerId=" + this.ownerId + ", state=" + this.state + "]";
   }
}
