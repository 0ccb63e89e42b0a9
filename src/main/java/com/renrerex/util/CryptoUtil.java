package com.renrerex.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request values: AES/ECB/PKCS5Padding with the UTF-8 bytes of the key (16 bytes),
 * then Base64Encoder (which puts a space after every 60 characters).
 */
public class CryptoUtil {

    public static String encrypt(String value, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return Base64Encoder.encode(cipher.doFinal(value.getBytes("UTF-8")));
    }

}
