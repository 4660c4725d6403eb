// Stand-in for the BlinkReceipt SDK's AESCrypt.
// AES-CBC with a key derived (SHA-256) from a password; output is Base64 of a random IV followed by the cipher text. A
// null password (no engine token on this host) fails.
package com.microblink.core;

import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AESCrypt {
    private AESCrypt() {}

    private static Cipher cipher(int mode, String password, byte[] iv) throws GeneralSecurityException {
        if (password == null) throw new GeneralSecurityException("no key");
        byte[] key = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    public static String encrypt(String password, String message) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, password, iv).doFinal(message.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, 16 + encrypted.length);
        System.arraycopy(encrypted, 0, out, 16, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String password, String base64) throws GeneralSecurityException {
        byte[] data = Base64.decode(base64, Base64.NO_WRAP);
        if (data.length < 16) throw new GeneralSecurityException("too short");
        byte[] plain = cipher(Cipher.DECRYPT_MODE, password, Arrays.copyOf(data, 16)).doFinal(data, 16, data.length - 16);
        return new String(plain, StandardCharsets.UTF_8);
    }
}
