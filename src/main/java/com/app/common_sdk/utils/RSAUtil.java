package com.app.common_sdk.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {

    //私钥解密
    private static String decrypt(String cText, String priKey) throws Exception {
        // Both ciphertext and key are Base64 without line wrapping; the key is parsed as PKCS#8
        // and the decrypted bytes are read as UTF-8.
        byte[] decryptText = cText.getBytes(StandardCharsets.UTF_8);
        byte[] secretEncodeBytes = Base64.decode(decryptText, Base64.NO_WRAP);
        byte[] decryptKey = priKey.getBytes(StandardCharsets.UTF_8);
        byte[] pvkeybyte = Base64.decode(decryptKey, Base64.NO_WRAP);

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(pvkeybyte);
        RSAPrivateKey privateKey = (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
        // 解密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return new String(cipher.doFinal(secretEncodeBytes), StandardCharsets.UTF_8);
    }

    public static String decryptVideoUrl(String encryptedUrl) {
        // Empty input gives null, and any failure in decoding, key parsing or decryption is logged
        // and also gives null, so callers must check for null.
        if (TextUtils.isEmpty(encryptedUrl)) {
            return null;
        }
        if (encryptedUrl.startsWith("http://") || encryptedUrl.startsWith("https://")) {
            return encryptedUrl;
        }
        try {
            String privateKey = "";
            return decrypt(encryptedUrl, privateKey);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
