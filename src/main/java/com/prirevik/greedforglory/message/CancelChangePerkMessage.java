/*
 * Carries one Perk choice and turns it into bytes and back in two layouts. The stream constructor
 * reads a leading version byte and sends it either to readFields, where each field follows a 16
 * tag byte, or to readFieldsWithHeader, where each field follows an int 42 marker. writeFields and
 * writeTaggedFields produce those same two layouts. The perk travels as its ordinal, and any index
 * outside Perk.getValues() decodes as UNCHOSEN.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.messaging.GruntMessage;
import com.prirevik.grunt.messaging.GruntVersion;
import com.prirevik.grunt.messaging.WireType;
import com.prirevik.grunt.messaging.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

public class CancelChangePerkMessage extends GruntMessage {
  
  public Perk newPerkType = Perk.UNCHOSEN;
  
  public CancelChangePerkMessage() {
    super("CancelChangePerk1");
  }

  public CancelChangePerkMessage(GruntInputStream buffer) throws IOException {
    super("CancelChangePerk1", buffer);
    // If nothing remains after the superclass constructor, the message is V1 and newPerkType stays
    // UNCHOSEN.
    if (buffer.available() == 0) {
      setVersion(GruntVersion.V1);
      return;
    } 
    
    // 43 marks the tagged format, 42 followed by three zero bytes the older marker-separated one
    int gruntVersion = buffer.read();
    switch (gruntVersion) {
    case 43:
      readFields(buffer);
      break;
    case 42:
      if (buffer.read() != 0 || buffer.read() != 0 || buffer.read() != 0) {
        break;
      }
      setVersion(GruntVersion.V1);
      readFieldsWithHeader(buffer, true);
      break;
    default:
      // Any other leading byte, for example 0 or 44, ends construction with an exception.
      throw new RuntimeException("Incompatable grunt version '" + gruntVersion + "'");
    } 
  }
  
  protected void readFields(GruntInputStream buffer) throws IOException {
    if (buffer.available() == 0) {
      return;
    } 
    
    // Only READ loads the perk; any other WireType leaves newPerkType as it was.
    WireType type = readFieldType(16, buffer);
    switch (type) {
    case READ:
      newPerkType = Perk.UNCHOSEN;
      // Example: an id of -1, or one equal to or past the array length, fails the range check, so
      // the UNCHOSEN set just above stays.
      int enumId = GruntCodec.readInt(buffer);
      if (enumId >= 0 && enumId < (Perk.getValues()).length) {
        newPerkType = Perk.getValues()[enumId];
      }
      break;
    } 
  }
  
  protected void readFieldsWithHeader(GruntInputStream buffer, boolean hasHeader) throws IOException {
    // With hasHeader false the caller still expects an int 42 marker here. With true, as the
    // constructor passes after the version byte and three zero bytes, the ordinal is read at once.
    if (!hasHeader && (buffer.available() == 0 || GruntCodec.readInt(buffer) != 42)) {
      return;
    }
    
    newPerkType = Perk.UNCHOSEN;
    int enumId = GruntCodec.readInt(buffer);
    if (enumId >= 0 && enumId < (Perk.getValues()).length) {
      newPerkType = Perk.getValues()[enumId];
    }
  }
  
  @Override
  public void writeFields(GruntOutputStream buffer) throws IOException {
    buffer.write(16);
    // Sends ordinal(), which the readers map back through Perk.getValues(), so both sides rely on
    // that array keeping the enum's order.
    GruntCodec.writeInt(buffer, this.newPerkType.ordinal());
  }
  
  @Override
  public void writeTaggedFields(GruntOutputStream buffer) throws IOException {
    GruntCodec.writeInt(buffer, 42);
    GruntCodec.writeInt(buffer, this.newPerkType.ordinal());
  }
  
  @Override
  public String toString() {
    String str = "CancelChangePerk [";
    String part0 = "newPerkType=" + this.newPerkType;
    return str + part0 + "]";
  }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        this.readFieldsWithHeader(in, tagRead);
    }

    public void writeFieldsWithHeader(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}
