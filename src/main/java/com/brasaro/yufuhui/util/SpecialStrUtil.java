/*
 * Builds lowercase MD5 hex digests and a two-round request signature from a list of parameters.
 * Both sortStringArrayAndMD5 forms strip separator characters from each item, sort the items
 * case-insensitively, join them, hash, uppercase, append INPUT_MESSAGE and hash again; the String
 * form first extracts the items from the query part of a URL. getMd5 supplies the hashing for
 * every step.
 */
package com.brasaro.yufuhui.util;

import android.annotation.SuppressLint;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/** 
 * MD5签名用到的工具类 
 */  
@SuppressLint("DefaultLocale")
public final class SpecialStrUtil {

    /**
     * Appended to the first-round digest before the second hash in both signing methods, and
     * hashed alone by the no-argument getMd5.
     */
    private static final String INPUT_MESSAGE = "APP_SIGN_SALT_PLACEHOLDER";

    /**
     * MD5加密(32小写)
     */
    public static String getMd5() {
        String algStr = null;
        try {
            if(INPUT_MESSAGE != null){
                MessageDigest alg;
                alg = MessageDigest.getInstance("MD5");
                alg.update(INPUT_MESSAGE.getBytes());
                byte[] array = alg.digest();
                // 转换为MD5码
                StringBuffer md5StrBuff = new StringBuffer();
                // Integer.toHexString drops leading zeros, so a byte such as 0x0a gives "a" and is
                // padded to "0a"; 16 digest bytes always yield 32 hex characters.
                for (int i = 0; i < array.length; i++) {
                    if (Integer.toHexString(0xFF & array[i]).length() == 1)
                        md5StrBuff.append("0").append(
                                Integer.toHexString(0xFF & array[i]));
                    else
                        md5StrBuff.append(Integer
                                .toHexString(0xFF & array[i]));
                }
                algStr = md5StrBuff.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return algStr;
    }

    /**
     * MD5加密(32小写)
     */
    public static String getMd5(String oriStr) {
        String algStr = "";
        try {
            // Null or empty input returns "" without hashing.
            if(oriStr != null && !"".equals(oriStr)){
                MessageDigest alg;
                alg = MessageDigest.getInstance("MD5");
                // getBytes uses the platform default charset, so non-ASCII input hashes according
                // to that charset.
                alg.update(oriStr.getBytes());
                byte[] array = alg.digest();
                // 转换为MD5码
                StringBuffer md5StrBuff = new StringBuffer();
                for (int i = 0; i < array.length; i++) {
                    if (Integer.toHexString(0xFF & array[i]).length() == 1)
                        md5StrBuff.append("0").append(
                                Integer.toHexString(0xFF & array[i]));
                    else
                        md5StrBuff.append(Integer
                                .toHexString(0xFF & array[i]));
                }
                algStr = md5StrBuff.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return algStr;
    }

    /**
     * 字符串数组排序并MD5加密
     *
     * @param arrayToSort 数组
     */
    public static String sortStringArrayAndMD5(String[] arrayToSort) {
        String finalMD5Str = null;
        
        // The caller's array is modified in place: spaces, '=' and '&' are removed from each
        // element, e.g. "b=2" becomes "b2".
        for (int i = 0; i < arrayToSort.length; i++) {
        	if(arrayToSort[i].contains(" ")){
        		arrayToSort[i] = arrayToSort[i].replace(" ", "");
        	}
        	if(arrayToSort[i].contains("=")){
        		arrayToSort[i] = arrayToSort[i].replace("=", "");
        	}
        	if(arrayToSort[i].contains("&")){
        		arrayToSort[i] = arrayToSort[i].replace("&", "");
        	}
		}
        // Sorting ignores case, so ["b2", "A1"] becomes ["A1", "b2"] and joins to "A1b2".
        Arrays.sort(arrayToSort, String.CASE_INSENSITIVE_ORDER);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arrayToSort.length; i++) {
            sb.append(arrayToSort[i]);
        }
        try {
        	// With an empty array the joined string is "", getMd5 returns "", and the second round
        	// then hashes INPUT_MESSAGE alone.
        	String md5Str = SpecialStrUtil.getMd5(sb.toString());
			// The hex digest holds only letters and digits, which URL encoding leaves unchanged;
			// toUpperCase then gives 32 uppercase hex characters before INPUT_MESSAGE is appended.
			String encode = URLEncoder.encode(md5Str, "UTF-8");
			md5Str = encode.toUpperCase();
			sb = new StringBuilder(md5Str).append(INPUT_MESSAGE);
            md5Str = SpecialStrUtil.getMd5(sb.toString());
            encode = URLEncoder.encode(md5Str, "UTF-8");
			finalMD5Str = encode.toUpperCase();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        return finalMD5Str;
    }
    
    /**
     * 对地址中的参数排序并MD5加密
     *
     * @param outAdress 带参数的地址
     */
    public static String sortStringArrayAndMD5(String outAdress) {
    	String finalMD5Str = null;
    	
    	// A URL without '?' produces no signature and returns "".
    	if(!outAdress.contains("?")){
    		return "";
    	}
    	String[] splitFirstAry = outAdress.split("\\?");
    	if(splitFirstAry.length < 2 || splitFirstAry[1].length() <= 0){
    		return "";
    	}
    	String[] arrayToSort = splitFirstAry[1].split("&");
    	// '&' is already consumed by the split, so only spaces and '=' are removed here.
    	for (int i = 0; i < arrayToSort.length; i++) {
    		if(arrayToSort[i].contains(" ")){
    			arrayToSort[i] = arrayToSort[i].replace(" ", "");
    		}
    		if(arrayToSort[i].contains("=")){
    			arrayToSort[i] = arrayToSort[i].replace("=", "");
    		}
    	}
    	Arrays.sort(arrayToSort, String.CASE_INSENSITIVE_ORDER);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arrayToSort.length; i++) {
            sb.append(arrayToSort[i]);
        }
        try {
        	String md5Str = SpecialStrUtil.getMd5(sb.toString());
			String encode = URLEncoder.encode(md5Str, "UTF-8");
			md5Str = encode.toUpperCase();
			sb = new StringBuilder(md5Str).append(INPUT_MESSAGE);
            md5Str = SpecialStrUtil.getMd5(sb.toString());
            encode = URLEncoder.encode(md5Str, "UTF-8");
			finalMD5Str = encode.toUpperCase();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	return finalMD5Str;
	}
}
