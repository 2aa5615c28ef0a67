/*
 * Hashes text with any MessageDigest algorithm. It feeds the UTF-8 bytes of each part in turn into
 * one digest and renders the result as two hex digits per byte.
 */
package com.prirevik.common.crypto;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of text as lower-case hex strings.
 */
public final class HashUtil {
    private HashUtil() {
    }

    /** The digest, by the named algorithm, of the parts' UTF-8 bytes one after another. */
    public static String hash(String algorithm, String... parts) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name becomes an unchecked IllegalArgumentException that carries
            // the name.
            throw new IllegalArgumentException(algorithm, e);
        }
        Charset utf8 = Charset.forName("UTF-8");
        for (String part : parts) {
            // Null parts are skipped and parts are not separated, so ("a", null, "b") and ("ab")
            // give the same hash.
            if (part != null) {
                digest.update(part.getBytes(utf8));
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // Masking with 0xff turns the signed byte into 0 to 255, so %02x always writes two
            // digits; for example, -1 becomes "ff".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
