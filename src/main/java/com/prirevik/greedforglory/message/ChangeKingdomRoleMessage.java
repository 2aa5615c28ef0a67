/*
 * Carries a user id and a KingdomRole and turns them into bytes and back in two layouts, always in
 * the order user then role. The stream constructor picks the layout from a version byte.
 * readFields expects a 16 tag before each field and writeFields writes that form.
 * readFieldsWithHeader expects an int 42 marker before each field and writeTaggedFields writes
 * that form. Either reader can stop after the user id, which leaves role as it was.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.messaging.GruntMessage;
import com.prirevik.grunt.messaging.GruntVersion;
import com.prirevik.grunt.messaging.WireType;
import com.prirevik.grunt.messaging.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

public class ChangeKingdomRoleMessage extends GruntMessage {
  
  /**
   * Boxed; both writers unbox it with longValue(), so a null here makes writing throw
   * NullPointerException.
   */
  public Long userToChange = Long.valueOf(0L);
  public KingdomRole role = KingdomRole.MEMBER;
  
  public ChangeKingdomRoleMessage() {
    super("ChangeKingdomRole1");
  }

  public ChangeKingdomRoleMessage(GruntInputStream buffer) throws IOException {
    super("ChangeKingdomRole1", buffer);
    // An empty remainder gives a V1 message with user 0 and role MEMBER.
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
      throw new RuntimeException("Incompatable grunt version '" + gruntVersion + "'");
    } 
  }
  
  protected void readFields(GruntInputStream buffer) throws IOException {
    if (buffer.available() == 0) {
      return;
    } 
    
    WireType type = readFieldType(16, buffer);
    switch (type) {
    case READ:
      this.userToChange = Long.valueOf(GruntCodec.readLong(buffer));
      break;
    // RETURN ends decoding after the user id, so role keeps its prior value.
    case RETURN:
      return;
    } 
    // A stream holding only the user id ends here with role untouched.
    if (buffer.available() == 0) {
      return;
    } 
    
    type = readFieldType(16, buffer);
    switch (type) {
    case READ:
      this.role = KingdomRole.MEMBER;
      // Out-of-range ids such as -1 are ignored, so role falls back to the MEMBER set just above.
      int enumId = GruntCodec.readInt(buffer);
      if (enumId >= 0 && enumId < (KingdomRole.getRoles()).length) {
        this.role = KingdomRole.getRoles()[enumId];
      }
      break;
    } 
  }
  
  protected void readFieldsWithHeader(GruntInputStream buffer, boolean hasHeader) throws IOException {
    if (!hasHeader && (buffer.available() == 0 || GruntCodec.readInt(buffer) != 42)) {
      return;
    }
    
    this.userToChange = Long.valueOf(GruntCodec.readLong(buffer));
    // A missing marker stops decoding here, so role keeps whatever it held; only a marker followed
    // by an id resets it to MEMBER before the range check.
    if (buffer.available() == 0 || GruntCodec.readInt(buffer) != 42) {
      return;
    }
    
    this.role = KingdomRole.MEMBER;
    int enumId = GruntCodec.readInt(buffer);
    if (enumId >= 0 && enumId < (KingdomRole.getRoles()).length) {
      this.role = KingdomRole.getRoles()[enumId];
    }
  }
  
  @Override
  public void writeFields(GruntOutputStream buffer) throws IOException {
    // The write order must match readFields: tag, long user id, tag, role ordinal.
    buffer.write(16);
    GruntCodec.writeLong(buffer, this.userToChange.longValue());
    buffer.write(16);
    GruntCodec.writeInt(buffer, this.role.ordinal());
  }
  
  @Override
  public void writeTaggedFields(GruntOutputStream buffer) throws IOException {
    GruntCodec.writeInt(buffer, 42);
    GruntCodec.writeLong(buffer, this.userToChange.longValue());
    GruntCodec.writeInt(buffer, 42);
    GruntCodec.writeInt(buffer, this.role.ordinal());
  }
  
  @Override
  public String toString() {
    String str = "ChangeKingdomRole [";
    String part0 = "userToChange=" + this.userToChange;
    String part1 = ", role=" + this.role;
    // For a user of 5 with the default role this yields "ChangeKingdomRole [userToChange=5,
    // role=MEMBER]".
    return str + part0 + part1 + "]";
  }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        this.readFieldsWithHeader(in, tagRead);
    }

    public void writeFieldsWithHeader(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}
