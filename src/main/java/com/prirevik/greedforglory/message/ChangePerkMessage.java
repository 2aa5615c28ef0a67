/*
 * Carries a chosen Perk and turns it into bytes and back. A version byte read by the stream
 * constructor selects either readFields, which expects a 16 tag before the value, or
 * readFieldsWithHeader, which expects an int 42 marker. writeFields and writeTaggedFields write
 * those two forms in turn. The perk is sent as its ordinal and mapped back through
 * Perk.getValues(), and any id outside that array gives UNCHOSEN.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.messaging.GruntMessage;
import com.prirevik.grunt.messaging.GruntVersion;
import com.prirevik.grunt.messaging.WireType;
import com.prirevik.grunt.messaging.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

public class ChangePerkMessage extends GruntMessage {
  
  public Perk newPerkType = Perk.UNCHOSEN;
  
  public ChangePerkMessage() {
    super("ChangePerk1");
  }

  public ChangePerkMessage(GruntInputStream buffer) throws IOException {
    super("ChangePerk1", buffer);
    // When the superclass constructor leaves no bytes, the message is V1 with newPerkType at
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
      // Any other first byte is refused with a RuntimeException that shows the value read.
      throw new RuntimeException("Incompatable grunt version '" + gruntVersion + "'");
    } 
  }
  
  protected void readFields(GruntInputStream buffer) throws IOException {
    if (buffer.available() == 0) {
      return;
    } 
    
    // Only a READ result consumes the int; other WireType values leave the perk untouched.
    WireType type = readFieldType(16, buffer);
    switch (type) {
    case READ:
      this.newPerkType = Perk.UNCHOSEN;
      // Example: an id of -1 fails the lower bound, so newPerkType remains UNCHOSEN.
      int enumId = GruntCodec.readInt(buffer);
      if (enumId >= 0 && enumId < (Perk.getValues()).length) {
        this.newPerkType = Perk.getValues()[enumId];
      }
      break;
    } 
  }
  
  protected void readFieldsWithHeader(GruntInputStream buffer, boolean hasHeader) throws IOException {
    // The marker is only checked when hasHeader is false; the constructor passes true because it
    // has already consumed the version byte and three zero bytes.
    if (!hasHeader && (buffer.available() == 0 || GruntCodec.readInt(buffer) != 42)) {
      return;
    }
    
    this.newPerkType = Perk.UNCHOSEN;
    int enumId = GruntCodec.readInt(buffer);
    if (enumId >= 0 && enumId < (Perk.getValues()).length) {
      this.newPerkType = Perk.getValues()[enumId];
    }
  }
  
  @Override
  public void writeFields(GruntOutputStream buffer) throws IOException {
    buffer.write(16);
    // The ordinal is the wire value, so reordering Perk constants changes what older encoded
    // messages decode to.
    GruntCodec.writeInt(buffer, this.newPerkType.ordinal());
  }
  
  @Override
  public void writeTaggedFields(GruntOutputStream buffer) throws IOException {
    GruntCodec.writeInt(buffer, 42);
    GruntCodec.writeInt(buffer, this.newPerkType.ordinal());
  }
  
  @Override
  public String toString() {
    String str = "ChangePerk [";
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
