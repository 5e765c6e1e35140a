/*
 * Date formatting, parsing and arithmetic helpers built on SimpleDateFormat and Calendar, each
 * call creating its own formatter or calendar so none is shared between calls. A parse failure is
 * logged or printed and yields null rather than an exception, except in formatDate, which returns
 * its input. The "T"-separated helpers and string2Date use the yyyy-MM-dd HH:mm:ss layout, which
 * is also the default when a pattern is null or empty.
 */
package com.norletec.tools.common;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.log4j.Logger;

public class DateUtil {
	private static final Logger log = Logger.getLogger(DateUtil.class);
	/** 
	* 按照参数pattern的格式，日期转字符串
	* @param date 
	* @param pattern 
	* @return String 
	*/
	public String DateToString(Date date, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}

	/** 
	* 按照参数pattern的格式，字符串转日期
	* @param str 
	* @param pattern 
	* @return Date 
	*/
	public Date StringToDate(String str, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Date date = null;
		try {
			// On a parse failure the stack trace is printed and null is returned.
			date = sdf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	
	// 将日期（java.util.Date）转换成字符串（String）
	public static final String date2String(Date date, String pattern) {

		if (pattern == null || pattern.equals("")) {
			pattern = "yyyy-MM-dd HH:mm:ss";
		}

		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(date);
	}

	public static final String date2StringUseEnum(Date date,DatePattern pattern){

		if (pattern == null) {
			pattern = DatePattern.YYYY_MM_DD_SPACE_HH_MM_SS;
		}

		SimpleDateFormat format = new SimpleDateFormat(pattern.getName());
		return format.format(date);
	}
	
	// 将字符串（String）转换成日期（java.util.Date）
	public static final Date string2Date(String strSource, String pattern) {
		if(strSource==null||"".equals(strSource)) {
			return null;
		}
		if (pattern == null || pattern.equals("")) {
			pattern = "yyyy-MM-dd HH:mm:ss";
		}
		// Every "T" becomes a space, so "yyyy-MM-ddTHH:mm:ss" input parses with the default
		// pattern.
		if (strSource.contains("T")) {
			strSource = strSource.replace("T", " ");
		}
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);

		Date date = null;
		try {
			date = sdf.parse(strSource);
		} catch (ParseException e) {
			log.error("将字符串转换成日期类型出现异常！",e);
		}
		return date;
	}

	// 获取startday到endday之间的天数
	public static int getIntervalDays(Date startday, Date endday) {
		// Arguments are swapped if needed, so the result does not depend on their order.
		if (startday.after(endday)) {
			Date temp = startday;
			startday = endday;
			endday = temp;
		}
		BigDecimal millis = new BigDecimal(endday.getTime() - startday.getTime());
		BigDecimal dayMillis = new BigDecimal(1000 * 60 * 60 * 24);
		// Rounds half up and never returns below 1: 36 hours gives 1.5, rounded to 2; 6 hours
		// gives 0.25, rounded to 0, then raised to 1.
		int day = millis.divide(dayMillis, 0, BigDecimal.ROUND_HALF_UP).intValue();
		if (day < 1) {
			day = 1;
		}
		return day;
	}

	// 返回指定日期在一年中的周数
	public static int getWeekNO(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Week numbering follows the default locale's first day of week and minimal days in the
		// first week.
		return cal.get(Calendar.WEEK_OF_YEAR);
	}

	// 返回指定日期的星期
	public static String getWeekday(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("E");
		return formatter.format(date);
	}

	// 中文的日期表达
	public static String dateFormatToString(Date date) {
		String s = DateUtil.date2String(date, "MM月dd日  - hh:mm");
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		// The pattern uses 12-hour hh, so AM_PM 0 (AM) replaces the dash with 上午, and PM replaces
		// it with 下午.
		if (cal.get(Calendar.AM_PM) == 0) {
			s = s.replace("-", "上午");
		} else {
			s = s.replace("-", "下午");
		}

		return s;
	}

	// 在指定日期上增加若干小时
	public static Date getDateBeforeSomeHours(Date date, int hours) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Adds the hours; a negative count moves the date back.
		cal.add(Calendar.HOUR_OF_DAY, hours);

		return cal.getTime();

	}

	// 将日期转换成MC时间格式字符串
	public static String getMCDateString(Date date) {
		String s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
		return s.replace(" ", "T");
	}

	// 将MC时间格式字符串处理成Date类型
	public static Date getDateFromMCDateStr(String MCDateStr) {
		MCDateStr = MCDateStr.replaceAll("T", " ");
		return string2Date(MCDateStr, "yyyy-MM-dd HH:mm:ss");
	}

	// 得到下一个日期（如果参数n为1则得到下一个日期，0则当前日期）
	public static Date getNextDay(Date date, int n) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);

		int day = c.get(Calendar.DATE);// 获得当前天数
		// Calendar is lenient by default, so a day past the month's end rolls over, e.g. day 31
		// plus 1 becomes the 1st of the next month.
		c.set(Calendar.DATE, day + n);

		return c.getTime();

	}
	/**
	 * 格式化日期
	 * @param date
	 * @param pattern
	 * @return
	 */
	public static Date formatDate(Date date, String pattern){
		SimpleDateFormat sdf=new SimpleDateFormat(pattern);
		try {
			// Formatting then parsing drops every field the pattern lacks, e.g. yyyy-MM-dd resets
			// the time to midnight.
			return sdf.parse(sdf.format(date));
		} catch (ParseException e) {
			log.error("日期转化错误",e);
			return date;
		}
	}
	
	/**
	 * 获取默认的时间格式
	 * @return String
	 */
	public static String defaultTimeStr(){
		return date2StringUseEnum(new Date(),null);
	}

}
