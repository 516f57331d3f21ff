package com.galmetra.android.mc.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.impl.cookie.DateUtils;

public class DateUtil {
	public static final String YYYY_MM_DD = "yyyy-MM-dd";
	public static final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
	public static final String YYYY_MM_DD_HH_MM_SS_12h = "yyyy-MM-dd hh:mm:ss";
	public static final String YYYY_MM_DD_HH_MM_SS_24h = "yyyy-MM-dd HH:mm:ss";
	public static final String YYYY_MM_DD_POINT = "yyyy.MM.dd";

	public static String getCurrentDate() {
		return getCurrentDate("yyyy-MM-dd");
	}
	public static String getCurrentTime() {
		// hh is the 12-hour field with no am/pm marker, so 03:00 and 15:00 give the same string.
		return getCurrentDate("yyyy-MM-dd hh:mm:ss");
	}
	/**
	 * 获取当前日期
	 * 
	 * @param format
	 * 
	 *            "yyyy-MM-dd hh:mm:ss"
	 *            " yyyy-MM-dd HH:mm"
	 *            "yyyy-MM-dd hh:mm:ss"
	 *            "yyyy-MM-dd"
	 *            "yyyy.MM.dd"
	 * @return today's string of *** format
	 */
	public static String getCurrentDate(String format) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, 0);
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(day.getTime());
	}

	/**
	 * 获取昨天日期
	 * 
	 * @param format
	 *            "yyyy-MM-dd HH:mm:ss"
	 *            "yyyy-MM-dd HH:mm"
	 *            "yyyy-MM-dd hh:mm:ss"
	 *            "yyyy-MM-dd"
	 *            "yyyy.MM.dd"
	 * @return yesterday's date of *** format
	 */
	public static String getYesterdayDate(String format) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, -1);
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		String date = sdf.format(day.getTime());
		return date;
	}

	/**
	 * 验证String是否为正确的日期格式
	 * 
	 * @param date
	 * @param dateFormat
	 */
	public static boolean isDateFormat(String date, String dateFormat) {
		boolean isDate = false;
		if (date != null) {
			SimpleDateFormat format = new SimpleDateFormat(dateFormat);
			// 设置lenient为false.
			format.setLenient(false);
			try {
				// Non-lenient parsing rejects out-of-range fields such as month 13. parse reads
				// only a leading match, so trailing text after a valid date still returns true. A
				// null date returns false.
				format.format(format.parse(date));
				isDate = true;
			} catch (ParseException e) {
			}
		}
		return isDate;
	}

	/**
	 * 按指定的格式把String转换为Date
	 * 
	 * @param dateContent
	 * 
	 *            "yyyy-MM-dd HH:mm:ss"
	 *            "yyyy-MM-dd HH:mm"
	 *            "yyyy-MM-dd hh:mm:ss"
	 *            "yyyy-MM-dd"
	 *            "yyyy.MM.dd"
	 * 
	 * @param format
	 * @return date 能转化成的date
	 */
	public static Date formatDate(String dateContent, String format) {

		// Locale.ENGLISH keeps parsing of month and day names the same whatever the device locale
		// is. A parse failure is rethrown unchecked with the input text.
		DateFormat dateFormat = new SimpleDateFormat(format, Locale.ENGLISH);

		dateFormat.setLenient(false);

		Date date = null;
		try {
			date = dateFormat.parse(dateContent);
		} catch (ParseException e) {
			throw new IllegalArgumentException("Unparseable date: " + dateContent, e);
		}

		return new Date(date.getTime());
	}

	/**
	 * 用日期类Date，按指定格式，格式化成字符串
	 * 
	 * @param date
	 * @param format
	 *            "yyyy-MM-dd HH:mm:ss"
	 *            "yyyy-MM-dd HH:mm"
	 *            "yyyy-MM-dd hh:mm:ss"
	 *            "yyyy-MM-dd"
	 *            "yyyy.MM.dd"
	 * @return
	 */
	public static String formatDate(Date date, String format) {
		// A null date or format gives null instead of an exception.
		if (date != null && format != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			return sdf.format(date);
		}
		return null;
	}

	/**
	 * 用毫秒时间，按指定格式，格式化成字符串
	 * 
	 * @param date
	 * @param format
	 * @return
	 */
	public static String formatDate(long date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// The long is formatted as milliseconds since the epoch.
		return sdf.format(date);
	}

	/**
	 * 将某个时间接近现在时间的距离
	 * 
	 * @param date
	 * @return
	 */
	public static String formatDateSpace(Date date) {
		if (date == null) {
			return "未知时间";
		}
		long before = date.getTime();
		long current = System.currentTimeMillis();
		// Integer division truncates, so 59999 ms counts as 59 s. A date in the future gives zero
		// or less and shows "刚刚". Exactly 3600 s shows "60分钟前", exactly 86400 s shows "24小时前", and
		// 10 days or more falls back to yyyy-MM-dd.
		long dur = (current - before) / 1000;// 单位:秒
		String msg;
		if (dur <= 0) {
			msg = "刚刚";
		} else if (dur < 60) {
			msg = dur + "秒前";
		} else if (dur <= 3600) {
			msg = dur / 60 + "分钟前";
		} else if (dur <= 86400) {
			msg = dur / 3600 + "小时前";
		} else if (dur / 86400 < 10) {
			msg = dur / 86400 + "天前";
		} else
			msg = DateUtils.formatDate(date,
					"yyyy-MM-dd");
		return msg;
	}

	/**
	 * 格式化过程：格式化为 12小时格式 2014-08-22 03:21:23~2015-08-22 03:21:23
	 * 
	 * @param beginDate
	 * @param endDate
	 * @return
	 */
	public static String formatDuration12H(Date beginDate, Date endDate) {
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		return format.format(beginDate) + CommonSigns.WAVY_LINE
				+ format.format(endDate);
	}

	/**
	 * 格式化过程：格式化为 24小时格式 2014-08-22 19:21:23~2015-08-22 19:21:23
	 * 
	 * @param beginDate
	 * @param endDate
	 * @return
	 */
	public static String formatDuration24H(Date beginDate, Date endDate) {
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(beginDate) + CommonSigns.WAVY_LINE
				+ format.format(endDate);
	}

	/**
	 * 格式化过程：格式化为 年月日格式 2014-08-22~2015-08-22
	 * 
	 * @param beginDate
	 * @param endDate
	 * @return
	 */
	public static String formatDurationYMD(Date beginDate, Date endDate) {
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(beginDate) + CommonSigns.WAVY_LINE
				+ format.format(endDate);
	}

	/**
	 * 格式化：XX秒 格式化成 xx小时xx分钟
	 * 
	 * @param secondTime
	 * @return
	 */
	public static String getFormatTimeFromMin(int secondTime) {
		// Remaining seconds are dropped and hours are not capped at 24: 3725 gives 1小时2分钟, 90000
		// gives 25小时0分钟.
		int hour = secondTime / 3600;
		int min = secondTime % 3600 / 60;
		return hour + "小时" + min + "分钟";
	}

	/**
	 * 传入的参数格式必须为：yyyy-MM-dd HH:mm:ss，判断现在的时间是否在该时间之后，若在则返回true
	 * 不在则返回false
	 * 
	 * @param desiredDate
	 */
	public static boolean after(String desiredDate) {
		// Throws IllegalArgumentException if the text does not match. The exact current moment
		// returns false.
		Date realDate = formatDate(desiredDate, "yyyy-MM-dd HH:mm:ss");
		Date currentDate = new Date();
		return realDate.before(currentDate);
	}
}
