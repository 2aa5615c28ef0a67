/*
 * Carries a notice as two strings, text and message, plus a NoticeType. It can be read and written
 * in the 16-marker layout or the 42-tagged layout, chosen by the constructor's first byte. Both
 * readers take the fields in the order text, message, type and stop at the first one that is
 * missing. The two writers emit that same order, so the readers and writers must change together.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message BattleEvent.
 * Fields missing from a short body keep the defaults set here.
 */
public class BattleEvent extends GruntMessage {
   public String text = "";
   public String message = "";
   public NoticeType type = NoticeType.DISCONNECT;

   public BattleEvent() {
      super("ErrorResponse1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public BattleEvent(GruntInputStream in) throws IOException {
      super("ErrorResponse1", in);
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
         // RETURN from readFieldAction ends decoding here, so message and type keep their
         // defaults. Any other non-READ result leaves text unread and goes on to message.
         switch (readFieldAction(16, in)) {
         case READ:
            this.text = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.message = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            int v1 = StreamUtils.readInt(in);
            // An ordinal below zero or past the last NoticeType falls back to DISCONNECT instead
            // of throwing.
            this.type = v1 >= 0 && v1 < NoticeType.cachedValues().length ? NoticeType.cachedValues()[v1] : NoticeType.DISCONNECT;
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // tagRead true means the constructor's version bytes already stood in the first marker's
      // place, so text is read without checking for 42. Each later field needs its own fresh 42,
      // or reading stops and that field and the rest keep their defaults.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.text = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.message = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v2 = StreamUtils.readInt(in);
         this.type = v2 >= 0 && v2 < NoticeType.cachedValues().length ? NoticeType.cachedValues()[v2] : NoticeType.DISCONNECT;
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      StreamUtils.writeString(out, this.text);
      out.write(16);
      StreamUtils.writeString(out, this.message);
      out.write(16);
      // type goes out as its ordinal, so the order of the NoticeType constants is part of this
      // format.
      StreamUtils.writeInt(out, this.type.ordinal());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      // Each int 42 here is the marker readFieldsChecked compares against before reading every
      // field.
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.text);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.message);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.type.ordinal());
   }

   @Override
   public String toString() {
      return "BattleEvent [text=" + this.text + ", message=" + this.message + ", type=" + this.type + "]";
   }
}
