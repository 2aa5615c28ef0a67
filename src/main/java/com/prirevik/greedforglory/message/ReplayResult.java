/*
 * Moves nine numeric fields, two longs (viewerID, battleID) followed by seven ints, to and from a
 * Grunt stream in a fixed order. The stream constructor reads a marker byte and dispatches to
 * readFields for the tag-byte layout, or to readFieldsPrefixed for the int-42-prefixed layout.
 * writeFields and writeTaggedFields emit those layouts in the same order. Every field starts at
 * zero, and a reader that stops early leaves the rest at zero. The field order is therefore part
 * of the wire format: inserting a field anywhere but the end shifts every later value.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.Message;
import com.prirevik.grunt.core.ProtocolVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * All nine fields are public boxed numbers that the writers unbox, so each must be non-null before
 * writing.
 */
public class ReplayResult extends Message {
   public Long viewerID;
   public Long battleID;
   /**
    * Carried as a plain int; nothing here checks its range on read or write.
    */
   public Integer starResult;
   public Integer buildingsTotal;
   public Integer buildingsDestroyed;
   public Integer ironRaided;
   public Integer goldRaided;
   /**
    * Only an int on the wire; nothing in this class checks or scales it.
    */
   public Integer replaySpeed;
   /**
    * Last in both layouts, so a sender that stops before it leaves it at zero on the receiving
    * side.
    */
   public Integer mithrilRaided;

   /**
    * Zero for every field is also what the readers leave in place for fields they do not reach.
    */
   public ReplayResult() {
      super("ReplayResult1");
      this.viewerID = Long.valueOf(0L);
      this.battleID = Long.valueOf(0L);
      this.starResult = Integer.valueOf(0);
      this.buildingsTotal = Integer.valueOf(0);
      this.buildingsDestroyed = Integer.valueOf(0);
      this.ironRaided = Integer.valueOf(0);
      this.goldRaided = Integer.valueOf(0);
      this.replaySpeed = Integer.valueOf(0);
      this.mithrilRaided = Integer.valueOf(0);
   }

   /**
    * Defaults are assigned before the marker byte is read, so every exit below leaves all nine
    * fields set.
    */
   public ReplayResult(GruntInputStream input) throws IOException {
      super("ReplayResult1", input);
      this.viewerID = Long.valueOf(0L);
      this.battleID = Long.valueOf(0L);
      this.starResult = Integer.valueOf(0);
      this.buildingsTotal = Integer.valueOf(0);
      this.buildingsDestroyed = Integer.valueOf(0);
      this.ironRaided = Integer.valueOf(0);
      this.goldRaided = Integer.valueOf(0);
      this.replaySpeed = Integer.valueOf(0);
      this.mithrilRaided = Integer.valueOf(0);
      // A body with no bytes is taken as V1 with all zeros.
      if(input.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         // 43 introduces the tagged layout; 42 followed by three zero bytes introduces the prefixed layout
         int marker = input.read();
         if(marker == 42) {
            // Fewer than three zero bytes after 42 ends the decode with all nine fields still
            // zero.
            if(input.read() == 0 && input.read() == 0 && input.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               this.readFieldsPrefixed(input, true);
            }
         } else {
            if(marker != 43) {
               // Only 42 and 43 are recognised; any other marker byte throws.
               throw new RuntimeException("Incompatable grunt version \'" + marker + "\'");
            }

            this.readFields(input);
         }
      }

   }

   /**
    * Nine guarded blocks read the fields in writeFields order, and each block runs only while
    * bytes remain. readFieldTag(16, ...) picks READ to take the value, RETURN to stop the method,
    * or anything else to keep the default and go on.
    */
   protected void readFields(GruntInputStream input) throws IOException {
      if(input.available() != 0) {
         switch(this.readFieldTag(16, input)) {
         case READ:
            this.viewerID = Long.valueOf(StreamUtils.readLong(input));
            break;
         case RETURN:
            return;
         default:
            break;
         }
      }

      if(input.available() != 0) {
         switch(this.readFieldTag(16, input)) {
         case READ:
            this.battleID = Long.valueOf(StreamUtils.readLong(input));
            break;
         case RETURN:
            return;
         default:
            break;
         }
      }

      // Example: a stream holding tags and values only for viewerID and battleID runs out here, so
      // starResult and the six fields after it stay zero.
      if(input.available() != 0) {
         switch(this.readFieldTag(16, input)) {
         case READ:
            this.starResult = Integer.valueOf(StreamUtils.readInt(input));
            break;
         case RETURN:
            return;
         default:
            break;
         }
      }

      // buildingsTotal and buildingsDestroyed are read independently; no relation between them is
      // checked.
      if(input.available() != 0) {
         switch(this.readFieldTag(16, input)) {
         case READ:
            this.buildingsTotal = Integer.valueOf(StreamUtils.readInt(input));
            break;
         case RETURN:
            return;
         default:
            break;
         }
      }

      if(input.available() != 0) {
         switch(this.readFieldTag(16, input)) {
         case READ:
            this.buildingsDestroyed = Integer.valueOf(StreamUtils.readInt(input));
            break;
         case RETURN:
            return;
         default:
            break;
         }
      }

      if(input.available() != 0) {
         switch(this.readFieldTag(16, input)) {
         case READ:
            this.ironRaided = Integer.valueOf(StreamUtils.readInt(input));
            break;
         case RETURN:
            return;
         default:
            break;
         }
      }

      if(input.available() != 0) {
         switch(this.readFieldTag(16, input)) {
         case READ:
            this.goldRaided = Integer.valueOf(StreamUtils.readInt(input));
            break;
         case RETURN:
            return;
         default:
            break;
         }
      }

      if(input.available() != 0) {
         switch(this.readFieldTag(16, input)) {
         case READ:
            this.replaySpeed = Integer.valueOf(StreamUtils.readInt(input));
            break;
         case RETURN:
            return;
         default:
            break;
         }
      }

      // The last block has no RETURN case, since stopping and skipping both end the method.
      if(input.available() != 0) {
         switch(this.readFieldTag(16, input)) {
         case READ:
            this.mithrilRaided = Integer.valueOf(StreamUtils.readInt(input));
            break;
         default:
            break;
         }
      }

   }

   /**
    * Reads the 42-prefixed layout as a chain nested nine deep: each field is read only if the
    * previous one was and the int before it equals 42. With hasPrefix true, viewerID's prefix is
    * treated as already read.
    */
   protected void readFieldsPrefixed(GruntInputStream input, boolean hasPrefix) throws IOException {
      if(hasPrefix || input.available() != 0 && StreamUtils.readInt(input) == 42) {
         this.viewerID = Long.valueOf(StreamUtils.readLong(input));
         // Each condition consumes an int before comparing it, so a non-42 value ends the chain
         // with that int already taken. For example, a stream whose fourth prefix is 0 yields
         // viewerID, battleID and starResult, with zeros for the other six.
         if(input.available() != 0 && StreamUtils.readInt(input) == 42) {
            this.battleID = Long.valueOf(StreamUtils.readLong(input));
            if(input.available() != 0 && StreamUtils.readInt(input) == 42) {
               this.starResult = Integer.valueOf(StreamUtils.readInt(input));
               if(input.available() != 0 && StreamUtils.readInt(input) == 42) {
                  this.buildingsTotal = Integer.valueOf(StreamUtils.readInt(input));
                  if(input.available() != 0 && StreamUtils.readInt(input) == 42) {
                     this.buildingsDestroyed = Integer.valueOf(StreamUtils.readInt(input));
                     if(input.available() != 0 && StreamUtils.readInt(input) == 42) {
                        this.ironRaided = Integer.valueOf(StreamUtils.readInt(input));
                        if(input.available() != 0 && StreamUtils.readInt(input) == 42) {
                           this.goldRaided = Integer.valueOf(StreamUtils.readInt(input));
                           if(input.available() != 0 && StreamUtils.readInt(input) == 42) {
                              this.replaySpeed = Integer.valueOf(StreamUtils.readInt(input));
                              if(input.available() != 0 && StreamUtils.readInt(input) == 42) {
                                 this.mithrilRaided = Integer.valueOf(StreamUtils.readInt(input));
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Writes byte 16 before each of the nine values. The order and each value's width (long for the
    * two IDs, int for the rest) must match readFields.
    */
   @Override
   public void writeFields(GruntOutputStream output) throws IOException {
      output.write(16);
      StreamUtils.writeLong(output, this.viewerID.longValue());
      output.write(16);
      StreamUtils.writeLong(output, this.battleID.longValue());
      output.write(16);
      StreamUtils.writeInt(output, this.starResult.intValue());
      output.write(16);
      StreamUtils.writeInt(output, this.buildingsTotal.intValue());
      output.write(16);
      StreamUtils.writeInt(output, this.buildingsDestroyed.intValue());
      output.write(16);
      StreamUtils.writeInt(output, this.ironRaided.intValue());
      output.write(16);
      StreamUtils.writeInt(output, this.goldRaided.intValue());
      output.write(16);
      StreamUtils.writeInt(output, this.replaySpeed.intValue());
      output.write(16);
      StreamUtils.writeInt(output, this.mithrilRaided.intValue());
   }

   /**
    * Writes int 42 before each value, the layout readFieldsPrefixed expects, giving nine prefixes
    * interleaved with nine values.
    */
   @Override
   public void writeTaggedFields(GruntOutputStream output) throws IOException {
      StreamUtils.writeInt(output, 42);
      StreamUtils.writeLong(output, this.viewerID.longValue());
      StreamUtils.writeInt(output, 42);
      StreamUtils.writeLong(output, this.battleID.longValue());
      StreamUtils.writeInt(output, 42);
      StreamUtils.writeInt(output, this.starResult.intValue());
      StreamUtils.writeInt(output, 42);
      StreamUtils.writeInt(output, this.buildingsTotal.intValue());
      StreamUtils.writeInt(output, 42);
      StreamUtils.writeInt(output, this.buildingsDestroyed.intValue());
      StreamUtils.writeInt(output, 42);
      StreamUtils.writeInt(output, this.ironRaided.intValue());
      StreamUtils.writeInt(output, 42);
      StreamUtils.writeInt(output, this.goldRaided.intValue());
      StreamUtils.writeInt(output, 42);
      StreamUtils.writeInt(output, this.replaySpeed.intValue());
      StreamUtils.writeInt(output, 42);
      StreamUtils.writeInt(output, this.mithrilRaided.intValue());
   }

   /**
    * Lists all nine fields under their field names, in wire order.
    */
   @Override
   public String toString() {
      String viewerPart = "viewerID=" + this.viewerID;
      String battlePart = ", battleID=" + this.battleID;
      String starPart = ", starResult=" + this.starResult;
      String totalPart = ", buildingsTotal=" + this.buildingsTotal;
      String destroyedPart = ", buildingsDestroyed=" + this.buildingsDestroyed;
      String ironPart = ", ironRaided=" + this.ironRaided;
      String goldPart = ", goldRaided=" + this.goldRaided;
      String speedPart = ", replaySpeed=" + this.replaySpeed;
      String mithrilPart = ", mithrilRaided=" + this.mithrilRaided;
      return "ReplayResult [" + viewerPart + battlePart + starPart + totalPart + destroyedPart + ironPart + goldPart + speedPart + mithrilPart + "]";
   }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Passes tagRead through as hasPrefix.
        this.readFieldsPrefixed(in, tagRead);
    }

    public void writeTagged(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // Tag-byte layout, as writeFields.
        this.writeFields(out);
    }

    public void writePrefixed(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // Int-42-prefixed layout, as writeTaggedFields.
        this.writeTaggedFields(out);
    }
}
