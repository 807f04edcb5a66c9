/*
 * Computes MD5 digests of a file or a UTF-8 string and renders each 16-byte digest as 32 lowercase
 * hex characters. File hashing maps the whole file read-only and yields null on any error, while
 * string hashing raises IllegalStateException when MD5 or UTF-8 is unavailable.
 */
package com.zentavio.tools;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    private static String toHex(byte[] data) {
        return toHexRange(data, 0, data.length);
    }

    private static String toHexRange(byte buffer[], int start, int len) {
        StringBuffer hexString = new StringBuffer(len * 2);
        int i;
        for (i = start; i < start + len; i++) {
            // Masking before shifting stops sign extension: byte -1 is 0xFF, giving index 15 twice
            // and "ff"; byte 0x3A gives "3a".
            hexString.append(HEX_CHARS[(buffer[i] & 0x00F0) >> 4]).append(
                    HEX_CHARS[buffer[i] & 0x000F]);
        }
        return hexString.toString();
    }
    public static char[] toHexChars(byte bytes[])
    {

        int length = bytes.length;
        char[] result = new char[2 * length];
        int j = 0;
        for (int i = 0; i < length; i++) {
            result[j++] = HEX_CHARS[(bytes[i] & 0xF0) >>> 4];
            result[j++] = HEX_CHARS[bytes[i] & 0x0F];
        }
        return result;
    }
    /**
     * Index 0 to 15 gives that nibble's lowercase hex digit.
     */
    private static final char[] HEX_CHARS = { '0', '1', '2', '3', '4', '5','6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    /**
     * Wraps the path in a File; a failed hash gives null.
     */
    public static String md5OfFilePath(String path) {
        String md5 = null;
        File file = new File(path);
        try {
            md5 = md5OfFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return md5;
    }


    public static String md5OfFile(File file) throws IOException {
        java.io.FileInputStream in = null;
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            in = new java.io.FileInputStream(file);
            // Maps from offset 0 for file.length() bytes, so the digest covers the whole file in
            // one update call.
            MappedByteBuffer byteBuffer = in.getChannel().map(
                    FileChannel.MapMode.READ_ONLY, 0, file.length());
            messagedigest.update(byteBuffer);
            return toHex(messagedigest.digest());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        // Reached only after an exception was caught and printed.
        return null;
    }

    /**
     * Create md5 from string(UTF-8).
     */
    public static String md5OfString(String str) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // A null str throws NullPointerException here; only the two checked exceptions become
            // IllegalStateException.
            md5.update(str.getBytes("utf-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("System doesn't support MD5 algorithm.");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("System doesn't support your  EncodingException.");
        }
        byte[] digest = md5.digest();
        return new String(toHexChars(digest));
    }

}
