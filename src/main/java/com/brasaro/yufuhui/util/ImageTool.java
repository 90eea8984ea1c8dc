/*
 * Reads image files whole into memory and returns their bytes as Base64 text, which Base64.DEFAULT
 * breaks into lines, for one path or a list of paths. One variant also URL-encodes the text. The
 * file-reading methods return null for a missing or unreadable file instead of throwing. The list
 * version keeps one entry per input path, in the same order, with null for each failure. Two more
 * methods build sized variants of an image URL by inserting a "/m" or "/s" segment before the file
 * name.
 */
package com.brasaro.yufuhui.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ImageTool {
	/**
	 * 图片转成string
	 */
	public static String getImageStr(String imgPath) {  
		String base64code =null;  
		FileInputStream fis = null;  
		java.io.File file = new java.io.File(imgPath); 
		// A missing path skips reading and returns null. If opening fails anyway, the catch also
		// returns null.
		if(file.exists()){
		try {  
			fis = new FileInputStream(imgPath);  
		} catch (FileNotFoundException e) {  
			e.printStackTrace();  
			return base64code;
		}  

		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		byte[] buffer = new byte[1024];  
		int count = 0;  
		try {  
			// Loops until read returns -1 at end of file, appending each chunk of up to 1024
			// bytes.
			while ((count = fis.read(buffer)) >= 0) {  
				baos.write(buffer, 0, count);  
			}  

			base64code = new String(Base64.encode(baos.toByteArray(),  
					Base64.DEFAULT));  

		} catch (IOException e) {  
			// On a read error base64code stays null, and the finally block still closes both
			// streams.
			e.printStackTrace();  
		}finally{
			try {
				fis.close();
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		}

		return base64code;  

	}  
	
	/**
	 * 图片转成string，并做URL编码
	 */
	public static String getImageStrUtf8(String imgPath) {  
		String base64code =null;  
		FileInputStream fis = null;  
		java.io.File file = new java.io.File(imgPath); 
		if(file.exists()){
		try {  
			fis = new FileInputStream(imgPath);  
		} catch (FileNotFoundException e) {  
			e.printStackTrace();  
			return base64code;
		}  
 
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		byte[] buffer = new byte[1024];  
		int count = 0;  
		try {  
			while ((count = fis.read(buffer)) >= 0) {  
				baos.write(buffer, 0, count);  
			}  

			base64code = new String(Base64.encode(baos.toByteArray(),  
					Base64.DEFAULT));  
			// Turns '+', '/', '=' and the line breaks of Base64.DEFAULT into percent escapes, e.g.
			// "ab+/=" becomes "ab%2B%2F%3D".
			base64code = URLEncoder.encode(base64code,"UTF-8");
		} catch (IOException e) {  
			e.printStackTrace();  
		}finally{
			try {  
				fis.close();
				baos.close();
			} catch (IOException e) {  
				e.printStackTrace();  
			} 
		}
		}

		return base64code;  

	}  
	/**
	 * 图片转换成String数组
	 */
	public static List<String> getImageStr(List<String> pathList) {
		List<String> baseCodeList = new ArrayList<String>();
		String base64code =null;  
		FileInputStream fis = null; 
		// pathList must be non-null, and each path adds exactly one entry.
		for (String path : pathList) {
			// Reset on every pass so a failed file yields null rather than the previous file's
			// text.
			base64code =null;  
			fis = null; 
			java.io.File file = new java.io.File(path); 
			if(file.exists()){
				try {  
					fis = new FileInputStream(path);  
				} catch (FileNotFoundException e) {  
					e.printStackTrace();  
					// The null is added before continue so result indexes still match pathList.
					baseCodeList.add(base64code);
					continue;
				}  

				ByteArrayOutputStream baos = new ByteArrayOutputStream();  
				byte[] buffer = new byte[1024];  
				int count = 0;  
				try {  
					while ((count = fis.read(buffer)) >= 0) {  
						baos.write(buffer, 0, count);  
					}  

					base64code = new String(Base64.encode(baos.toByteArray(),  
							Base64.DEFAULT));  

				} catch (IOException e) {  
					e.printStackTrace();  
				}finally{
					try {
						fis.close();
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			baseCodeList.add(base64code);
		}

		return baseCodeList;  

	}  

	/**
	 * Inserts "/m" before the last slash, e.g. "a/b/c.jpg" gives "a/b/m/c.jpg". Null, empty or
	 * slash-free input gives "".
	 */
	public static String getMSizeImageUrl(String originImageUrl){
		StringBuffer sb = new StringBuffer();
		if(originImageUrl != null && originImageUrl.length() > 0 && originImageUrl.contains("/")){
			int index = originImageUrl.lastIndexOf("/");
			
			sb.append(originImageUrl.substring(0, index));
			sb.append("/m");
			sb.append(originImageUrl.substring(index, originImageUrl.length()));
		}
		return sb.toString();
	}


	/**
	 * Same as getMSizeImageUrl with "/s", e.g. "x/y.png" gives "x/s/y.png".
	 */
	public static String getSSizeImageUrl(String originImageUrl) {
		StringBuffer sb = new StringBuffer();
		if(originImageUrl != null && originImageUrl.length() > 0 && originImageUrl.contains("/")){
			int index = originImageUrl.lastIndexOf("/");

			sb.append(originImageUrl.substring(0, index));
			sb.append("/s");
			sb.append(originImageUrl.substring(index, originImageUrl.length()));
		}
		return sb.toString();
	}

}
