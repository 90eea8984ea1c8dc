/*
 * Formats a millisecond duration as a clock string, in int and long overloads that share the same
 * steps.
 */
package com.brasaro.yufuhui.util;

public class Formatter {

	public static String formatTime(int msec){
		// Integer division truncates, so 65999 ms gives 65 s: second 5, minute 1, hour 0, giving
		// "01:05". Hours appear only when nonzero and do not wrap at 24, so 90061000 ms gives
		// "25:01:01". Negative input makes every part zero or negative, so -5000 ms gives "00:00".
		int totalSecond = msec / 1000;
		int second = totalSecond % 60;
		int minute = (totalSecond / 60) % 60;
		int hour = (totalSecond / 60) / 60;
		String string = "";
		if(hour > 9){
			string = string + hour + ":"; 
		}else if(hour > 0){
			string = string + "0" + hour + ":";
		}
		
		if(minute > 9){
			string = string + minute + ":";
		}else if(minute > 0){
			string = string + "0" + minute + ":";
		}else{
			string = string + "00:";
		}
		
		if(second > 9){
			string = string + second;
		}else if(second > 0){
			string = string + "0" + second;
		}else{
			string = string + "00";
		}
		return string;
	}
	
	public static String formatTime(long msec){
		// Same steps as the int version, for durations beyond the int range.
		long totalSecond = msec / 1000;
		long second = totalSecond % 60;
		long minute = (totalSecond / 60) % 60;
		long hour = (totalSecond / 60) / 60;
		String string = "";
		if(hour > 9){
			string = string + hour + ":"; 
		}else if(hour > 0){
			string = string + "0" + hour + ":";
		}
		
		if(minute > 9){
			string = string + minute + ":";
		}else if(minute > 0){
			string = string + "0" + minute + ":";
		}else{
			string = string + "00:";
		}
		
		if(second > 9){
			string = string + second;
		}else if(second > 0){
			string = string + "0" + second;
		}else{
			string = string + "00";
		}
		return string;
	}
}
