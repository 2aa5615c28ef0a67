/*
 * Carries four values, two TutorialStep constants, a step count and a timestamp, to and from a
 * Grunt stream in either of two layouts. The stream constructor reads one marker byte. It then
 * hands off to readFields for the tag-byte layout, or to readFieldsPrefixed for the layout where
 * an int 42 precedes each field. writeFields and writeTaggedFields produce those two layouts in
 * the same field order. Both readers leave any field they do not reach at the default set in the
 * constructor, so a stream that ends between fields yields a partly filled message.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.Message;
import com.prirevik.grunt.core.ProtocolVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Fields are public and boxed, and both writers unbox or dereference them, so each must be
 * non-null when writeFields or writeTaggedFields runs or a NullPointerException follows.
 */
public class RecordTutorialStepComplete extends Message {
   /**
    * Travels as the enum's position: writers store ordinal(), and readers map the int back through
    * TutorialStep.getCachedValues().
    */
   public TutorialStep previousStep;
   public TutorialStep completedStep;
   public Integer stepCount;
   /**
    * Read and written as a full long, while each of the other three fields takes an int.
    */
   public Long timestamp;

   /**
    * START and zero are also the values the readers leave in place for any field they do not
    * reach.
    */
   public RecordTutorialStepComplete() {
      super("RecordTutorialStepComplete1");
      this.previousStep = TutorialStep.START;
      this.completedStep = TutorialStep.START;
      this.stepCount = Integer.valueOf(0);
      this.timestamp = Long.valueOf(0L);
   }

   /**
    * The fields are reset to defaults before any body byte is read, so every path below, including
    * the ones that read nothing, leaves all four set.
    */
   public RecordTutorialStepComplete(GruntInputStream input) throws IOException {
      super("RecordTutorialStepComplete1", input);
      this.previousStep = TutorialStep.START;
      this.completedStep = TutorialStep.START;
      this.stepCount = Integer.valueOf(0);
      this.timestamp = Long.valueOf(0L);
      // An empty body is accepted: the version becomes V1 and every field keeps its default.
      if(input.available() == 0) {
         this.setVersion(ProtocolVersion.V1);
      } else {
         // 43 introduces the tagged layout; 42 followed by three zero bytes introduces the prefixed layout
         int marker = input.read();
         if(marker == 42) {
            // The && chain stops at the first nonzero byte, so up to three bytes are consumed; if
            // any is nonzero nothing further is read and the defaults stand. Passing true tells
            // readFieldsPrefixed that the first field's prefix is already consumed.
            if(input.read() == 0 && input.read() == 0 && input.read() == 0) {
               this.setVersion(ProtocolVersion.V1);
               this.readFieldsPrefixed(input, true);
            }
         } else {
            if(marker != 43) {
               // Any other first byte, for example 41, aborts the decode with an unchecked
               // exception that carries that value.
               throw new RuntimeException("Incompatable grunt version \'" + marker + "\'");
            }

            this.readFields(input);
         }
      }

   }

   /**
    * Reads the tag-byte layout in the fixed order previousStep, completedStep, stepCount,
    * timestamp, which is the order writeFields emits. Each field is tried only while bytes remain.
    * For each field, readFieldTag(16, ...) picks READ to take the value, RETURN to stop the whole
    * method, or any other result to keep the default and go on to the next field.
    */
   protected void readFields(GruntInputStream input) throws IOException {
      int index;
      if(input.available() != 0) {
         switch(this.readFieldTag(16, input)) {
         case READ:
            index = StreamUtils.readInt(input);
            TutorialStep previous;
            // Out-of-range indexes fall back to START instead of throwing: with, say, 5 cached
            // constants, index 5 or -1 gives START and index 2 gives the third constant. The round
            // trip holds only while getCachedValues() lists constants in ordinal order, since the
            // writers store ordinal().
            if(index >= 0 && index < TutorialStep.getCachedValues().length) {
               previous = TutorialStep.getCachedValues()[index];
            } else {
               previous = TutorialStep.START;
            }

            this.previousStep = previous;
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
            index = StreamUtils.readInt(input);
            TutorialStep completed;
            // Same bounds check and START fallback as for previousStep.
            if(index >= 0 && index < TutorialStep.getCachedValues().length) {
               completed = TutorialStep.getCachedValues()[index];
            } else {
               completed = TutorialStep.START;
            }

            this.completedStep = completed;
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
            this.stepCount = Integer.valueOf(StreamUtils.readInt(input));
            break;
         case RETURN:
            return;
         default:
            break;
         }
      }

      // The last field has no RETURN case, because stopping here and skipping the field end the
      // method alike.
      if(input.available() != 0) {
         switch(this.readFieldTag(16, input)) {
         case READ:
            this.timestamp = Long.valueOf(StreamUtils.readLong(input));
            break;
         default:
            break;
         }
      }

   }

   /**
    * Reads the layout in which the int 42 precedes each field, in the same order as readFields.
    * When hasPrefix is true, the first prefix counts as consumed and no int is read for it;
    * otherwise the short-circuit reads one int only if bytes remain. The nesting means a missing
    * or wrong prefix stops every later field, which keeps its default.
    */
   protected void readFieldsPrefixed(GruntInputStream input, boolean hasPrefix) throws IOException {
      int index;
      if(hasPrefix || input.available() != 0 && StreamUtils.readInt(input) == 42) {
         index = StreamUtils.readInt(input);
         TutorialStep previous;
         if(index >= 0 && index < TutorialStep.getCachedValues().length) {
            previous = TutorialStep.getCachedValues()[index];
         } else {
            previous = TutorialStep.START;
         }

         this.previousStep = previous;
         // Each check reads a whole int before comparing, so a value other than 42 is consumed
         // from the stream, not pushed back.
         if(input.available() != 0 && StreamUtils.readInt(input) == 42) {
            index = StreamUtils.readInt(input);
            TutorialStep completed;
            if(index >= 0 && index < TutorialStep.getCachedValues().length) {
               completed = TutorialStep.getCachedValues()[index];
            } else {
               completed = TutorialStep.START;
            }

            this.completedStep = completed;
            if(input.available() != 0 && StreamUtils.readInt(input) == 42) {
               this.stepCount = Integer.valueOf(StreamUtils.readInt(input));
               if(input.available() != 0 && StreamUtils.readInt(input) == 42) {
                  this.timestamp = Long.valueOf(StreamUtils.readLong(input));
               }
            }
         }
      }

   }

   /**
    * Emits the tag-byte layout readFields expects: the single byte 16 before each value, in the
    * reader's field order. Changing the order or a value's width here breaks decoding unless
    * readFields changes with it.
    */
   @Override
   public void writeFields(GruntOutputStream output) throws IOException {
      output.write(16);
      StreamUtils.writeInt(output, this.previousStep.ordinal());
      output.write(16);
      StreamUtils.writeInt(output, this.completedStep.ordinal());
      output.write(16);
      StreamUtils.writeInt(output, this.stepCount.intValue());
      output.write(16);
      StreamUtils.writeLong(output, this.timestamp.longValue());
   }

   /**
    * Emits the int-42-prefixed layout read by readFieldsPrefixed, not the tag-byte one. Each field
    * gains a four-byte-int prefix.
    */
   @Override
   public void writeTaggedFields(GruntOutputStream output) throws IOException {
      StreamUtils.writeInt(output, 42);
      StreamUtils.writeInt(output, this.previousStep.ordinal());
      StreamUtils.writeInt(output, 42);
      StreamUtils.writeInt(output, this.completedStep.ordinal());
      StreamUtils.writeInt(output, 42);
      StreamUtils.writeInt(output, this.stepCount.intValue());
      StreamUtils.writeInt(output, 42);
      StreamUtils.writeLong(output, this.timestamp.longValue());
   }

   @Override
   public String toString() {
      // previousStep is labelled previouslyCompletedStep here, so anything reading these strings
      // sees that label, not the field name.
      String previousPart = "previouslyCompletedStep=" + this.previousStep;
      String completedPart = ", completedStep=" + this.completedStep;
      String countPart = ", stepCount=" + this.stepCount;
      String timestampPart = ", timestamp=" + this.timestamp;
      return "RecordTutorialStepComplete [" + previousPart + completedPart + countPart + timestampPart + "]";
   }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Forwards to readFieldsPrefixed, so tagRead has the same meaning as hasPrefix there.
        this.readFieldsPrefixed(in, tagRead);
    }

    public void writeTagged(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // Produces the tag-byte layout of writeFields.
        this.writeFields(out);
    }

    public void writePrefixed(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // Produces the int-42-prefixed layout of writeTaggedFields.
        this.writeTaggedFields(out);
    }
}
