/*
 * Stand-in for the payment service's client-side encryption library (not served by a registry)
 * under the name the code uses. It encrypts with the JDK: a fresh AES key encrypts the value, the
 * payload's RSA public key (Base64 X.509) encrypts the AES key; the result is
 * "$cse$" + Base64(RSA(aesKey)) + "$" + Base64(iv + AES/CBC(value)).
 */
package com.c.a;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class b_2 {
    private final String publicKey;

    public b_2(String publicKey) {
        this.publicKey = publicKey;
    }

    /** Encrypts the value. */
    public String a(String value) {
        try {
            PublicKey rsaKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            SecretKey aesKey = generator.generateKey();
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);

            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, aesKey, new IvParameterSpec(iv));
            byte[] data = aes.doFinal(value.getBytes("UTF-8"));
            byte[] ivAndData = new byte[iv.length + data.length];
            System.arraycopy(iv, 0, ivAndData, 0, iv.length);
            System.arraycopy(data, 0, ivAndData, iv.length, data.length);

            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, rsaKey);
            byte[] encryptedKey = rsa.doFinal(aesKey.getEncoded());

            return "$cse$" + Base64.encodeToString(encryptedKey, Base64.NO_WRAP) + "$" + Base64.encodeToString(ivAndData, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("Encryption failed", e);
        }
    }
}
