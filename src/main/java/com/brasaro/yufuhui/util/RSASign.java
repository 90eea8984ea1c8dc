/*
 * Builds an RSA public key from a decimal modulus and exponent, then encrypts a byte array with it
 * and returns the result as Base64. The two methods are used in order: getPublicKey first, then
 * encrypt with the key it returns.
 */
package com.brasaro.yufuhui.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with a public key given as its modulus and exponent (decimal text, as
 * Constants.PUCLIC_KEY_M and PUCLIC_KEY_E hold them).
 */
public class RSASign {

    public static PublicKey getPublicKey(String modulus, String exponent) throws Exception {
        // new BigInteger throws NumberFormatException for text that is empty or not decimal, and
        // the caller gets it.
        RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(modulus), new BigInteger(exponent));
        return KeyFactory.getInstance("RSA").generatePublic(spec);
    }

    /** RSA/ECB/PKCS1Padding, block by block for data longer than one block, as Base64 text. */
    public static String encrypt(byte[] data, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS#1 v1.5 padding takes 11 bytes of each block; for a 2048-bit key a block holds 256 -
        // 11 = 245 bytes, so 600 bytes go as 245, 245 and 110, each giving 256 bytes, 768 in all
        // before Base64.
        int block = ((RSAPublicKey) publicKey).getModulus().bitLength() / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty data runs no block and gives empty text.
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        // NO_WRAP keeps line breaks out of the text.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
