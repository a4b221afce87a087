/*
 * Loads an RSA public key from PEM text and encrypts data with it using PKCS#1 v1.5 padding.
 * loadPublicKey drops the dashed BEGIN and END lines, joins the remaining trimmed Base64 lines,
 * and decodes them into the DER bytes of an X.509 SubjectPublicKeyInfo.
 */
package com.Talrarel.summerbase.Utils.encrypt;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

    /**
     * Reads an X.509 public key in PEM form ("-----BEGIN PUBLIC KEY-----").
     */
    public static PublicKey loadPublicKey(InputStream in) throws Exception {
        StringBuilder base64 = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.US_ASCII));
        String line;
        while ((line = reader.readLine()) != null) {
            if (!line.startsWith("-----")) {
                base64.append(line.trim());
            }
        }
        reader.close();
        byte[] der = Base64.decode(base64.toString(), Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    public static byte[] encryptData(byte[] data, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // One doFinal call encrypts a single block, so data must stay below the key size minus 11
        // bytes. For a 2048-bit key that is at most 245 bytes.
        return cipher.doFinal(data);
    }
}
