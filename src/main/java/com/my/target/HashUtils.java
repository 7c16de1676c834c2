/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as lowercase hexadecimal text,
 * or null if any step throws.
 */
package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Class for working with MD5 hashes
 */
public class HashUtils {
    /**
     * Returns MD5 hash of the input string
     *
     * @param s string to make hash of
     */
    @Nullable
    public static String md5(@NonNull String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("md5");
            digest.update(s.getBytes(Charset.forName("UTF-8")));
            byte[] bytes = digest.digest();

            StringBuilder sb = new StringBuilder();
            for (byte aByte : bytes) {
                // %02X pads each byte to two hex digits, so a 16-byte digest gives 32 characters;
                // Locale.ROOT then keeps the lowercasing locale-independent.
                sb.append(String.format("%02X", aByte));
            }
            return sb.toString().toLowerCase(Locale.ROOT);

        } catch (Exception ignored) {
            return null;
        }
    }
}
