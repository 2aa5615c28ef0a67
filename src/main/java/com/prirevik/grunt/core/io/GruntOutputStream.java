/*
 * Buffers nested blocks in memory so their length can be written before their bytes. enterNested
 * pushes a fresh buffer and every write goes to the top buffer, or to the wrapped stream when none
 * is open; exitNested pops the buffer and writes its length and contents into whatever lies
 * beneath, so blocks nest to any depth and must be closed in reverse order.
 */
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
   /**
    * Innermost open block on top; nothing reaches the wrapped stream while any block is open.
    */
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
      // Overriding the array form too avoids FilterOutputStream's default of writing one byte at a
      // time, and sends bulk writes to the same place as single bytes.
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
      // The pop happens before writing, so the length and bytes go to the enclosing buffer or the
      // wrapped stream; a block holding 3 bytes becomes 3 0 0 0 followed by those 3.
      byte[] block = this.nested.pop().toByteArray();
      StreamUtils.writeInt(this, block.length);
      this.write(block, 0, block.length);
   }

   // Other spellings of enterNested/exitNested used by the message classes.

   public void beginGroup() {
      this.enterNested();
   }

   public void endGroup() throws IOException {
      this.exitNested();
   }

   public void beginNested() {
      this.enterNested();
   }

   public void endNested() throws IOException {
      this.exitNested();
   }

   public void beginObject() {
      this.enterNested();
   }

   public void endObject() throws IOException {
      this.exitNested();
   }

   public void beginStruct() {
      this.enterNested();
   }

   public void endStruct() throws IOException {
      this.exitNested();
   }

   public void pushScope() {
      this.enterNested();
   }

   public void popScope() throws IOException {
      this.exitNested();
   }

   public void pushGroup() {
      this.enterNested();
   }

   public void popGroup() throws IOException {
      this.exitNested();
   }

   public void startBlock() {
      this.enterNested();
   }

   public void endBlock() throws IOException {
      this.exitNested();
   }

   public void startSection() {
      this.enterNested();
   }

   public void endSection() throws IOException {
      this.exitNested();
   }

   public void writeStructBegin() {
      this.enterNested();
   }

   public void writeStructEnd() throws IOException {
      this.exitNested();
   }

   public void startNested() {
      this.enterNested();
   }

   public void finishNested() throws IOException {
      this.exitNested();
   }
}
