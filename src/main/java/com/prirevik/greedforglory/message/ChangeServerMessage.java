/*
 * Carries a host, a port and a content location, and turns them into bytes and back in two
 * layouts, always in that field order. The stream constructor reads a version byte and picks
 * readFields, where each field follows a 16 tag, or readFieldsWithHeader, where each follows an
 * int 42 marker. writeFields and writeTaggedFields emit the same two layouts. Both readers may
 * stop early, and any field not reached keeps its current value.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.messaging.GruntMessage;
import com.prirevik.grunt.messaging.GruntVersion;
import com.prirevik.grunt.messaging.WireType;
import com.prirevik.grunt.messaging.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;

public class ChangeServerMessage extends GruntMessage {
  
  public String host = "";
  /**
   * Boxed; both writers call intValue(), so a null port makes writing throw NullPointerException.
   */
  public Integer port = Integer.valueOf(0);
  public String contentLocation = "";
  
  public ChangeServerMessage() {
    super("ChangeServer1");
  }

  public ChangeServerMessage(GruntInputStream buffer) throws IOException {
    super("ChangeServer1", buffer);
    // With no bytes left the message is V1 with an empty host, port 0 and an empty
    // contentLocation.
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
      // Bytes other than 42 and 43 abort construction with an exception naming the value.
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
      this.host = GruntCodec.readString(buffer);
      break;
    // RETURN stops decoding, so port and contentLocation keep their prior values.
    case RETURN:
      return;
    } 
    // Each field checks for remaining bytes first, so a stream that ends after host leaves port
    // and contentLocation unchanged.
    if (buffer.available() == 0) {
      return;
    } 
    
    type = readFieldType(16, buffer);
    switch (type) {
    case READ:
      this.port = Integer.valueOf(GruntCodec.readInt(buffer));
      break;
    case RETURN:
      return;
    } 
    if (buffer.available() == 0) {
      return;
    } 
    
    type = readFieldType(16, buffer);
    switch (type) {
    case READ:
      // Only a READ here loads contentLocation; other WireType values leave it as it was.
      this.contentLocation = GruntCodec.readString(buffer);
      break;
    } 
  }
  
  protected void readFieldsWithHeader(GruntInputStream buffer, boolean hasHeader) throws IOException {
    // With hasHeader true, as the constructor passes after the version byte and three zero bytes,
    // host is read at once without a marker.
    if (!hasHeader && (buffer.available() == 0 || GruntCodec.readInt(buffer) != 42)) {
      return;
    }
    
    this.host = GruntCodec.readString(buffer);
    // A missing or different marker ends decoding; the later fields stay as they were.
    if (buffer.available() == 0 || GruntCodec.readInt(buffer) != 42) {
      return;
    }
    
    this.port = Integer.valueOf(GruntCodec.readInt(buffer));
    if (buffer.available() == 0 || GruntCodec.readInt(buffer) != 42) {
      return;
    }
    
    this.contentLocation = GruntCodec.readString(buffer);
  }
  
  @Override
  public void writeFields(GruntOutputStream buffer) throws IOException {
    // Field order must match both readers: host, then port, then contentLocation, each after its
    // 16 tag.
    buffer.write(16);
    GruntCodec.writeString(buffer, this.host);
    buffer.write(16);
    GruntCodec.writeInt(buffer, this.port.intValue());
    buffer.write(16);
    GruntCodec.writeString(buffer, this.contentLocation);
  }
  
  @Override
  public void writeTaggedFields(GruntOutputStream buffer) throws IOException {
    GruntCodec.writeInt(buffer, 42);
    GruntCodec.writeString(buffer, this.host);
    GruntCodec.writeInt(buffer, 42);
    GruntCodec.writeInt(buffer, this.port.intValue());
    GruntCodec.writeInt(buffer, 42);
    GruntCodec.writeString(buffer, this.contentLocation);
  }
  
  @Override
  public String toString() {
    String str = "ChangeServer [";
    String part0 = "host=" + this.host;
    String part1 = ", port=" + this.port;
    String part2 = ", contentLocation=" + this.contentLocation;
    // A message built with the no-argument constructor prints as "ChangeServer [host=, port=0,
    // contentLocation=]".
    return str + part0 + part1 + part2 + "]";
  }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        this.readFieldsWithHeader(in, tagRead);
    }

    public void writeFieldsWithHeader(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}
