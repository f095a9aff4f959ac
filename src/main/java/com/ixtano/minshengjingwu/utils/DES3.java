package com.ixtano.minshengjingwu.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request encryption the server expects: DESede/CBC/PKCS5Padding whose 24-byte key is the
 * first 8 characters of the device id three times, and whose IV is those 8 characters; Base64.
 */
public class DES3 {

    private static Cipher cipher(int mode, String key) throws Exception {
        // The key needs at least 8 characters, or substring throws. 8 ASCII characters give 8
        // bytes, so 24 for the key and 8 for the IV; non-ASCII ones give more bytes, and init then
        // rejects the IV.
        byte[] part = key.substring(0, 8).getBytes(StandardCharsets.UTF_8);
        byte[] keyBytes = new byte[part.length * 3];
        for (int i = 0; i < 3; i++) {
            System.arraycopy(part, 0, keyBytes, i * part.length, part.length);
        }
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "DESede"), new IvParameterSpec(part));
        return cipher;
    }

    public static String encode(String plainText, String key) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the output on one line; decode must use the same flag.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decode(String encryptText, String key) throws Exception {
        byte[] data = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(encryptText, Base64.NO_WRAP));
        return new String(data, StandardCharsets.UTF_8);
    }
}
