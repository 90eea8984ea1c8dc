/*
 * Builds calendar data for a Gregorian month, with months numbered 1 to 12. It produces a
 * week-aligned grid of day cells for a month view and zero-padded lists of day numbers. Helpers
 * find the weekday of the 1st, leap years and month lengths.
 */
package com.brasaro.yufuhui.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarTool {

	/**
	 * 获取一个月的日历格子列表（按星期排列）
	 * @param year
	 * @param month
	 * @return
	 */
	public static List<Map<String, String>> getDays(int year, int month) {
		
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		
		int weekday = getWeekdayOfMonth(year, month); // 本月1日是星期几
		
		int maxDate = getDaysOfMonth(isLeapYear(year), month); // 本月有几天
		
		// The grid has at most 42 cells, six weeks, and day holds the column from 0 to 6. Example:
		// with the 1st on a Wednesday (weekday 3) and 30 days, cells 0-2 are blank and cells 3-32
		// hold dates 1-30. Cells 33-34 are blank, then cell 35 opens a new week and the list
		// returns with 35 cells.
		for(int loop=0; loop < 42; loop++) {
			Map<String, String> itemMap = new HashMap<String, String>();
			if(loop < weekday) {
				itemMap.put("date", "");
				itemMap.put("day", "" + loop%7);
			} else if(loop< (maxDate + weekday)){
				String dateStr = String.valueOf(loop-weekday+1);
				itemMap.put("date", dateStr);
				itemMap.put("day", "" + loop%7);
			} else {
				itemMap.put("date", "");
				itemMap.put("day", "" + loop%7);
				// 月末之后开始新的一周时结束
				if(loop % 7 == 0) {
					// The return comes before add, so the blank cell that opens the next week is
					// never included.
					return dataList;
				}
			}
			dataList.add(itemMap);
		}
		return dataList;
	}
	
	public static String[] getDaysCurMonth(int maxDate){
		String days[] = new String[maxDate];
		for(int loop=0; loop < maxDate; loop++) {
			String dateStr;
			// Days 1-9 get a leading zero, so 5 becomes 05 and every entry has two digits.
			if(loop+1>9){
				dateStr=String.valueOf(loop+1);
			}else{
				dateStr="0"+String.valueOf(loop+1);
			}
			days[loop]=dateStr;
		}
		return days;
	}

	/**
	 * 获取一个月的日子
	 * @param year
	 * @param month
	 * @return
	 */
	public static String[] getDaysTheMonth(int year, int month) {

		String days[];
		int maxDate = getDaysOfMonth(isLeapYear(year), month); // 本月有几天
		days = new String[maxDate];
		
		for(int loop=0; loop < maxDate; loop++) {
			String dateStr;
			if(loop+1>9){
				dateStr=String.valueOf(loop+1);
			}else{
				dateStr="0"+String.valueOf(loop+1);
			}
			days[loop]=dateStr;
		}
		return days;
	}
	
	
	
	/**
	 * 获取该月1日是周几
	 * @param year
	 * @param month
	 * @return
	 */
	public static int getWeekdayOfMonth(int year, int month) {
		
		Calendar cal = Calendar.getInstance();
		// Calendar months start at 0, hence month - 1. DAY_OF_WEEK is 1 for Sunday, so the result
		// runs from 0 for Sunday to 6 for Saturday.
		cal.set(year, month - 1, 1);
		return cal.get(Calendar.DAY_OF_WEEK) - 1;
	}
	
	/**
	 * 判断是否是闰年
	 * @param year
	 * @return true if leap year
	 */
	public static boolean isLeapYear(int year) {
		// A year divisible by 100 is a leap year only if it is also divisible by 400. Any other
		// year is a leap year when divisible by 4.
		return ((year%100==0) && (year%400==0))||((year%100!=0) && (year%4==0));
	}
	
	/**
	 * 根据闰年判断月份天数(仅限阳历)
	 * @param leapyear
	 * @param month
	 * @return
	 */
	public static int getDaysOfMonth(boolean leapyear,int month) {
		switch(month) {
			case 2:
				return  (leapyear?29:28);
			case 4:
			case 6:
			case 9:
			case 11:
				return 30;
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				return 31;
			// A month outside 1-12 gives 0, so getDaysTheMonth returns an empty array and getDays
			// produces no dated cells.
			default:
				return 0;
		}
	}
}
