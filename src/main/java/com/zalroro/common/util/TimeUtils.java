/*
 * Static helpers that turn timestamps and durations into display strings. Most formatters take a
 * second-level timestamp as a decimal string and make it milliseconds by appending "000" before
 * parsing, while getD2, getAndroidHHmmTime, getTimeRange and stampToDate take milliseconds. The
 * relative-time methods (getTimeRange1, getMsgTimeRange, getTimeRange, getHHmmTime,
 * getAndroidHHmmTime) measure the gap to System.currentTimeMillis(). They pick a label from string
 * resources read through CommonUtil, or fall back to the absolute formatters such as getHm,
 * getYMDHm, getMDHm and getYMD. isToday and saveMsg share date keys stored through
 * SharedPreferenceUtil: isToday reads the stored values first, then has saveMsg overwrite them
 * with the current date.
 */
package com.zalroro.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.text.format.Time;

import com.zalroro.common.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class TimeUtils {

	/**
	 * These spans count a month as 30 days and a year as 360 days, so seconds_of_1year is
	 * 31,104,000 seconds, not a calendar year.
	 */
	private final static int seconds_of_15days = 15 * 24 * 60 * 60;

	private final static int seconds_of_30days = 30 * 24 * 60 * 60;

	private final static int seconds_of_6months = 6 * 30 * 24 * 3600;

	private final static int seconds_of_7days = 7 * 24 * 60 * 60;

	private final static int seconds_of_1day = 24 * 60 * 60;

	private final static int seconds_of_1year = 12 * 30 * 24 * 3600;

	private final static int seconds_of_1hour = 60 * 60;

	private final static int seconds_of_30minutes = 30 * 60;

	private final static int seconds_of_1minute = 60;
	/**
	 * Microseconds per second; formatUsToString1 divides by it to get seconds as a double.
	 */
	private static final double TIMEBASE = 1000000;
	public static final int WEEKDAYS = 7;
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7) to
	 * index 6.
	 */
	public static String[] WEEK = {"星期日", "星期一", "星期二", "星期三",
			"星期四", "星期五", "星期六"};

	/**
	 * Shared buffer behind m_formatter; stringForTime(long, boolean) clears it before each use so
	 * the Formatter's text holds only the latest result.
	 */
	private static final StringBuilder m_sbFormator = new StringBuilder();
	private static final Formatter m_formatter;

	static {
		m_formatter = new Formatter(m_sbFormator, Locale.getDefault());
	}

	public static String getYMD() {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");// 设置日期格式
		return df.format(new Date(System.currentTimeMillis()));// new Date()为获取当前系统时间
	}


	/**
	 * Appending "000" multiplies the seconds string by 1000 as text, e.g. "123" becomes 123000 ms;
	 * non-numeric input throws NumberFormatException.
	 */
	public static String getMD(String mDiff) {
		long time = Long.parseLong(mDiff + "000");
		SimpleDateFormat df = new SimpleDateFormat("MM-dd");// 设置日期格式
		return df.format(new Date(time));
	}

	/**
	 * Two-digit day of month of a seconds timestamp in the default time zone; getTimeRange1
	 * compares it with getD2 of the current time.
	 */
	public static String getD(String mDiff) {
		long time = Long.parseLong(mDiff + "000");
		SimpleDateFormat df = new SimpleDateFormat("dd");// 设置日期格式
		return df.format(new Date(time));
	}

	/**
	 * Same as getD, but the input is already milliseconds, so nothing is appended.
	 */
	public static String getD2(String mDiff) {
		long time = Long.parseLong(mDiff);
		SimpleDateFormat df = new SimpleDateFormat("dd");// 设置日期格式
		return df.format(new Date(time));
	}

	public static String getHm(String mDiff) {
		long time = Long.parseLong(mDiff + "000");
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");// 设置日期格式
		return df.format(new Date(time));
	}

	public static String getMs(String mDiff) {
		long time = Long.parseLong(mDiff + "000");
		SimpleDateFormat df = new SimpleDateFormat("mm:ss");// 设置日期格式
		return df.format(new Date(time));
	}

	public static String getYMDHm(String mDiff) {
		long time = Long.parseLong(mDiff + "000");
		SimpleDateFormat df = new SimpleDateFormat("yyyy MM-dd HH:mm");// 设置日期格式
		return df.format(new Date(time));
	}

	/**
	 * The year is dropped when isSameYear puts the timestamp in the current calendar year;
	 * otherwise the getYMDHm form is kept.
	 */
	public static String getMDHm(String mDiff) {
		long time = Long.parseLong(mDiff + "000");

		SimpleDateFormat df;
		if (isSameYear(time, System.currentTimeMillis())) {
			df = new SimpleDateFormat("MM-dd HH:mm");// 设置日期格式
		} else {
			df = new SimpleDateFormat("yyyy MM-dd HH:mm");// 设置日期格式
		}

		return df.format(new Date(time));
	}

	/**
	 * getTimeRange reuses this by dividing its millisecond input by 1000 first.
	 */
	public static String getYMD(String mDiff) {
		long time = Long.parseLong(mDiff + "000");
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
		return df.format(new Date(time));
	}

	public static String getY() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy");// 设置日期格式
		return df.format(new Date(System.currentTimeMillis()));// new Date()为获取当前系统时间
	}

	/**
	 * 获取当前时间（精确到分钟）并追加一个随机数
	 */
	public static String getYMDHMZ() {
		SimpleDateFormat dfs = new SimpleDateFormat("yyyyMMddHHmm");
		Date beginTime = new Date(System.currentTimeMillis());// 获取当前时间
		// Math.random() * 10000 truncates to 0–9999 and is appended without padding, so the result
		// is 13 to 16 characters long.
		int Z = (int) (Math.random() * 10000.0);
		String strTime = dfs.format(beginTime) + Z;
		return strTime;
	}

	// 对时间进行转化 输入为秒级时间戳
	public static String getHHmmTime(String time) {
		// The formatted "yyyy/MM/dd HH:mm:ss" text has fixed positions that the substrings below
		// rely on: year 0–4, month 5–7, day 8–10, time after the space.
		time = time + "000";
		long l = Long.parseLong(time);
		SimpleDateFormat dff = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		time = dff.format(new Date(l));
		Pattern pattern = Pattern.compile(" ");
		// 根据空格分割为日期和时间两部分
		String[] alltime = pattern.split(time);
		Date d = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		// 取得当前时间（系统）
		String currentTime = df.format(d);
		String m = time.substring(8, 10);
		// A different year returns only the yyyy/MM/dd part.
		if (!time.substring(0, 4).equals(currentTime.substring(0, 4))) {
			return alltime[0];
		}
		// 获得当前时间的天
		String day1 = currentTime.substring(8, 10);
		// 求得传递过来的参数 所在的小时
		int n = Integer.parseInt(alltime[1].substring(0, 2));
		String dd3 = time.substring(5, 7);
		String dd4 = currentTime.substring(5, 7);
		Integer day2 = Integer.parseInt(m);
		Integer w = Integer.parseInt(day1);
		Integer mm = Integer.parseInt(dd3);
		Integer mm2 = Integer.parseInt(dd4);

		// day9 is today's day of month minus the input's; when negative, the input is taken to be
		// in the previous month and that month's length is added, with February as 28 days.
		// Example: input on the 31st in January, today the 1st: 1 - 31 = -30, plus 31 gives 1.
		Integer day9 = w - day2;
		if (day9 < 0) {

			switch (mm) {
				case 1:
				case 3:
				case 5:
				case 7:
				case 8:
				case 10:
				case 12:
					day9 += 31;
					break;
				case 2:
					day9 += 28;
					break;

				case 4:
				case 6:
				case 9:
				case 11:
					day9 += 30;
					break;
				default:
					break;
			}
		}
		// Same month: a zero gap gives only HH:mm:ss and a gap of one prefixes the yesterday
		// resource; an input in the previous month with a gap of one also gets the yesterday
		// prefix.
		if (mm == mm2) {
			if (day9 == 0) {
				if (n < 12) {
					return "" + alltime[1];
				} else {
					return "" + alltime[1];
				}
			} else if (1 == day9) {
				return CommonUtil.getString(R.string.yesterday) + alltime[1];
			}
		} else if (mm == (mm2 - 1)) {
			if (1 == day9) {
				return CommonUtil.getString(R.string.yesterday) + alltime[1];
			}
		}

		// Other cases return "MM/dd HH:mm", characters 5–15 of the formatted input.
		return time.substring(5, 16);
	}

	// 对时间进行转化 输入为毫秒级时间戳
	public static String getAndroidHHmmTime(String time) {
		long l = Long.parseLong(time + "");
		// The zone name in the pattern makes the split yield date, time and zone; only the first
		// two parts are used.
		SimpleDateFormat dff = new SimpleDateFormat("yyyy/MM/dd HH:mm z");
		Date date = new Date(l);
		time = dff.format(date);
		Pattern pattern = Pattern.compile(" ");
		// 根据空格分割为日期、时间和时区
		String[] alltime = pattern.split(time);
		Date d = new Date();
		long time1 = d.getTime();
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		// 取得当前时间（系统）
		String currentTime = df.format(d);
		String m = time.substring(8, 10);
		String dd3 = time.substring(5, 7);
		String day1 = currentTime.substring(8, 10);
		String dd4 = currentTime.substring(5, 7);
		if (!time.substring(0, 4).equals(currentTime.substring(0, 4))) {
			return alltime[0];
		}
		// 求得传递过来的参数 所在的小时
		int n = Integer.parseInt(alltime[1].substring(0, 2));
		String s = DateToWeek(date);
		// cha is the month difference within the same year. At zero, the day difference picks the
		// time alone (0), the yesterday resource (1) or the weekday name from DateToWeek (2–6).
		Integer cha = (int) (Integer.parseInt(dd4) - Integer.parseInt(dd3));
		if (cha == 0) {
			switch (Integer.parseInt(day1) - Integer.parseInt(m)) {
				case 0:
					if (n < 12) {
						return alltime[1];

					} else {
						return alltime[1];
					}
				case 1:
					return CommonUtil.getString(R.string.yesterday);
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
					return s;
			}
		} else {
			Integer day2 = Integer.parseInt(m);
			Integer w = Integer.parseInt(day1);
			Integer mm = Integer.parseInt(dd3);
			// Only a one-month difference gets a day gap, built by adding the input month's length
			// as in getHHmmTime; other month gaps use -1, which matches no case below.
			Integer day9 = cha == 1 ? w - day2 : -1;
			if (cha == 1) {

				switch (mm) {
					case 1:
					case 3:
					case 5:
					case 7:
					case 8:
					case 10:
					case 12:
						day9 += 31;
						break;
					case 2:
						day9 += 28;
						break;

					case 4:
					case 6:
					case 9:
					case 11:
						day9 += 30;
						break;
					default:
						break;
				}
			}
			// Here a zero gap prefixes a morning or afternoon marker chosen by the hour n, e.g. an
			// input at 14:05 gets the afternoon marker.
			switch (day9) {
				case 0:
					if (n < 12) {
						return "上午"
								+ alltime[1];
					} else {
						return "下午"
								+ alltime[1];
					}
				case 1:
					return CommonUtil.getString(R.string.yesterday);
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
					return s;

			}
		}
		// Unmatched gaps, including negative or larger day differences in the same month, fall
		// back to "MM/dd" from the date part.
		return alltime[0].substring(5, 10);
	}

	/*
	 * 根据日期 取得对应星期几
	 */
	public static String DateToWeek(Date datetime) {
		Calendar c = Calendar.getInstance(); // 获得一个日历
		c.setTime(datetime); // 设置日期

		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); the null return covers only values
		// outside that range.
		int weekIndex = c.get(Calendar.DAY_OF_WEEK);

		if (weekIndex >= 1 && weekIndex <= WEEKDAYS) {
			return WEEK[weekIndex - 1];
		}
		return null;
	}

	/*
	 * 根据毫秒时间戳 取得对应星期几
	 */
	public static String DateToWeeks(long time) {
		// Millisecond-timestamp form of DateToWeek.
		Date datetime = new Date(time);
		Calendar c = Calendar.getInstance(); // 获得一个日历
		c.setTime(datetime); // 设置日期

		int weekIndex = c.get(Calendar.DAY_OF_WEEK);

		if (weekIndex >= 1 && weekIndex <= WEEKDAYS) {
			return WEEK[weekIndex - 1];
		}
		return null;
	}



	/**
	 * 毫秒格式化为 时:分:秒 或 分:秒，超出一天或不大于0时返回 00:00
	 */
	public static String stringForTime(int timeMs) {
		// A full day or more resets to 00:00, so hours stay within 0–23. Example: 3,725,000 ms is
		// 3725 s and gives 1:02:05; 65,000 ms gives 01:05.
		if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000) {
			return "00:00";
		}
		int totalSeconds = timeMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		StringBuilder stringBuilder = new StringBuilder();
		// A fresh Formatter per call keeps this overload apart from the shared m_formatter.
		Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());
		if (hours > 0) {
			return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds)
					.toString();
		} else {
			return mFormatter.format("%02d:%02d", minutes, seconds).toString();
		}
	}

	public static String stringForTime(final long timeMs,boolean isHz) {
		// The sign is stripped before splitting and re-added as a prefix: -65,000 ms renders as "-
		// 01:05" in the short form and "-00:01:05" when isHz forces hours.
		int totalSeconds = (int) ((timeMs<0?-timeMs:timeMs) / 1000);

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		// Without this reset, m_formatter would append to the previous call's text.
		m_sbFormator.setLength(0);
		try {
			if (hours > 0||isHz) {
				return m_formatter.format("%s%02d:%02d:%02d",(timeMs<0)?"-":"",hours, minutes, seconds).toString();
			} else {
				return m_formatter.format("%s%02d:%02d",(timeMs<0)?"- ":"",minutes, seconds).toString();
			}

		}catch (Exception e){
			return "";
		}

	}

	/**
	 * Check if there is any connectivity to a Wifi network
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo mWiFiNetworkInfo = cm
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Checks only the network of type TYPE_WIFI as returned by the legacy per-type query.
		if (mWiFiNetworkInfo.isConnected()) {
			return true;
		} else {
			return false;
		}

	}

	public static String getTimeRange1(String sDate) {
		try {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long currentTime = System.currentTimeMillis() ;

			// Gap in whole seconds between now and the seconds-based input; an input in the future
			// gives a negative gap and lands in the ganggang case.
			int gapSecond = (int) ((currentTime - Long.parseLong(sDate + "000")) / 1000);

			if (gapSecond < seconds_of_1minute) { // 不足1分钟
				if (gapSecond <= 0) {// 0秒
					return CommonUtil.getString(R.string.ganggang);
				} else {// 1-60秒
					return gapSecond + CommonUtil.getString(R.string.miaoqian);
				}
			}

			// Buckets by truncation: under an hour as minutes, under a day as hours, e.g. 7,300 s
			// becomes 2 followed by the xiaoshiqian resource.
			if (gapSecond < seconds_of_1hour) {// 不足一小时
				gapSecond /= 60;
				return gapSecond + CommonUtil.getString(R.string.fenzhongqian);
			}

			if (gapSecond < seconds_of_1day) {// 不足一天
				gapSecond /= (60 * 60);
				return gapSecond + CommonUtil.getString(R.string.xiaoshiqian);
			}
			// Compares the day of month of the input and of now; exactly 1 apart within two days
			// gives "yesterday" plus HH:mm.
			int d = Integer.parseInt(getD(sDate));
			int d1 = Integer.parseInt(getD2(currentTime + ""));
			int d3 = d1 - d;
			if (1 == d3 && gapSecond < 2 * seconds_of_1day) {
				return CommonUtil.getString(R.string.yesterday)
						+ getHm(sDate);
			}
			// Older inputs get "yyyy MM-dd HH:mm"; under the 360-day year the current year's
			// digits are removed by text replace, leaving a leading space.
			String ymdHm = getYMDHm(sDate);
			if (gapSecond < seconds_of_1year) {
				String y = getY();
				ymdHm = ymdHm.replace(y, "");
			}
			return ymdHm;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return CommonUtil.getString(R.string.ganggang);

		}

	}

	public static String getMsgTimeRange(String sDate) {
		try {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long currentTime = System.currentTimeMillis();

			// Both times are formatted and parsed back, so the gap drops milliseconds. If parsing
			// fails, the raw dates are used.
			String string = df.format(currentTime);
			Date time = new Date(currentTime);
			Date date1 = new Date(Long.parseLong(sDate + "000"));
			try {
				time = df.parse(string);
				String format = df.format(date1);
				date1 = df.parse(format);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			int gapSecond = (int) ((time.getTime() - date1.getTime()) / 1000);

			if (gapSecond < seconds_of_1minute) { // 不足1分钟
				if (gapSecond <= 0) {// 0秒
					return CommonUtil.getString(R.string.ganggang);
				} else {// 1-60秒
					return gapSecond + CommonUtil.getString(R.string.miaoqian);
				}
			}
			// Minutes are shown only below 10 minutes; from 600 s up to the 360-day year the
			// absolute getMDHm form is shown.
			if (gapSecond < 10 * seconds_of_1minute) {// 不足10分钟
				gapSecond /= 60;
				return gapSecond + CommonUtil.getString(R.string.fenzhongqian);
			}
			if (gapSecond < seconds_of_1year) {// 不足一年
				return getMDHm(sDate);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return CommonUtil.getString(R.string.ganggang);
		}
		// Reached only when the gap is a 360-day year or more.
		LogUtil.e("时间*****" + "null");
		return "";

	}

	public static String getTimeRange(String sDate) {
		try {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long currentTime = System.currentTimeMillis();

			String string = df.format(currentTime);
			Date time = new Date(currentTime);
			// Millisecond input, unlike getTimeRange1; both times are round-tripped through the
			// formatter the same way as in getMsgTimeRange.
			Date date1 = new Date(Long.parseLong(sDate + ""));
			try {
				time = df.parse(string);
				String format = df.format(date1);
				date1 = df.parse(format);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			int gapSecond = (int) ((time.getTime() - date1.getTime()) / 1000);

			if (gapSecond < seconds_of_1minute) { // 不足1分钟
				if (gapSecond <= 0) {// 0秒
					return CommonUtil.getString(R.string.ganggang);
				} else {// 1-60秒
					return gapSecond + CommonUtil.getString(R.string.miaoqian);
				}
			}

			if (gapSecond < seconds_of_1hour) {// 不足一小时
				gapSecond /= 60;
				return gapSecond + CommonUtil.getString(R.string.fenzhongqian);
			}

			if (gapSecond < seconds_of_1day) {// 不足一天
				gapSecond /= (60 * 60);
				return gapSecond + CommonUtil.getString(R.string.xiaoshiqian);
			}

			// Whole days are shown for 1–6 days; from 7 days up to the 360-day year the yyyy-MM-dd
			// form is used.
			if (gapSecond < seconds_of_7days) { // 不足一周
				gapSecond /= (60 * 60 * 24);
				return gapSecond + CommonUtil.getString(R.string.tianqian);
			}


			if (gapSecond < seconds_of_1year) {// 不足一年
				return getYMD(Long.parseLong(sDate) / 1000 + "");
			}
			// A gap of a 360-day year or more yields an empty string.
			String string2 = "";
			return string2;

		} catch (NumberFormatException e) {
			e.printStackTrace();
			return CommonUtil.getString(R.string.ganggang);

		}

	}

	/**
	 * 判断是否为同一天
	 */
	public static boolean isSameDay(long msg_ms, long send_time) {

		Calendar msgCalendar = Calendar.getInstance();
		msgCalendar.setTimeInMillis(msg_ms);

		Calendar sendCalendar = Calendar.getInstance();
		sendCalendar.setTimeInMillis(send_time);

		// Year, month and day of month are compared in the default time zone, so the result
		// depends on the device zone.
		if (msgCalendar.get(Calendar.YEAR) == sendCalendar
				.get(Calendar.YEAR)
				&& msgCalendar.get(Calendar.MONTH) == sendCalendar
				.get(Calendar.MONTH)
				&& msgCalendar.get(Calendar.DAY_OF_MONTH) == sendCalendar
				.get(Calendar.DAY_OF_MONTH)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断是否同一年
	 */

	public static boolean isSameYear(long msg_ms, long send_time) {

		Calendar msgCalendar = Calendar.getInstance();
		msgCalendar.setTimeInMillis(msg_ms);

		Calendar sendCalendar = Calendar.getInstance();
		sendCalendar.setTimeInMillis(send_time);
		if (msgCalendar.get(Calendar.YEAR) == sendCalendar.get(Calendar.YEAR)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 格式化 微秒为 时分秒
	 */
	public static String formatUsToString1(long us) {
		double duration = us / TIMEBASE;
		// Rounded to the nearest second, so 1,500,000 us gives 2 s. Fields are not zero-padded:
		// 3,605 s gives "1:0:5", 125 s gives "2:5", 120 s gives "2" with the minute suffix, and 45
		// s gives "45" with the second suffix.
		int seconds = (int) Math.round(duration);
		int hour = seconds / 3600;
		int minute = (seconds % 3600) / 60;
		int second = seconds % 60;

		if (hour > 0) {
			return String.format("%d:%d:%d", hour, minute, second);
		} else {
			if (minute > 0) {
				if (second > 0) {
					return String.format("%d:%d", minute, second);
				} else {
					return String.format("%d分钟", minute);
				}
			}
			return String.format("%d秒", second);
		}
	}

		public static String formatime(int _duration) {
			Date date = new Date(_duration);
			SimpleDateFormat format = new SimpleDateFormat("mm:ss");
			// UTC keeps mm:ss of a millisecond duration free of the device's zone offset; hours
			// are prepended separately because mm:ss wraps each hour, e.g. 3,725,000 ms gives
			// "1:02:05".
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			String formatime = format.format(date);
			int i = _duration / 1000;
			int j = i / 3600;
			String h = null;
			if (j > 0) {
				h = j + ":" + formatime;
			}else {
				h =formatime;
			}
			return h;

	}

		/**
		 * 格式化 秒为 天时分秒
		 */
		public static String data4Time ( long t){
			//天
			long day = t / 24 / 60 / 60;
			//小时
			long hour = t / 60 / 60 % 24;
			//分钟
			long minute = t / 60 % 60;
			//剩余秒数
			long second = t % 60;
			// The largest non-zero unit picks the form, and seconds appear only when under a
			// minute: 90,061 s gives 1 day, 1 hour, 1 minute.
			if (day > 0) {
				return day + "天" + hour + "小时" + minute + "分钟";
			} else if (hour > 0) {
				return hour + "小时" + minute + "分钟";
			} else if (minute > 0) {
				return minute + "分钟";
			} else {
				return second + "秒";
			}
		}

		public static String stampToDate (String s){
			String res;
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// new Long parses the millisecond string and throws NumberFormatException on
			// non-numeric text.
			long lt = new Long(s);
			Date date = new Date(lt);
			res = simpleDateFormat.format(date);
			return res;
		}

		/**
		 * 比较上次记录的日期与现在的日期，若没有记录或日期已变化则return true，否则return false
		 */
		public static boolean isToday () {
			Time mTime = new Time();
			mTime.setToNow(); // 取得系统时间。

			final int year = mTime.year;
			final int month = mTime.month;
			final int date = mTime.monthDay;
			final int minute = mTime.minute; // 0-59
			// -1 marks a key that was never stored; values are read before saveMsg overwrites
			// them, so the comparison is against the date of the previous call.
			final int check_minute = SharedPreferenceUtil.getInt("minute", -1);
			final int _year = SharedPreferenceUtil.getInt("year", -1);
			final int _month = SharedPreferenceUtil.getInt("month", -1);
			final int _date = SharedPreferenceUtil.getInt("date", -1);
			saveMsg();

			if (_year == -1 || _month == -1 || _date == -1) {
				return true;
			}

			// Checked in order with else-if: a later year, else a later month, else a later day of
			// month returns true.
			if (_year < year) {
				return true;
			} else if (_month < month) {
				return true;
			} else if (_date < date) {
				return true;
			}
			return false;
		}

		/**
		 * 存储时间
		 *
		 */
		private static void saveMsg () {
			Time mTime = new Time();
			mTime.setToNow(); // 取得系统时间。

			final int year = mTime.year;
			final int month = mTime.month;
			final int date = mTime.monthDay;
			final int minute = mTime.minute; // 0-59
			// Writes the same keys isToday reads; month is Time.month, which counts from 0.
			SharedPreferenceUtil.setInt("year",year);
			SharedPreferenceUtil.setInt("month",month);
			SharedPreferenceUtil.setInt("date",date);
			SharedPreferenceUtil.setInt("minute",minute);
		}

		/**
		 * 这個函數可以將第一個格式的字符串改成第二個自定義格式的
		 */
		public static String transformationTime (String time, String oldFormat, String newFormat){
			// Any empty argument, an invalid pattern, a parse failure or a null parse result ends
			// with an empty string.
			if (!TextUtils.isEmpty(time))
				if (!TextUtils.isEmpty(oldFormat))
					if (!TextUtils.isEmpty(newFormat)) {
						try {
							SimpleDateFormat simpleDateFormat = new SimpleDateFormat(oldFormat);
							Date date = simpleDateFormat.parse(time);
							if (date != null) {
								simpleDateFormat = new SimpleDateFormat(newFormat);
								return simpleDateFormat.format(date);
							}
						} catch (Exception e) {

						}
					}
			return "";
		}

		/**
		 * 返回是否在这个时间段
		 *
		 * @param startHour
		 * @param startMinute
		 * @param endHour
		 * @param endMinute
		 * @return true, 在时间段;else, 不在
		 */
		public static boolean atTheCurrentTime ( int startHour, int startMinute, int endHour, int endMinute){
			boolean isBetween = false;
			try {
				long currentTimeMillis = System.currentTimeMillis();

				Time mTime = new Time();
				mTime.set(currentTimeMillis);
				Time sTime = new Time();
				// Start and end copies keep today's date and the current seconds with only hour
				// and minute replaced.
				sTime.set(currentTimeMillis);
				sTime.hour = startHour;
				sTime.minute = startMinute;

				Time eTime = new Time();
				eTime.set(currentTimeMillis);
				eTime.hour = endHour;
				eTime.minute = endMinute;

				// 表示的是开始时间在结束曾之前的时间段。
				if (sTime.before(eTime)) {

					// Same-day window, inclusive at both ends, e.g. 9:00–18:00 includes 12:30.
					if (!mTime.before(sTime) && !mTime.after(eTime)) {
						isBetween = true;
					}
				} else {// 表示开始时间在结束曾之后的时间段，表示两个时间点相差超过一天

					// The window crosses midnight: first the start is moved back a day to test
					// from yesterday's start to today's end, then restored to test from today's
					// start onward. Example: for 22:00–06:00, 23:30 passes the second test and
					// 05:00 the first.
					sTime.set(sTime.toMillis(true) - 24 * 3600 * 1000);// 日期之前的
					if (!mTime.before(sTime) && !mTime.after(eTime)) {
						isBetween = true;
					}

					sTime.set(sTime.toMillis(true) + 24 * 3600 * 1000);// 日期之后的
					if (!mTime.before(sTime)) {
						isBetween = true;
					}
				}
			} catch (Exception e) {
				// Any exception leaves isBetween false.
				e.printStackTrace();
			}

			return isBetween;
		}


	}
