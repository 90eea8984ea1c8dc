/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as Base64 text with no line breaks. The caller passes the key and IV bytes on every call. Every
 * method catches any failure, prints the stack trace and returns an empty string, so an empty
 * result can mean either empty input or a failed operation. encryptGet URL-encodes its input as
 * UTF-8 before encrypting, so decrypt on its output gives back the encoded form.
 */
package com.brasaro.yufuhui.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesUtil {

	//加密 
    public static String encrypt(String datasource, byte[] encryptKey, byte[] ivString) {
       String result;
		try {  
			// Null and empty input both return an empty string without touching the cipher.
			if(datasource==null||"".equals(datasource)){
				result = "";
			}else{
				IvParameterSpec zeroIv = new IvParameterSpec(ivString);  
			       SecretKeySpec key = new SecretKeySpec(encryptKey, "DES");  
			       Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");   
			       cipher.init(Cipher.ENCRYPT_MODE, key,zeroIv);  
			       // getBytes() with no argument uses the platform default charset, and decrypt
			       // rebuilds the string the same way, so both sides must share that default to
			       // round-trip non-ASCII text.
			       byte[] encryptedData = cipher.doFinal(datasource.getBytes());  
			       result = Base64.encodeToString(encryptedData, Base64.NO_WRAP);
			}      
		} catch (Throwable e) {  
			e.printStackTrace();
			result = "";
		}
		return result;  
    }  
    
    
    // 加密 string
    public static String encryptGet(String data, byte[] encryptKey, byte[] ivString) {
        try {
			// Percent-encoding first leaves only ASCII to encrypt, e.g. "a b" becomes "a+b" before
			// the cipher sees it.
			data = URLEncoder.encode(data,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        String result;
		try {  
			if(data == null || "".equals(data)) {
				result = "";
			} else {
				IvParameterSpec zeroIv = new IvParameterSpec(ivString);
			       SecretKeySpec key = new SecretKeySpec(encryptKey, "DES");  
			       Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");   
			       cipher.init(Cipher.ENCRYPT_MODE, key,zeroIv);
			       byte[] encryptedData = cipher.doFinal(data.getBytes());
			       result = Base64.encodeToString(encryptedData, Base64.NO_WRAP);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			result="";
		}
		return result;
    }
    
    //解密  
    public static String decrypt(String src, byte[] desKeyString, byte[] ivString) {   
        String source;   
      
		try {  
			if(src==null||"".equals(src)){
				source = "";
			}else{
				// Base64.DEFAULT decoding also accepts the NO_WRAP text that the encrypt methods
				// produce.
				byte[] byteMi = Base64.decode(src,Base64.DEFAULT);     
			       IvParameterSpec zeroIv = new IvParameterSpec(ivString);  
			       SecretKeySpec key = new SecretKeySpec(desKeyString, "DES");  
			       Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");    
			       cipher.init(Cipher.DECRYPT_MODE, key,zeroIv);   
			       // A wrong key or IV usually fails the padding check here, which the catch below
			       // turns into an empty string.
			       source = new String(cipher.doFinal(byteMi)); 
			}
		} catch (Throwable e) {   
			e.printStackTrace();
			source="";
		}
	
        return source;
    }

    /**
     * Copies the first len bytes of src into a new array, e.g. a 16-byte src with len 8 gives its
     * first 8 bytes. It returns null when src is empty or len is 0, and a len larger than
     * src.length throws ArrayIndexOutOfBoundsException.
     */
    public static byte[] cutOutByte(byte[] src, int len){
        byte[] result = null;

        if(src.length!=0&&len!=0){
            result = new byte[len];
            for(int i = 0; i < len; i++){
                result[i] = src[i];
            }
        }

        return result;
    }
}
