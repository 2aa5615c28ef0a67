/*
 * Wraps a raw stream and counts every byte it passes so that nested length-prefixed blocks can be
 * bounded. enterNested reads a block length and pushes the absolute end position; read,
 * read(byte[]), skip and available then never go past the innermost end, and exitNested drains the
 * rest and pops it. Calls must be balanced and in nesting order, because only the top end is
 * consulted.
 */
package com.prirevik.grunt.core.io;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The stream a message body is read from. {@link #available()} tells how many bytes of the body
 * (or of the nested block entered) are left, so readers stop at its end. A nested block is an int
 * length followed by that many bytes.
 */
public class GruntInputStream extends FilterInputStream {
   /**
    * Bytes delivered through this stream so far, including the length ints read by enterNested;
    * block ends are measured against it.
    */
   private long position;
   /**
    * Absolute end positions, innermost on top; empty means reads run to the end of the wrapped
    * stream.
    */
   private final Deque<Long> nestedEnds = new ArrayDeque<Long>();

   public GruntInputStream(InputStream in) {
      super(in);
   }

   @Override
   public int available() throws IOException {
      int left = this.in.available();
      if(!this.nestedEnds.isEmpty()) {
         // With end 19 and position 16, 3 is reported even if the wrapped stream has 100 bytes
         // ready; a negative remainder reports 0.
         long inBlock = this.nestedEnds.peek().longValue() - this.position;
         if(inBlock < left) {
            left = (int)Math.max(0L, inBlock);
         }
      }
      return left;
   }

   @Override
   public int read() throws IOException {
      // At the block end -1 is returned without touching the wrapped stream, so the bytes after
      // the block stay unread.
      if(!this.nestedEnds.isEmpty() && this.position >= this.nestedEnds.peek().longValue()) {
         return -1;
      }
      int b = this.in.read();
      if(b >= 0) {
         ++this.position;
      }
      return b;
   }

   @Override
   public int read(byte[] b, int off, int len) throws IOException {
      if(!this.nestedEnds.isEmpty()) {
         long inBlock = this.nestedEnds.peek().longValue() - this.position;
         if(inBlock <= 0L) {
            return -1;
         }
         // The request is clamped to what the block has left, so a bulk read such as readString's
         // cannot cross into the following bytes.
         len = (int)Math.min((long)len, inBlock);
      }
      int n = this.in.read(b, off, len);
      if(n > 0) {
         this.position += n;
      }
      return n;
   }

   @Override
   public long skip(long n) throws IOException {
      long skipped = 0L;
      // Skipping through read keeps position current and stops at the block end, which a plain
      // skip on the wrapped stream would not.
      while(skipped < n && this.read() >= 0) {
         ++skipped;
      }
      return skipped;
   }

   @Override
   public boolean markSupported() {
      return false;
   }

   /**
    * Reads the length of a nested block; until {@link #exitNested()} the stream ends where the block
    * ends.
    */
   public void enterNested() throws IOException {
      int length = StreamUtils.readInt(this);
      if(length < 0) {
         throw new IOException("Bad nested block length " + length);
      }
      // The length is read first, so the end counts from just after it: at position 10 a length of
      // 5 moves position to 14 and pushes 19.
      this.nestedEnds.push(Long.valueOf(this.position + length));
   }

   /**
    * Skips what is left of the nested block and goes back to the enclosing one.
    */
   public void exitNested() throws IOException {
      if(this.nestedEnds.isEmpty()) {
         throw new IllegalStateException("Not in a nested block");
      }
      long end = this.nestedEnds.peek().longValue();
      // Draining goes through read, which stops at this same top end, so the loop ends exactly at
      // the block boundary; popping only afterwards restores the enclosing limit.
      while(this.position < end) {
         if(this.read() < 0) {
            throw new EOFException("Nested block cut short");
         }
      }
      this.nestedEnds.pop();
   }

   // Other spellings of enterNested/exitNested used by the message classes.

   public void beginGroup() throws IOException {
      this.enterNested();
   }

   public void endGroup() throws IOException {
      this.exitNested();
   }

   public void beginNested() throws IOException {
      this.enterNested();
   }

   public void endNested() throws IOException {
      this.exitNested();
   }

   public void beginObject() throws IOException {
      this.enterNested();
   }

   public void endObject() throws IOException {
      this.exitNested();
   }

   public void beginStruct() throws IOException {
      this.enterNested();
   }

   public void endStruct() throws IOException {
      this.exitNested();
   }

   public void pushScope() throws IOException {
      this.enterNested();
   }

   public void popScope() throws IOException {
      this.exitNested();
   }

   public void pushGroup() throws IOException {
      this.enterNested();
   }

   public void popGroup() throws IOException {
      this.exitNested();
   }

   public void startBlock() throws IOException {
      this.enterNested();
   }

   public void endBlock() throws IOException {
      this.exitNested();
   }

   public void startSection() throws IOException {
      this.enterNested();
   }

   public void endSection() throws IOException {
      this.exitNested();
   }

   public void writeStructBegin() throws IOException {
      this.enterNested();
   }

   public void writeStructEnd() throws IOException {
      this.exitNested();
   }

   public void startNested() throws IOException {
      this.enterNested();
   }

   public void finishNested() throws IOException {
      this.exitNested();
   }
}
