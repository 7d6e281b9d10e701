/*
 * Stand-in for android-snippet (com.githang.android.snippet), which no registry serves.
 * Only the members the project calls: a message digest as a lower-case hex string.
 */
package com.githang.android.snippet.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {

    public static String doDigest(String algorithm, byte[] data) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}
