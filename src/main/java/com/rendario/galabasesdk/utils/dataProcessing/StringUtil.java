/*
 * Turns text into its MD5 digest as hex; ImageUtils names its downloaded files with it.
 */
package com.rendario.galabasesdk.utils.dataProcessing;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtil {
    /** The 32-digit hex MD5 of the text's UTF-8 bytes, in upper or lower case. */
    public static String md5Decode32(String text, boolean upperCase) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0..255, so each byte gives exactly two digits.
                // For example, byte -1 becomes ff, and 16 bytes give 32 digits.
                builder.append(String.format(upperCase ? "%02X" : "%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}
