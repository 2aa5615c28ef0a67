package com.prirevik.grunt.core.io;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The stream a message body is written to. Bytes written between {@link #enterNested()} and
 * {@link #exitNested()} go out as a nested block: their int length, then the bytes.
 */
public class GruntOutputStream extends FilterOutputStream {
   private final Deque<ByteArrayOutputStream> nested = new ArrayDeque<ByteArrayOutputStream>();

   public GruntOutputStream(OutputStream out) {
      super(out);
   }

   @Override
   public void write(int b) throws IOException {
      if(this.nested.isEmpty()) {
         this.out.write(b);
      } else {
         this.nested.peek().write(b);
      }
   }

   @Override
   public void write(byte[] b, int off, int len) throws IOException {
      if(this.nested.isEmpty()) {
         this.out.write(b, off, len);
      } else {
         this.nested.peek().write(b, off, len);
      }
   }

   public void enterNested() {
      this.nested.push(new ByteArrayOutputStream());
   }

   public void exitNested() throws IOException {
      if(this.nested.isEmpty()) {
         throw new IllegalStateException("Not in a nested block");
      }
      byte[] block = this.nested.pop().toByteArray();
      StreamUtils.writeInt(this, block.length);
      this.write(block, 0, block.length);
   }
}
