package com.telvafen.ihuanxiao.common.rsa_aes;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of the sign-in and password parameters with the server's public key.
 */
public class RSAUtil02 {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * The public key from its Base64 X.509 (SubjectPublicKeyInfo) form.
     */
    public static PublicKey getPublicKey(String key) throws Exception {
        byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    /**
     * data (UTF-8) encrypted with PKCS#1 v1.5 padding, as Base64 text on one line. Text longer
     * than one block (key size in bytes - 11) is encrypted block by block and the blocks joined.
     * Gives null when publicKey is null or the encryption fails.
     */
    public static String encrypt(String data, PublicKey publicKey) {
        if (data == null || publicKey == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] plain = data.getBytes(Charset.forName("UTF-8"));
            int blockSize = ((RSAPublicKey) publicKey).getModulus().bitLength() / 8 - 11;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < plain.length || offset == 0; offset += blockSize) {
                int length = Math.min(blockSize, plain.length - offset);
                out.write(cipher.doFinal(plain, offset, length));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
