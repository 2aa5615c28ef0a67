package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.ReadAction;
import com.prirevik.grunt.core.io.StreamUtils;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

public class ChangeServerMessage extends GruntMessage {
  
  public String host = "";
  public Integer port = Integer.valueOf(0);
  public String contentLocation = "";
  
  public ChangeServerMessage() {
    super("ChangeServer1");
  }

  public ChangeServerMessage(GruntInputStream buffer) throws IOException {
    super("ChangeServer1", buffer);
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
    
    // Fields are tagged and read in write order: host, port, contentLocation; reordering the
    // writes breaks older readers.
    ReadAction type = readFieldAction(16, buffer);
    switch (type) {
    case READ:
      this.host = StreamUtils.readString(buffer);
      break;
    // RETURN stops parsing, leaving port as 0 and contentLocation empty.
    case RETURN:
      return;
    } 
    // Each field is optional from the end: a stream that ends early keeps the remaining defaults.
    if (buffer.available() == 0) {
      return;
    } 
    
    type = readFieldAction(16, buffer);
    switch (type) {
    case READ:
      // Port is read as a signed int with no range check, so any value the sender wrote is stored
      // as-is.
      this.port = Integer.valueOf(StreamUtils.readInt(buffer));
      break;
    case RETURN:
      return;
    } 
    if (buffer.available() == 0) {
      return;
    } 
    
    type = readFieldAction(16, buffer);
    switch (type) {
    case READ:
      this.contentLocation = StreamUtils.readString(buffer);
      break;
    } 
  }
  
  protected void readFieldsChecked(GruntInputStream buffer, boolean hasHeader) throws IOException {
    if (!hasHeader && (buffer.available() == 0 || StreamUtils.readInt(buffer) != 42)) {
      return;
    }
    
    this.host = StreamUtils.readString(buffer);
    // Each later field needs its own 42 marker; without it parsing stops and the field keeps its
    // default.
    if (buffer.available() == 0 || StreamUtils.readInt(buffer) != 42) {
      return;
    }
    
    this.port = Integer.valueOf(StreamUtils.readInt(buffer));
    if (buffer.available() == 0 || StreamUtils.readInt(buffer) != 42) {
      return;
    }
    
    this.contentLocation = StreamUtils.readString(buffer);
  }
  
  @Override
  public void writeFields(GruntOutputStream buffer) throws IOException {
    // Writers always emit all three fields, each behind tag byte 16.
    buffer.write(16);
    StreamUtils.writeString(buffer, this.host);
    buffer.write(16);
    StreamUtils.writeInt(buffer, this.port.intValue());
    buffer.write(16);
    StreamUtils.writeString(buffer, this.contentLocation);
  }
  
  @Override
  public void writeTaggedFields(GruntOutputStream buffer) throws IOException {
    // The marker layout here must mirror readFieldsWithHeader: 42 before host, port and
    // contentLocation.
    StreamUtils.writeInt(buffer, 42);
    StreamUtils.writeString(buffer, this.host);
    StreamUtils.writeInt(buffer, 42);
    StreamUtils.writeInt(buffer, this.port.intValue());
    StreamUtils.writeInt(buffer, 42);
    StreamUtils.writeString(buffer, this.contentLocation);
  }
  
  @Override
  public String toString() {
    String str = "ChangeServer [";
    String part0 = "host=" + this.host;
    String part1 = ", port=" + this.port;
    String part2 = ", contentLocation=" + this.contentLocation;
    return str + part0 + part1 + part2 + "]";
  }
}
