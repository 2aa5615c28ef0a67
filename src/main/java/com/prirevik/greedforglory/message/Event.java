package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;
import java.util.Date;

/**
 * Message Event.
 * Fields missing from a short body keep the defaults set here.
 */
public class Event extends GruntMessage {
   public Long action = 0L;
   public Date endTime = new Date(0L);
   public Date startTime = new Date(0L);
   public Long id = 0L;
   public Date endDate = new Date(0L);
   public Long imageName = 0L;
   public Long title = 0L;
   public String startDate = "";
   public String description = "";
   public Long buttonText = 0L;
   public String link = "";
   public Long imagePath = 0L;

   public Event() {
      super("Event1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public Event(GruntInputStream in) throws IOException {
      super("Event1", in);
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
            this.action = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.endTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.startTime = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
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
            this.endDate = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.imageName = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.title = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.startDate = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.description = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.buttonText = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.link = StreamUtils.readString(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.imagePath = StreamUtils.readLong(in);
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
         this.action = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.endTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.startTime = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.id = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.endDate = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.imageName = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.title = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.startDate = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.description = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.buttonText = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.link = StreamUtils.readString(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.imagePath = StreamUtils.readLong(in);
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      StreamUtils.writeLong(out, this.action.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.endTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.startTime.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.id.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.endDate.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.imageName.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.title.longValue());
      out.write(16);
      StreamUtils.writeString(out, this.startDate);
      out.write(16);
      StreamUtils.writeString(out, this.description);
      out.write(16);
      StreamUtils.writeLong(out, this.buttonText.longValue());
      out.write(16);
      StreamUtils.writeString(out, this.link);
      out.write(16);
      StreamUtils.writeLong(out, this.imagePath.longValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.action.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.endTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.startTime.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.id.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.endDate.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.imageName.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.title.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.startDate);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.description);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.buttonText.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeString(out, this.link);
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.imagePath.longValue());
   }

   @Override
   public String toString() {
      return "Event [action=" + this.action + ", endTime=" + this.endTime + ", startTime=" + this.startTime + ", id=" + this.id + ", endDate=" + this.endDate + ", imageName=" + this.imageName + ", title=" + this.title + ", startDate=" + this.startDate + ", description=" + this.description + ", buttonText=" + this.buttonText + ", link=" + this.link + ", imagePath=" + this.imagePath + "]";
   }
}
