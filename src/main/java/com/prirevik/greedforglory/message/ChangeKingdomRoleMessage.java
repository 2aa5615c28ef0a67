package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.ReadAction;
import com.prirevik.grunt.core.io.StreamUtils;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

public class ChangeKingdomRoleMessage extends GruntMessage {
  
  public Long userToChange = Long.valueOf(0L);
  public KingdomRole role = KingdomRole.MEMBER;
  
  public ChangeKingdomRoleMessage() {
    super("ChangeKingdomRole1");
  }

  public ChangeKingdomRoleMessage(GruntInputStream buffer) throws IOException {
    super("ChangeKingdomRole1", buffer);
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
      readFieldsChecked(buffer, true);
      break;
    default:
      throw new RuntimeException("Incompatable grunt version '" + gruntVersion + "'");
    } 
  }
  
  protected void readFields(GruntInputStream buffer) throws IOException {
    if (buffer.available() == 0) {
      return;
    } 
    
    // Fields are read in the same order writeFields emits them: userToChange, then role.
    ReadAction type = readFieldAction(16, buffer);
    switch (type) {
    case READ:
      this.userToChange = Long.valueOf(StreamUtils.readLong(buffer));
      break;
    // RETURN ends parsing early, so role keeps MEMBER.
    case RETURN:
      return;
    } 
    // A stream that ends after userToChange is valid and leaves role as MEMBER.
    if (buffer.available() == 0) {
      return;
    } 
    
    type = readFieldAction(16, buffer);
    switch (type) {
    case READ:
      this.role = KingdomRole.MEMBER;
      int enumId = StreamUtils.readInt(buffer);
      // Ids outside the getRoles range fall back to MEMBER rather than failing.
      if (enumId >= 0 && enumId < (KingdomRole.getRoles()).length) {
        this.role = KingdomRole.getRoles()[enumId];
      }
      break;
    } 
  }
  
  protected void readFieldsChecked(GruntInputStream buffer, boolean hasHeader) throws IOException {
    if (!hasHeader && (buffer.available() == 0 || StreamUtils.readInt(buffer) != 42)) {
      return;
    }
    
    this.userToChange = Long.valueOf(StreamUtils.readLong(buffer));
    // A missing or wrong marker between fields stops reading, so the remaining fields keep their
    // defaults.
    if (buffer.available() == 0 || StreamUtils.readInt(buffer) != 42) {
      return;
    }
    
    this.role = KingdomRole.MEMBER;
    int enumId = StreamUtils.readInt(buffer);
    if (enumId >= 0 && enumId < (KingdomRole.getRoles()).length) {
      this.role = KingdomRole.getRoles()[enumId];
    }
  }
  
  @Override
  public void writeFields(GruntOutputStream buffer) throws IOException {
    // Tag byte 16 must precede each value, matching the readFieldAction(16, ...) calls on the read
    // side.
    buffer.write(16);
    StreamUtils.writeLong(buffer, this.userToChange.longValue());
    buffer.write(16);
    StreamUtils.writeInt(buffer, this.role.ordinal());
  }
  
  @Override
  public void writeTaggedFields(GruntOutputStream buffer) throws IOException {
    // Each value is preceded by a 42 marker, including the first, so a peer reading with hasHeader
    // false finds it.
    StreamUtils.writeInt(buffer, 42);
    StreamUtils.writeLong(buffer, this.userToChange.longValue());
    StreamUtils.writeInt(buffer, 42);
    StreamUtils.writeInt(buffer, this.role.ordinal());
  }
  
  @Override
  public String toString() {
    String str = "ChangeKingdomRole [";
    String part0 = "userToChange=" + this.userToChange;
    String part1 = ", role=" + this.role;
    return str + part0 + part1 + "]";
  }
}
