/*
 * Turns timestamps into Chinese display text for the UI. It can split a clock time into one digit
 * per TextView, label a Date as today, yesterday or tomorrow against the device clock, and render
 * a gap in seconds as an "ago" or "until" phrase. It also parses date strings into epoch values
 * and formats them back. Every method except stampToDate is static, and each call builds its own
 * Time, Calendar or SimpleDateFormat, so no state is shared between calls. Units differ: the
 * phrase methods take seconds, while msToDHMS, stampToDate and the Time.set calls take
 * milliseconds.
 */
package com.brasaro.yufuhui.util;

import android.text.format.Time;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeTool {

	/**
	 *时分秒 为单独textview 
	 * @param curTime
	 * @param h
	 * @param h1
	 * @param m
	 * @param m1
	 * @param s
	 * @param s1
	 * @param d
	 * @param d1
	 */
	public static void TimeToSFM(Long curTime, TextView h, TextView h1, TextView m, TextView m1, TextView s, TextView s1, TextView d, TextView d1) {
        // The zone is fixed to GMT+8, so the digits are that zone's wall clock whatever the device
        // zone is. Each field is split into a tens view and a units view; for example second 7
        // shows "0" and "7", and second 42 shows "4" and "2".
        Time time = new Time("GMT+8");
        time.set(curTime);

        s1.setText(time.second % 10 + ""); //秒
        s.setText(time.second > 9 ? time.second / 10 + "" : "0");

        m1.setText(time.minute % 10 + ""); //分
        m.setText(time.minute > 9 ? time.minute / 10 + "" : "0");

        h1.setText(time.hour % 10 + ""); //小时
        h.setText(time.hour > 9 ? time.hour / 10 + "" : "0");

        // The day pair is optional: the day digits are written only when both views are non-null.
        // yearDay counts days of the year, so values above 99 put more than one digit in d, for
        // example 123 shows "12" and "3".
        if (d1 != null && d != null) {
            d1.setText(time.yearDay % 10 + ""); //天
            d.setText(time.yearDay > 9 ? time.yearDay / 10 + "" : "0");
        }
    }


	/**
	 * 时分秒 为单独textview 
	 * @param curTime
	 * @param h
	 * @param h1
	 * @param m
	 * @param m1
	 * @param s
	 * @param s1
	 */
	public static void TimeToDSFM(Long curTime, TextView h, TextView h1, TextView m, TextView m1, TextView s,TextView s1){
		// Same split as TimeToSFM but done by subtraction and with no day fields; minute 58 gives
		// minuteShi 5 and minuteGe 58-50=8.
		Time time = new Time("GMT+8");
		time.set(curTime);

		int second=time.second;
		int secondShi = second/10;
		int secondGe=second-10*secondShi;
		s.setText(secondShi+""); //秒
		s1.setText(secondGe+"");

		int minute=time.minute;
		int minuteShi = minute/10;
		int minuteGe=minute-10*minuteShi;
		m.setText(minuteShi+""); //分
		m1.setText(minuteGe+"");


		int hour=time.hour;
		int hourShi = hour/10;
		int hourGe=hour-10*hourShi;
		h.setText(hourShi+""); //小时
		h1.setText(hourGe+"");
	}



	/**
	 * 判断时间是哪天
	 * @param date
	 * @return
	 */
	public static String getTime(Date date) {
		String todySDF="今天  HH:mm";
		String yesterDaySDF="昨天  HH:mm";
		String tomorDaySDF="明天  HH:mm";
		String otherSDF="M月d日  HH:mm";

        String time="";
		SimpleDateFormat sfd = null;
		// Both calendars use the device's default zone, unlike the GMT+8 digit methods above.
		Calendar dateCalendar=Calendar.getInstance();
		dateCalendar.setTime(date);
		Date now=new Date();
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTime(now);
        // Only the hour and minute are cleared, so the mark is today's first minute with the
        // current second and millisecond kept. Windows are tested in order: after the mark and
        // before the mark plus one day is today, then the next day is tomorrow, anything later
        // uses the month-day pattern.
        targetCalendar.set(Calendar.HOUR_OF_DAY, 0);
        targetCalendar.set(Calendar.MINUTE, 0);
         if(dateCalendar.after(targetCalendar)){
            targetCalendar.add(Calendar.DAY_OF_MONTH, 1);
            if(dateCalendar.before(targetCalendar)){
                sfd=new SimpleDateFormat(todySDF);
                time=sfd.format(date);
             }else{
                targetCalendar.add(Calendar.DAY_OF_MONTH, 1);
                if(dateCalendar.before(targetCalendar)){
                    sfd=new SimpleDateFormat(tomorDaySDF);
                    time=sfd.format(date);
                }else{
                    sfd=new SimpleDateFormat(otherSDF);
                    time=sfd.format(date);
                }
            }
         }else{
            // A date at or before the mark falls here, and the mark is moved back one day: a date
            // after that is yesterday, and anything earlier gets the month-day pattern.
            targetCalendar.add(Calendar.DAY_OF_MONTH, -1);
            if(dateCalendar.after(targetCalendar)){
                sfd=new SimpleDateFormat(yesterDaySDF);
                time=sfd.format(date);
            }else{
                sfd=new SimpleDateFormat(otherSDF);
                time=sfd.format(date);
            }
        }
		return time;
	}


	public static String getTimeCommunity(Date date) {
		// Same windows and branches as getTime, but the patterns have no space between the label
		// and the time.
		String todySDF="今天HH:mm";
		String yesterDaySDF="昨天HH:mm";
		String tomorDaySDF="明天HH:mm";
		String otherSDF="M月d日HH:mm";

		String time="";
		SimpleDateFormat sfd = null;
		Calendar dateCalendar=Calendar.getInstance();
		dateCalendar.setTime(date);
		Date now=new Date();
		Calendar targetCalendar=Calendar.getInstance();
		targetCalendar.setTime(now);
		targetCalendar.set(Calendar.HOUR_OF_DAY, 0);
		targetCalendar.set(Calendar.MINUTE, 0);
		if(dateCalendar.after(targetCalendar)){
			targetCalendar.add(Calendar.DAY_OF_MONTH, 1);
			if(dateCalendar.before(targetCalendar)){
				sfd=new SimpleDateFormat(todySDF);
				time=sfd.format(date);
			}else{
				targetCalendar.add(Calendar.DAY_OF_MONTH, 1);
				if(dateCalendar.before(targetCalendar)){
					sfd=new SimpleDateFormat(tomorDaySDF);
					time=sfd.format(date);
				}else{
					sfd=new SimpleDateFormat(otherSDF);
					time=sfd.format(date);
				}
			}
		}else{
			targetCalendar.add(Calendar.DAY_OF_MONTH, -1);
			if(dateCalendar.after(targetCalendar)){
				sfd=new SimpleDateFormat(yesterDaySDF);
				time=sfd.format(date);
			}else{
				sfd=new SimpleDateFormat(otherSDF);
				time=sfd.format(date);
			}
		}
		return time;
	}

	public static String getTimeRView(Date date) {
		// Labels only, with no time of day; the month-day pattern is used for anything outside
		// yesterday, today or tomorrow.
		String todySDF="今天";
		String yesterDaySDF="昨天";
		String tomorDaySDF="明天";
		String otherSDF="M月d日";

		String time="";
		SimpleDateFormat sfd = null;
		Calendar dateCalendar=Calendar.getInstance();
		dateCalendar.setTime(date);
		Date now=new Date();
		Calendar targetCalendar=Calendar.getInstance();
		targetCalendar.setTime(now);
		// Day windows start at midnight: the mark is the last millisecond before today, so a date
		// after it and before the same mark next day gives "今天", the window after that "明天".
		targetCalendar.set(Calendar.HOUR_OF_DAY, 0);
		targetCalendar.set(Calendar.MINUTE, 0);
		targetCalendar.set(Calendar.SECOND, 0);
		targetCalendar.set(Calendar.MILLISECOND, -1);
		if(dateCalendar.after(targetCalendar)){
			targetCalendar.add(Calendar.DAY_OF_MONTH, 1);
			if(dateCalendar.before(targetCalendar)){
				sfd=new SimpleDateFormat(todySDF);
				time=sfd.format(date);
			}else{
				targetCalendar.add(Calendar.DAY_OF_MONTH, 1);
				if(dateCalendar.before(targetCalendar)){
					sfd=new SimpleDateFormat(tomorDaySDF);
					time=sfd.format(date);
				}else{
					sfd=new SimpleDateFormat(otherSDF);
					time=sfd.format(date);
				}
			}
		}else{
			targetCalendar.add(Calendar.DAY_OF_MONTH, -1);
			if(dateCalendar.after(targetCalendar)){
				sfd=new SimpleDateFormat(yesterDaySDF);
				time=sfd.format(date);
			}else{
				sfd=new SimpleDateFormat(otherSDF);
				time=sfd.format(date);
			}
		}

		return time;
	}








	/**
	 * 判断时间
	 * @param date
	 * @return
	 */
	public static String getTime2(Date date) {
		// There is no tomorrow window, so any date from tomorrow onward takes the month-day
		// pattern. The today and yesterday patterns are padded with leading spaces, apparently to
		// line up with the longer month-day text.
		String todySDF = "    今天  HH:mm:ss";
		String yesterDaySDF = "    昨天  HH:mm:ss";
		String otherSDF = "M月d日  HH:mm:ss";

		String time = "";
		SimpleDateFormat sfd = null;
		Calendar dateCalendar = Calendar.getInstance();
		dateCalendar.setTime(date);
		Date now = new Date();
		Calendar targetCalendar = Calendar.getInstance();
		targetCalendar.setTime(now);
		targetCalendar.set(Calendar.HOUR_OF_DAY, 0);
		targetCalendar.set(Calendar.MINUTE, 0);
		if (dateCalendar.after(targetCalendar)) {
			targetCalendar.add(Calendar.DAY_OF_MONTH, 1);
			if (dateCalendar.before(targetCalendar)) {
				sfd = new SimpleDateFormat(todySDF);
				time = sfd.format(date);
			} else {
				sfd = new SimpleDateFormat(otherSDF);
				time = sfd.format(date);
			}
		} else {
			targetCalendar.add(Calendar.DAY_OF_MONTH, -1);
			if (dateCalendar.after(targetCalendar)) {
				sfd = new SimpleDateFormat(yesterDaySDF);
				time = sfd.format(date);
			} else {
				sfd = new SimpleDateFormat(otherSDF);
				time = sfd.format(date);
			}
		}
		return time;
	}
	public static String getTime3(Date date) {
		// Same logic as getTime2 without the leading padding.
		String todySDF="今天  HH:mm:ss";
		String yesterDaySDF="昨天  HH:mm:ss";
		String otherSDF="M月d日  HH:mm:ss";

		String time="";
		SimpleDateFormat sfd = null;
		Calendar dateCalendar=Calendar.getInstance();
		dateCalendar.setTime(date);
		Date now=new Date();
		Calendar targetCalendar=Calendar.getInstance();
		targetCalendar.setTime(now);
		targetCalendar.set(Calendar.HOUR_OF_DAY, 0);
		targetCalendar.set(Calendar.MINUTE, 0);
		if(dateCalendar.after(targetCalendar)){
			targetCalendar.add(Calendar.DAY_OF_MONTH, 1);
			if(dateCalendar.before(targetCalendar)){
				sfd=new SimpleDateFormat(todySDF);
				time=sfd.format(date);
			}else{
				sfd=new SimpleDateFormat(otherSDF);
				time=sfd.format(date);
			}
		}else{
			targetCalendar.add(Calendar.DAY_OF_MONTH, -1);
			if(dateCalendar.after(targetCalendar)){
				sfd=new SimpleDateFormat(yesterDaySDF);
				time=sfd.format(date);
			}else{
				sfd=new SimpleDateFormat(otherSDF);
				time=sfd.format(date);
			}
		}
		return time;
	}

	/**
	 * 处理时间差
	 */
	public static String getTimeDiff(String nowTime, String trueTime) {
		String resultTime = "";
		// Both strings must be decimal longs in seconds, or parseLong throws
		// NumberFormatException. The result is an HTML fragment; for example, a gap of 7200 gives
		// "<big>2</big><br>小时前</br>".
		long maxTime = Long.parseLong(nowTime);
		long minTime = Long.parseLong(trueTime);
		long cTime = maxTime - minTime;
		// Any gap under 60, including a negative one, reads as "刚刚". A month counts as 30 days,
		// and a gap of 365 days or more matches no branch, so the method returns "".
		if (cTime < 60) {
			resultTime = "刚刚";
		} else if (cTime < 60 * 60) {
			resultTime = "<big>" + cTime / 60 + "</big> <br>分钟前</br>";
		} else if (cTime < 60 * 60 * 24) {
			resultTime = "<big>" + (cTime / 60 / 60) + "</big><br>小时前</br>";
		} else if (cTime < 60 * 60 * 24 * 30) {
			resultTime = "<big>" + (cTime / 60 / 60 / 24) + "</big><br>天前</br>";
		} else if (cTime < 60 * 60 * 24 * 365) {
			resultTime = "<big>" + (cTime / 60 / 60 / 24 / 30) + "</big><br>月前</br>";
		}

		return resultTime;
	}

	public static String getTimeDiff(long maxTime, long minTime) {
		String resultTime = "";
		// Plain-text form of the String overload with the same thresholds; for example, a gap of
		// 90000 seconds gives 90000/86400 = "1天前".
		long cTime = maxTime - minTime;
		if (cTime < 60) {
			resultTime = "刚刚";
		} else if (cTime < 60 * 60) {
			resultTime = cTime / 60 + "分钟前";
		} else if (cTime < 60 * 60 * 24) {
			resultTime = cTime / 60 / 60 + "小时前";
		} else if (cTime < 60 * 60 * 24 * 30) {
			resultTime = cTime / 60 / 60 / 24 + "天前";
		} else if (cTime < 60 * 60 * 24 * 365) {
			resultTime = cTime / 60 / 60 / 24 / 30 + "月前";
		}

		return resultTime;
	}

	/**
	 * 只有 刚刚 / *前 类型
	 *
	 * @param nowTime
	 * @param trueTime
	 * @return
	 */
	public static String getRemindTimeDiff(String nowTime, String trueTime) {
		String resultTime = "";
		long maxTime = Long.parseLong(nowTime);
		long minTime = Long.parseLong(trueTime);
		// Stops at days: a gap of 30 days or more returns "".
		long cTime = maxTime - minTime;
		if (cTime < 60) {
			resultTime = "刚刚";
		} else if (cTime < 60 * 60) {
			resultTime = cTime / 60 + "分钟前";
		} else if (cTime < 60 * 60 * 24) {
			resultTime = cTime / 60 / 60 + "小时前";
		} else if (cTime < 60 * 60 * 24 * 30) {
			resultTime = cTime / 60 / 60 / 24 + "天前";
		}

		return resultTime;
	}
	/**
	 * 输出 多少时间后：aucType ： 0 无后缀 ； 1 结束 ； 其他 开拍
	 * @param bigTime
	 * @param smallTime
	 * @param aucType
	 * @return
	 */
	public static String get3TypeTime(long bigTime, long smallTime, int aucType) {
		String resultTime = "";
		// The gap is in seconds and is bucketed from the largest unit down, with a year counted as
		// 365 days and a month as 30 days. A gap under 60 gives "0分钟后", and a negative gap falls
		// through to minutes, for example -120 gives "-2分钟后".
		long cTime = bigTime - smallTime;
		if (cTime >= 60 * 60 * 24 * 365) {
			resultTime = cTime / 60 / 60 / 24 / 365 + "年后";
		} else if (cTime >= 60 * 60 * 24 * 30) {
			resultTime = cTime / 60 / 60 / 24 / 30+ "个月后";
		} else if (cTime >= 60 * 60 * 24) {
			resultTime = cTime / 60 / 60 / 24 + "天后";
		} else if (cTime >= 60 * 60) {
			resultTime = cTime / 60 / 60 + "小时后";
		} else {
			resultTime = cTime / 60 + "分钟后";
		}
		// For example, 90000 with aucType 1 gives "1天后结束", with 0 gives "1天后", and with any other
		// value gives "1天后开拍".
		if(aucType!=0){
			if(aucType==1) {
				resultTime = resultTime + "结束";
			}else{
				resultTime = resultTime + "开拍";
			}
		}
		return resultTime;

	}

	public static String msToDHMS(long ms){
		// The integer division already truncates, so Math.floor changes nothing for non-negative
		// input. Each unit is subtracted before the next is taken; for example, 90061000 ms gives
		// "1天1时1分1秒".
		long dtime =(long) Math.floor(ms/1000/60/60/24);  //天
		ms=ms-60*60*24*1000*dtime;
		long htime =(long) Math.floor(ms/1000/60/60);  //小时
		ms=ms-60*60*1000*htime;
		long mtime =(long) Math.floor(ms/1000/60);  //分钟
		ms=ms-60*1000*mtime;
		long stime =(long) Math.floor(ms/1000);  //秒

		return dtime+"天"+htime+"时"+mtime+"分"+stime+"秒";
	}


	//时间戳的转换（精确到秒）
	public static long dateTimeToSeconds(String time) throws ParseException {
		// The input must match yyyy-MM-dd HH:mm:ss, read in the device zone, or parse throws
		// ParseException. The millisecond epoch is divided by 1000, so the result is in seconds.
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		Date date;
		date = sdr.parse(time);
		long l = date.getTime();
		String stf = String.valueOf(l / 1000);
		return Long.valueOf(stf).longValue();

	}
	//时间戳的转换（精确到分）
	public static long dateMinuteToSeconds(String time) throws ParseException {
		// With no seconds field, the result is the epoch second at the start of the parsed minute.
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.CHINA);

		Date date;
		// Same as dateTimeToSeconds but the pattern has no seconds field.
		date = sdr.parse(time);
		long l = date.getTime();
		String stf = String.valueOf(l / 1000);
		return Long.valueOf(stf).longValue();

	}



	/**
	 * 将时间转换为时间戳
	 */
	public static String date2TimeStamp(String date_str,String format){
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			// Returns milliseconds, where dateTimeToSeconds and dateMinuteToSeconds return seconds. Any failure,
			// including a bad pattern, yields "".
			return String.valueOf(sdf.parse(date_str).getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Unlike the rest of the class this is an instance method, so a TimeTool object is needed to
	 * call it. It formats epoch milliseconds in the device's default zone.
	 */
	public String stampToDate(long timeMillis ){
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(timeMillis);
		res = simpleDateFormat.format(date);
		return res;
	}



}
