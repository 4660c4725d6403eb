/*
 * Builds random identifiers of the requested length, drawing each character independently and
 * uniformly from a 58-character alphabet with a SecureRandom; length 0 yields an empty string.
 */
package com.Zenrilor.ZenrilorMobile.utils;

import java.security.SecureRandom;
import java.util.Random;

public class Base58StringUtils {

    public static String generateBase58String(int length) {

        char[] chars = new char[length];
        char[] base58characters = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ123456789".toCharArray();

        Random random = new SecureRandom();

        for (int i = 0; i < chars.length; i++) {
            int index = random.nextInt(base58characters.length);
            chars[i] = base58characters[index];
        }
        return new String(chars);
    }
}
