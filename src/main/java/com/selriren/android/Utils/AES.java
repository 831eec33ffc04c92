package com.selriren.android.Utils;

import android.util.Base64;

import com.selriren.android.R;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a request body for the API: AES/CBC/PKCS5Padding with the key and IV of the
 * api_aes_key / api_aes_iv settings, sent as Base64 text.
 */
public class AES {

    public static String encrypt(String value) {
        try {
            String key = MakeMyExam.getAppContext().getString(R.string.api_aes_key);
            String iv = MakeMyExam.getAppContext().getString(R.string.api_aes_iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }
}
