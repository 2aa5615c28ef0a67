/*
 * Carries one Perk value, sent as the constant's ordinal in an int. The marker layout writes field
 * 16 and then the ordinal. The tagged layout writes int 42 and then the ordinal. The stream
 * constructor picks the matching reader from the first body byte, and both readers map an unknown
 * ordinal back to UNCHOSEN.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;

/**
 * Message FinishChangePerk.
 * Fields missing from a short body keep the defaults set here.
 */
public class FinishChangePerk extends GruntMessage {
   /**
    * UNCHOSEN is both the default and the fallback for ordinals the readers cannot map.
    */
   public Perk newPerkType = Perk.UNCHOSEN;

   public FinishChangePerk() {
      super("FinishChangePerk1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public FinishChangePerk(GruntInputStream in) throws IOException {
      super("FinishChangePerk1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               // True because the tag is already consumed, so the ordinal is read straight away.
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
         // Only READ assigns newPerkType; RETURN keeps UNCHOSEN.
         switch (readFieldAction(16, in)) {
         case READ:
            int v1 = StreamUtils.readInt(in);
            // An ordinal outside 0 to length-1, such as -1 or one past the last constant, becomes
            // UNCHOSEN instead of throwing ArrayIndexOutOfBoundsException.
            this.newPerkType = v1 >= 0 && v1 < Perk.cachedValues().length ? Perk.cachedValues()[v1] : Perk.UNCHOSEN;
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      // Requires an int 42 first unless tagRead is true; otherwise the default stays.
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v3 = StreamUtils.readInt(in);
         // Same range check as readFields, so both layouts treat an unknown ordinal alike.
         this.newPerkType = v3 >= 0 && v3 < Perk.cachedValues().length ? Perk.cachedValues()[v3] : Perk.UNCHOSEN;
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      // Writing the ordinal ties the wire value to the declaration order of Perk's constants;
      // reordering them changes what the reading side decodes.
      StreamUtils.writeInt(out, this.newPerkType.ordinal());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      // Tag then ordinal, the order readFieldsChecked expects.
      StreamUtils.writeInt(out, this.newPerkType.ordinal());
   }

   @Override
   public String toString() {
      return "FinishChangePerk [newPerkType=" + this.newPerkType + "]";
   }
}
