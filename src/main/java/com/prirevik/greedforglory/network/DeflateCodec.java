/*
 * Frames outgoing bytes as deflate-compressed chunks, each preceded by its length, then passes
 * every byte through a running keystream. Incoming bytes are unscrambled first and then inflated.
 * Encode and decode each keep their own eight-byte state and index, which advance one step per
 * byte and persist across calls. Both ends must therefore process the same bytes in the same
 * order, and one codec instance cannot serve two connections. closeInput and closeOutput end the
 * zlib objects and record the stack at close, so later errors can be logged with that cause.
 */
package com.prirevik.greedforglory.network;

import com.prirevik.net.client.Codec;
import com.prirevik.grunt.core.io.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class DeflateCodec implements Codec {

    private static final Logger log = Logger.getLogger(DeflateCodec.class.getName());
    private Exception inputCloseCause = null;
    private Exception outputCloseCause = null;

    /**
     * Current slot in the matching state array; it moves down one slot per byte and wraps from 0
     * to 7.
     */
    private int decodeIndex;
    private int encodeIndex;
    // initial key state (placeholder)
    private byte[] decodeState = { 0, 0, 0, 0, 0, 0, 0, 0 };
    private byte[] encodeState = { 0, 0, 0, 0, 0, 0, 0, 0 };

    private final Inflater inflater;
    private final Deflater deflater;
    /**
     * Scratch space for single inflate and deflate calls; output longer than 512 bytes is gathered
     * over several calls, and each deflate call becomes its own length-prefixed chunk.
     */
    private byte[] inflateBuffer = new byte[512];
    private byte[] deflateBuffer = new byte[512];

    public DeflateCodec() {
        inflater = new Inflater();
        deflater = new Deflater();
    }

    @Override
    public byte[] unwrap(byte[] in) throws IOException {
        try {
            // Unscrambles in place, so the caller's array is changed and the keystream advances by
            // in.length whether or not inflation then succeeds.
            for (int i = 0; i < in.length; ++i) {
                in[i] = this.decodeByte(in[i]);
            }

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            inflater.reset();
            int valAt = 0;
            while (valAt < in.length) {
                // Reads a four-byte chunk length, lowest byte first, then feeds exactly that many
                // following bytes to the inflater; chunks are read until the array ends.
                int dataLength = (in[valAt++] & 255) + ((in[valAt++]) << 8) + ((in[valAt++]) << 16) + ((in[valAt++]) << 24);
                inflater.setInput(in, valAt, dataLength);
                valAt += dataLength;
                int inflatedSize;
                // Drains the current chunk into the 512-byte buffer until a call yields nothing,
                // so all output available from it is collected before the next length is read.
                do {
                    try {
                        inflatedSize = inflater.inflate(inflateBuffer, 0, inflateBuffer.length);
                    } catch (DataFormatException e2) {
                        throw new IOException("Problem inflating data");
                    }
                    out.write(inflateBuffer, 0, inflatedSize);
                } while (inflatedSize != 0);
            }
            // Resetting after each message makes every message an independent deflate stream,
            // matching wrap, which resets before and after.
            inflater.reset();
            return out.toByteArray();
        } catch (IllegalStateException e) {
            // the inflater may already have been ended by closeInput()
            if (inputCloseCause != null) {
                log.log(Level.WARNING, "Error when wraping in, but connection already closed", inputCloseCause);
            }
            throw new IOException(e);
        } catch (IOException e) {
            if (inputCloseCause != null) {
                log.log(Level.WARNING, "Error when wraping in, but connection already closed", inputCloseCause);
            }
            throw e;
        } catch (RuntimeException e) {
            if (inputCloseCause != null) {
                log.log(Level.WARNING, "Error when wraping in, but connection already closed", inputCloseCause);
            }
            throw e;
        }
    }

    @Override
    public byte[] wrap(byte[] in) throws IOException {
        try {
            // Compresses the whole message as one fresh stream. The first loop collects what
            // deflate emits before finish and the second flushes the rest after finish. Each
            // non-empty result is written as an int length followed by that many bytes.
            deflater.reset();
            deflater.setInput(in);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            int deflatedSize;
            do {
                deflatedSize = deflater.deflate(deflateBuffer);
                if (deflatedSize == 0) {
                    break;
                }
                StreamUtils.writeInt(stream, deflatedSize);
                stream.write(deflateBuffer, 0, deflatedSize);
            } while (deflatedSize != 0);
            deflater.finish();
            while (!deflater.finished()) {
                if ((deflatedSize = deflater.deflate(deflateBuffer)) == 0) {
                    break;
                }
                StreamUtils.writeInt(stream, deflatedSize);
                stream.write(deflateBuffer, 0, deflatedSize);
            }

            deflater.reset();
            byte[] output = stream.toByteArray();
            // Scrambling happens after framing, so the length prefixes are scrambled too and the
            // keystream advances by the full framed size.
            for (int i = 0; i < output.length; ++i) {
                output[i] = this.encodeByte(output[i]);
            }

            return output;
        } catch (IOException e) {
            if (outputCloseCause != null) {
                log.log(Level.WARNING, "Error when wraping in, but connection already closed", outputCloseCause);
            }
            throw e;
        } catch (NullPointerException e) {
            // the deflater has already been ended by closeOutput()
            log.log(Level.WARNING, "Null pointer exception on connection close");
            return null;
        } catch (RuntimeException e) {
            if (outputCloseCause != null) {
                log.log(Level.WARNING, "Error when wraping in, but connection already closed", outputCloseCause);
            }
            throw e;
        }
    }

    /**
     * One keystream step: XOR the current slot with its neighbour, rotate it left by one bit, move
     * the index down a slot, and XOR the byte with the slot now under the index. encodeByte does
     * the same step on its own state, so a sender's encodes and a receiver's decodes stay in step
     * only while both have seen the same number of bytes.
     */
    private byte decodeByte(byte encoded) {
        decodeState[decodeIndex] = (byte) (decodeState[decodeIndex] ^ decodeState[(decodeIndex + 1) % decodeState.length]);
        if ((decodeState[decodeIndex] & 0x80) == 0x80) {
            decodeState[decodeIndex] = (byte) (decodeState[decodeIndex] << 1 | 1);
        } else {
            decodeState[decodeIndex] = (byte) (decodeState[decodeIndex] << 1);
        }
        decodeIndex = (decodeIndex + decodeState.length - 1) % decodeState.length;
        return (byte) (decodeState[decodeIndex] ^ encoded);
    }

    /**
     * Same step as decodeByte on separate state, so outgoing traffic does not disturb the incoming
     * keystream.
     */
    private byte encodeByte(byte decoded) {
        encodeState[encodeIndex] = (byte) (encodeState[encodeIndex] ^ encodeState[(encodeIndex + 1) % encodeState.length]);
        if ((encodeState[encodeIndex] & 0x80) == 0x80) {
            encodeState[encodeIndex] = (byte) (encodeState[encodeIndex] << 1 | 1);
        } else {
            encodeState[encodeIndex] = (byte) (encodeState[encodeIndex] << 1);
        }
        encodeIndex = (encodeIndex + encodeState.length - 1) % encodeState.length;
        return (byte) (encodeState[encodeIndex] ^ decoded);
    }

    @Override
    public void closeInput() {
        // The stored exception exists only for its stack trace, which unwrap logs if it fails
        // after this close.
        inputCloseCause = new Exception();
        inflater.end();
    }

    @Override
    public void closeOutput() {
        // Ends both zlib objects, so a later wrap hits the ended deflater and a later unwrap the
        // ended inflater.
        outputCloseCause = new Exception();
        inflater.end();
        deflater.end();
    }

}
