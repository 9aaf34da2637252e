/*
 * Static helpers that turn epoch instants and durations into display strings, mostly read from
 * decimal text. Methods that take epoch seconds as text append "000" before parsing, so the value
 * becomes milliseconds without any arithmetic. Date formatting builds a new SimpleDateFormat on
 * each call, in the default time zone. The mm:ss duration formatters are the exception: they pin
 * UTC so the zone offset does not shift the minutes. The relative-time methods measure against
 * System.currentTimeMillis and fall back to the absolute formatters here, taking their labels from
 * CommonUtils.getString3. hasDateChanged and saveCurrentDateTime share the "year", "month", "date"
 * and "minute" keys in PrefsUtil.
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

public class DateUtils {
	private static final int SECONDS_PER_MINUTE = 60;
	private static final int SECONDS_PER_HALF_HOUR = 30 * SECONDS_PER_MINUTE;
	private static final int SECONDS_PER_HOUR = 60 * SECONDS_PER_MINUTE;
	private static final int SECONDS_PER_DAY = 24 * SECONDS_PER_HOUR;
	private static final int SECONDS_PER_WEEK = 7 * SECONDS_PER_DAY;
	private static final int SECONDS_PER_15_DAYS = 15 * SECONDS_PER_DAY;
	private static final int SECONDS_PER_30_DAYS = 30 * SECONDS_PER_DAY;
	private static final int SECONDS_PER_180_DAYS = 180 * SECONDS_PER_DAY;
	/**
	 * Upper bound of the relative formatters: 360 × 86,400 = 31,104,000 seconds, which fits an
	 * int, so computing the constant does not overflow.
	 */
	private static final int SECONDS_PER_360_DAYS = 360 * SECONDS_PER_DAY;
	public static final int DAYS_IN_WEEK = 7;
	/**
	 * A double, so the division in formatElapsedMicros keeps the fraction and Math.round can round
	 * to the nearest second instead of truncating.
	 */
	private static final double MICROS_PER_SECOND = 1000d * 1000d;
	/**
	 * Indexed by Calendar.DAY_OF_WEEK − 1, so entry 0 is Sunday (DAY_OF_WEEK 1) and entry 6 is
	 * Saturday (7).
	 */
	public static String[] WEEKDAY_NAMES = { "星期日", "星期一", "星期二", "星期三",
			"星期四", "星期五", "星期六" };
	/**
	 * Backing buffer of FORMATTER, shared by formatSignedDuration and its wrappers. It is emptied
	 * with setLength(0) before each format; otherwise each result would also contain every earlier
	 * one.
	 */
	private static final StringBuilder FORMAT_BUFFER = new StringBuilder();
	private static final Formatter FORMATTER;

	static {
		// The default locale is captured once, at class load; a later change of the default locale
		// does not reach FORMATTER.
		Locale locale = Locale.getDefault();
		FORMATTER = new Formatter(FORMAT_BUFFER, locale);
	}

	/**
	 * Stores the current year, month (Time.month counts from 0), day of month and minute under the
	 * keys that hasDateChanged reads back as its baseline.
	 */
	private static void saveCurrentDateTime() {
		Time time = new Time();
		time.setToNow();
		int currentYear = time.year;
		int currentMonth = time.month;
		int currentDay = time.monthDay;
		int minutes = time.minute;
		PrefsUtil.setInt("year", currentYear);
		PrefsUtil.setInt("month", currentMonth);
		PrefsUtil.setInt("date", currentDay);
		PrefsUtil.setInt("minute", minutes);

	}

	/**
	 * 将毫秒值转换为时间(例：yyyy-MM-dd 03:12:30)
	 * 
	 * @param time
	 *            毫秒数的字符串
	 * @return
	 */
	public static String formatMillisString(String time) {
		// new Long throws NumberFormatException for text that is not a decimal long. The result is
		// in the device's default time zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Long timeLong = new Long(time);
		String timeStr = simpleDateFormat.format(new Date(timeLong));
		return timeStr;
	}

	/**
	 * 转换为HH:MM:SS或MM:SS
	 * 
	 * @param milliSeconds
	 * @return
	 */
	public static String formatDuration(int milliSeconds) {
		// 仅处理一天以内的毫秒数
		if (milliSeconds > 0 && milliSeconds < 86400000) {
			// Only 1 to 86,399,999 ms reach here; zero, negatives and a full day or more give
			// "00:00". Example: 3,725,000 ms → 3,725 s → sec 5, min 2, hour 1 → "1:02:05". 65,000
			// ms has hour 0 → "01:05". A positive value under 1,000 ms also gives "00:00", through
			// the mm:ss branch.
			int seconds = milliSeconds / 1000;
			final int sec = seconds % 60;
			final int min = (seconds / 60) % 60;
			final int hour = seconds / 3600;
			final StringBuilder sb = new StringBuilder();
			final Formatter mFFormatter = new Formatter(sb, Locale.getDefault());
			if (hour > 0) {
				return mFFormatter.format("%d:%02d:%02d", hour, min, sec)
						.toString();
			} else {
				return mFFormatter.format("%02d:%02d", min, sec).toString();
			}
		} else
			return "00:00";

	}


	public static String formatSignedDuration(long time, boolean includeHours) {
		// The sign is removed before splitting into fields, so % and / work on a non-negative
		// value; it is restored as a prefix in the output.
		boolean negative = false;
		if (time < 0) {
			negative = true;
			time = -time;
		}
		// Milliseconds are truncated to whole seconds, and hours are not wrapped at 24. Example:
		// 65,000 ms gives "01:05", or "00:01:05" with includeHours. -3,725,000 ms gives
		// "-01:02:05".
		time = (int) (time / 1000);
		final int sec = (int) (time % 60);
		final int min = (int) ((time / 60) % 60);
		final int hour = (int) (time / 3600);
		// Clears the shared buffer so the returned string holds only this result.
		FORMAT_BUFFER.setLength(0);
		try {
			if (hour > 0 || includeHours) {
				return FORMATTER.format("%s%02d:%02d:%02d",
						negative ? "-" : "", hour, min, sec).toString();
			} else {
				return FORMATTER.format("%s%02d:%02d", negative ? "- " : "",
						min, sec).toString();
			}
		} catch (Exception e) {
			// Any formatting failure yields an empty string instead of an exception.
			return "";
		}

	}

	/**
	 * 根据日期格式转换时间格式
	 * 
	 * @param time
	 *            需要转换的时间
	 * @param oldDateFormat
	 *            之前的时间格式(例子 yyyy-MM-dd 或 yyyy-MM-dd HH:mm
	 * @param newDateFormat
	 *            新的时间格式(例子 MM-dd 等)
	 * @return
	 */
	public static String convertDateFormat(String time, String oldDateFormat, String newDateFormat) {
		// Each of these gives "": an empty time or pattern, a pattern SimpleDateFormat rejects,
		// text that does not parse, or a null parse result. For example, text in "yyyy-MM-dd
		// HH:mm" converted to "MM-dd" keeps only the month and day.
		if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(oldDateFormat) && !TextUtils.isEmpty(newDateFormat)) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(oldDateFormat);
				Date sourceDate = sdf.parse(time);
				if (sourceDate != null) {
					SimpleDateFormat sdf2 = new SimpleDateFormat(newDateFormat);
					return sdf2.format(sourceDate);
				}
			} catch (Exception e) {
				return "";
			}
		}
		return "";
	}

	/**
	 * DAY_OF_WEEK is read from a Calendar in the default time zone. The range check guards the
	 * array index and returns null outside SUNDAY..SATURDAY (1..7).
	 */
	public static String getWeekdayName(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);

		int dayIndex = c.get(Calendar.DAY_OF_WEEK);
		if (dayIndex >= Calendar.SUNDAY && dayIndex <= Calendar.SATURDAY) {
			return WEEKDAY_NAMES[dayIndex - 1];
		} else {
			return null;
		}
	}

	/**
	 * Same lookup as getWeekdayName(Date), for an epoch value in milliseconds.
	 */
	public static String getWeekdayName(long milliseconds) {
		Date date = new Date(milliseconds);
		Calendar c = Calendar.getInstance();
		c.setTime(date);

		int dayIndex = c.get(Calendar.DAY_OF_WEEK);
		if (dayIndex >= Calendar.SUNDAY && dayIndex <= Calendar.SATURDAY) {
			return WEEKDAY_NAMES[dayIndex - 1];
		} else {
			return null;
		}
	}

	/**
	 * Tests whether the current moment lies in a daily window given as start and end hour:minute,
	 * with both bounds inclusive. Exceptions are printed and give false.
	 */
	public static boolean isInTimeRange(int startHour, int startMinute,
			int endHour, int endMinute) {
		boolean isInTime = false;
		try {
			long testTime = System.currentTimeMillis();

			// 测试时间
			Time testDateTime = new Time();
			testDateTime.set(testTime);

			// 起始时间
			Time startTime = new Time();
			// Each bound starts as a copy of the current moment with only hour and minute
			// replaced, so the date and the seconds stay those of now.
			startTime.set(testTime);
			startTime.hour = startHour;
			startTime.minute = startMinute;
			// 结束时间
			Time endTime = new Time();
			endTime.set(testTime);
			endTime.hour = endHour;
			endTime.minute = endMinute;

			// Start before end: an ordinary window within one day.
			if (startTime.before(endTime)) {
				if (!testDateTime.before(startTime) && !testDateTime.after(endTime)) {
					isInTime = true;
				}
			} else {
				// Otherwise the window crosses midnight, or start equals end. Now is inside if it
				// falls between yesterday's start and today's end, or at or after today's start.
				// Example 22:00–06:00: at 05:00 the first test holds, at 23:30 the second, at
				// 12:00 neither. With equal start and end, the two tests together cover every
				// moment, so the whole day counts.
				Time previousStart = new Time();
				previousStart.set(startTime.toMillis(true) - 1000 * 60 * 60 * 24);
				if (!testDateTime.before(previousStart) && !testDateTime.after(endTime)) {
					isInTime = true;
				}
				Time restoredStart = new Time();
				// Adding the day back gives today's start for the second test.
				restoredStart.set(previousStart.toMillis(true) + 1000 * 60 * 60 * 24);
				if (!testDateTime.before(restoredStart)) {
					isInTime = true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return isInTime;
	}

	/**
	 * Takes a duration in seconds and shows only the largest units: days, hours and minutes; hours
	 * and minutes; minutes alone; or seconds alone under a minute. Example: 90,061 s → day 1, hour
	 * 1, minute 1, second 1 → "1天1小时1分钟", with the second dropped.
	 */
	public static String formatChineseDuration(long duration) {
		long day = duration / (24 * 60 * 60);
		long hour = duration % 86400 / 3600;
		long minute = duration % 3600 / 60;
		long second = duration % 60;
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

	/**
	 * 转化微妙
	 * 
	 * @param useconds
	 * @return
	 */
	public static String formatElapsedMicros(long useconds) {
		// Rounds to the nearest whole second, then prints the fields without zero padding.
		// Example: 3,725,400,000 µs → 3,725.4 → 3,725 → "1:2:5". 59,600,000 µs rounds up to 60 s →
		// min 1, second 0 → the minutes-only "1分钟" form.
		double allSecond = useconds / MICROS_PER_SECOND;
		int allSeconds = (int) Math.round(allSecond);
		int hour = allSeconds / 3600;
		int min = (allSeconds % 3600) / 60;
		int second = allSeconds % 60;

		if (hour > 0) {
			return String.format("%d:%d:%d", hour, min, second);
		} else if (min > 0) {
			if (second > 0) {
				return String.format("%d:%d", min, second);
			} else {
				return String.format("%d分钟", min);
			}
		} else {
			return String.format("%d秒", second);
		}
	}

	/**
	 * 转化毫秒为时间显示
	 * 
	 * @param milliseconds
	 * @return
	 */
	public static String formatElapsedMillis(int milliseconds) {
		// The duration is treated as an instant and formatted as mm:ss in UTC, which yields
		// elapsed minutes and seconds with no zone offset. The hour comes from plain division, so
		// it is not wrapped. Example: 3,725,000 ms → "02:05" → "1:02:05". 90,000,000 ms → "00:00"
		// with hour 25 → "25:00:00".
		Date date = new Date(milliseconds);
		SimpleDateFormat format = new SimpleDateFormat("mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		String s = format.format(date);
		int hour = milliseconds / 1000 / 3600;
		if (hour > 0) {
			s = hour + ":" + s;
		}
		return s;
	}

	/**
	 * Takes epoch milliseconds as text. The target is formatted as "yyyy/MM/dd HH:mm z" and split
	 * on spaces into date, HH:mm and zone. The fixed offsets 0–4, 5–7 and 8–10 pick out the year,
	 * month and day.
	 */
	public static String formatChatTime(String targetMillisString) {
		long targetMillis = Long.parseLong("" + targetMillisString);
		// 格式化处理
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm z");
		Date targetDate = new Date(targetMillis);
		String targetDateString = format.format(targetDate);
		String[] targetDateStringArray = Pattern
				.compile(" ").split(targetDateString);
		Date currentDate = new Date();
		long currentTime = currentDate.getTime();
		String currentDateString = format.format(currentDate);
		String targetDay = targetDateString.substring(8, 10);
		String targetMonth = targetDateString.substring(5, 7);
		String currentDay = currentDateString.substring(8, 10);
		String currentMonth = currentDateString.substring(5, 7);
		String targetYear = targetDateString.substring(0, 4);
		String currentYear = currentDateString.substring(0, 4);
		// A target in another calendar year shows the full yyyy/MM/dd date.
		if (!targetYear.equals(currentYear)) {
			return targetDateStringArray[0];
		}
		int hour = Integer.parseInt(targetDateStringArray[1].substring(0, 2));
		String targetweek = getWeekdayName(targetDate);
		int m = Integer.parseInt(currentMonth) - Integer.parseInt(targetMonth);
		// Same month: a day difference of 0 shows HH:mm, 1 the yesterday string, and 2 to 6 the
		// weekday name. Anything else, including a target later in the month, falls through to
		// MM/dd at the end.
		if (m == 0) {
			int i = Integer.parseInt(currentDay) - Integer.parseInt(targetDay);
			switch (i) {

			case 0: // 当天
				if (hour < 12) {
					return targetDateStringArray[1];
				} else {
					return targetDateStringArray[1];
				}
			case 1: // 昨天
				return CommonUtils.getString3(R.string.yesterday);
			case 2: // 一周内
			case 3:
			case 4:
			case 5:
			case 6:
				return targetweek;

			}
		} else { // 不同月
			int cDay = Integer.parseInt(currentDay);
			int tDay = Integer.parseInt(targetDay);
			int tMonth = Integer.parseInt(targetMonth);

			int i = 0;
			i = cDay - tDay;
			// Relative labels across months are tried only when the target is in the previous
			// month, on a later day number than today; everything else shows MM/dd.
			if (m != 1 || i >= 0) {
				return targetDateStringArray[0].substring(5, 10);
			}
			if (i < 0) {
				// Adds the target month's length (31, 30, or 28 for February) to turn the negative
				// difference into days elapsed. Example: target on day 30 of a 31-day month, now
				// day 2 of the next month → 2 − 30 = −28, + 31 = 3 → weekday name.
				switch (tMonth) {
				case 1:
				case 3:
				case 5:
				case 7:
				case 8:
				case 10:
				case 12:
					i = i + 31;
					break;
				case 4:
				case 6:
				case 9:
				case 11:
					i = i + 30;
					break;
				case 2:
					i = i + 28;
					break;
				}
			}
			switch (i) {

			case 0: // 当天
				if (hour < 12) {
					return "上午" + targetDateStringArray[1];
				} else {
					return "下午" + targetDateStringArray[1];
				}
			case 1: // 昨天
				return CommonUtils.getString3(R.string.yesterday);
			case 2: // 一周内
			case 3:
			case 4:
			case 5:
			case 6:
				return targetweek;
			}

		}

		return targetDateStringArray[0].substring(5, 10);
	}

	public static String getDayOfMonthFromSeconds(String seconds) {
		// Appending "000" turns the seconds text into milliseconds, e.g. "86400" → 86,400,000 ms.
		// The day of month comes out as two digits in the default time zone.
		long time = Long.parseLong(seconds + "000");
		SimpleDateFormat format = new SimpleDateFormat("dd");
		return format.format(new Date(time));
	}

	public static String getDayOfMonthFromMillis(String millis) {
		// Same as getDayOfMonthFromSeconds but for milliseconds text; formatTimeAgoShort uses it
		// for the current time.
		long time = Long.parseLong(millis);
		SimpleDateFormat format = new SimpleDateFormat("dd");
		return format.format(new Date(time));
	}

	/**
	 * Takes epoch seconds as text. Another year gives yyyy/MM/dd. The same day gives HH:mm:ss, and
	 * yesterday gives the yesterday string followed by HH:mm:ss. Other cases give "MM/dd HH:mm",
	 * which is substring 5–16 of "yyyy/MM/dd HH:mm:ss".
	 */
	public static String formatRelativeDateTime(String seconds) {
		long time = Long.parseLong(seconds + "000");
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String timeStr = format.format(new Date(time));
		String[] dateTimeStrArray = Pattern.compile(" ").split(timeStr);

		Date currentDate = new Date();
		String currentDateString = format.format(currentDate);
		String targetYear = timeStr.substring(0, 4);
		String currentYear = currentDateString.substring(0, 4);

		if (!targetYear.equals(currentYear)) { // 跨年
			return dateTimeStrArray[0];
		}

		String currentDay = currentDateString.substring(8, 10);
		String targetDay = timeStr.substring(8, 10);
		int hour = Integer.parseInt(dateTimeStrArray[1].substring(0, 2));
		String targetMonth = timeStr.substring(5, 7);
		String currentMonth = currentDateString.substring(5, 7);
		int diffMonth = Integer.parseInt(currentDay)
				- Integer.parseInt(currentDay);
		int intTargetMonth = Integer.parseInt(targetMonth);
		int intCurrentMonth = Integer.parseInt(currentMonth);
		int diffDay = Integer.parseInt(currentDay)
				- Integer.parseInt(targetDay);
		// A negative day difference means the target is in an earlier month; adding that month's
		// length gives elapsed days. Example: target on day 31 of a 31-day month, now day 1 → 1 −
		// 31 + 31 = 1.
		if (diffDay < 0) { // 跨月
			switch (intTargetMonth) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				diffDay += 31;
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				diffDay += 30;
				break;
			case 2:
				diffDay += 28;
				break;
			default:
				break;
			}
		}
		if (intTargetMonth == intCurrentMonth) { // 同一个月
			if (diffDay == 0) {
				if (hour < 12) {
					return "" + dateTimeStrArray[1];
				} else {
					return "" + dateTimeStrArray[1];
				}
			} else if (1 == diffDay) {
				return CommonUtils.getString3(R.string.yesterday)
						+ dateTimeStrArray[1];
			}
		} else if (intTargetMonth == intCurrentMonth - 1 && 1 == diffDay) {
			// Reached only when the target is in the previous month of the same year and the
			// adjusted difference is exactly one day.
			return CommonUtils.getString3(R.string.yesterday)
					+ dateTimeStrArray[1];
		}

		return timeStr.substring(5, 16);
	}

	/**
	 * 格式化成时分
	 *
	 * @param seconds
	 * @return
	 */
	public static String formatHourMinute(String seconds) {
		// Hour and minute of epoch seconds text, in the default time zone.
		long time = Long.parseLong(seconds + "000");
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		return format.format(new Date(time));
	}

	/**
	 * 格式化成月日
	 *
	 * @param seconds
	 * @return
	 */
	public static String formatMonthDay(String seconds) {
		// Month and day of epoch seconds text, in the default time zone.
		long time = Long.parseLong(seconds + "000");
		SimpleDateFormat format = new SimpleDateFormat("MM-dd");
		return format.format(new Date(time));
	}

	/**
	 * 年内 格式化成月日+时分 跨年 年+月日+时分
	 *
	 * @param seconds
	 * @return
	 */
	public static String formatDateTimeSmart(String seconds) {
		long time = Long.parseLong(seconds + "000");
		long now = System.currentTimeMillis();
		// The calendar year is compared in the default time zone. Any instant from an earlier year
		// gets the "yyyy MM-dd HH:mm" form, even one from a few days ago just after New Year.
		SimpleDateFormat format = isSameYear(time, now) ? new SimpleDateFormat(
				"MM-dd HH:mm") : new SimpleDateFormat("yyyy MM-dd HH:mm");
		return format.format(new Date(time));
	}

	/**
	 * 按 mm:ss 格式化
	 *
	 * @param seconds
	 * @return
	 */
	public static String formatMinuteSecond(String seconds) {
		// Formats seconds as a duration. UTC keeps the zone offset out, and mm wraps every hour,
		// so 3,725 s gives "02:05" without the hour.
		long time = Long.parseLong(seconds + "000");
		SimpleDateFormat format = new SimpleDateFormat("mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(time));
	}

	/**
	 * Takes epoch seconds as text. Now or a future target gives R.string.ganggang. Under 60 s
	 * gives the count plus R.string.miaoqian, and under 10 minutes the minutes plus
	 * R.string.fenzhongqian. Under 360 days uses formatDateTimeSmart; beyond that, a warning is
	 * logged and "" returned. Example: 125 s → 125 / 60 = 2 → the minutes label. Text that is not
	 * a number also gives the ganggang label.
	 */
	public static String formatTimeAgo(String targetSecondsString) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			long currentTimestamp = System.currentTimeMillis();
			Date current = new Date(currentTimestamp);

			String currentTimeStamp = format.format(current);

			long tagrgetTimestamp = Long.parseLong(targetSecondsString + "000");
			Date targetDate = new Date((long) (tagrgetTimestamp));

			Date curDate = current;
			Date tarDate = targetDate;

			// If re-parsing fails, the Dates built above are kept unchanged.
			try {
				curDate = format.parse(currentTimeStamp);
				tarDate = format.parse(format.format(tarDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Both times are formatted and re-parsed, which drops the milliseconds.
			int seconds = (int) ((curDate.getTime() - tarDate.getTime()) / 1000);
			if (seconds < SECONDS_PER_MINUTE) {
				if (seconds <= 0) {
					return CommonUtils.getString3(R.string.ganggang);
				} else {
					return seconds + CommonUtils.getString3(R.string.miaoqian);
				}
			} else if (seconds < SECONDS_PER_MINUTE * 10) {
				return seconds / SECONDS_PER_MINUTE
						+ CommonUtils.getString3(R.string.fenzhongqian);
			} else if (seconds < SECONDS_PER_360_DAYS) {
				String timeStr = formatDateTimeSmart(targetSecondsString);
				return timeStr;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return CommonUtils.getString3(R.string.ganggang);
		}
		LogUtils.logWarn("时间*****null");
		return "";
	}

	/**
	 * Unlike formatTimeAgo, the text is parsed as epoch milliseconds, with no "000" appended. Past
	 * minutes the ladder continues: under a day → hours plus R.string.xiaoshiqian; under a week →
	 * days plus R.string.tianqian. Under 360 days → yyyy-MM-dd from formatDate; beyond → "".
	 * Example: 90,000 s → 90,000 / 86,400 = 1 → the day label.
	 */
	public static String formatTimeAgoFull(String targetSecondsString) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			long currentTimestamp = System.currentTimeMillis();
			Date current = new Date(currentTimestamp);

			String currentTimeStamp = format.format(current);

			long tagrgetTimestamp = Long.parseLong("" + targetSecondsString);
			Date targetDate = new Date((long) (tagrgetTimestamp));

			Date curDate = current;
			Date tarDate = targetDate;

			try {
				curDate = format.parse(currentTimeStamp);
				tarDate = format.parse(format.format(tarDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			int seconds = (int) ((curDate.getTime() - tarDate.getTime()) / 1000);
			if (seconds < SECONDS_PER_MINUTE) {
				if (seconds <= 0) {
					return CommonUtils.getString3(R.string.ganggang);
				} else {
					return seconds + CommonUtils.getString3(R.string.miaoqian);
				}
			} else if (seconds < SECONDS_PER_HOUR) {
				return seconds / SECONDS_PER_MINUTE
						+ CommonUtils.getString3(R.string.fenzhongqian);
			} else if (seconds < SECONDS_PER_DAY) {
				return seconds / SECONDS_PER_HOUR
						+ CommonUtils.getString3(R.string.xiaoshiqian);
			} else if (seconds < SECONDS_PER_WEEK) {
				return seconds / SECONDS_PER_DAY
						+ CommonUtils.getString3(R.string.tianqian);
			} else if (seconds < SECONDS_PER_360_DAYS) {
				// formatDate expects seconds, so the milliseconds are divided by 1,000 and get
				// "000" back inside it. Example: "1500123" → 1,500 → 1,500,000 ms, with the
				// sub-second part dropped.
				long timeStamp = Long.parseLong(targetSecondsString) / 1000;
				String timeStr = formatDate("" + timeStamp);
				return timeStr;
			} else {
				return "";
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return CommonUtils.getString3(R.string.ganggang);
		}
	}

	/**
	 * Takes epoch seconds as text and subtracts directly, without formatTimeAgo's format-and-parse
	 * step. The current time's milliseconds are therefore cut off only by the division by 1,000.
	 * Under a day the labels match formatTimeAgoFull; beyond that, it shows yesterday or a full
	 * date.
	 */
	public static String formatTimeAgoShort(String targetSecondsString) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			long currentTimestamp = System.currentTimeMillis();
			long targetSeconds = Long.parseLong(targetSecondsString + "000");
			int seconds = (int) ((currentTimestamp - targetSeconds) / 1000);
			if (seconds < SECONDS_PER_MINUTE) {
				if (seconds <= 0) {
					return CommonUtils.getString3(R.string.ganggang);
				} else {
					return seconds + CommonUtils.getString3(R.string.miaoqian);
				}
			} else if (seconds < SECONDS_PER_HOUR) {
				return seconds / SECONDS_PER_MINUTE
						+ CommonUtils.getString3(R.string.fenzhongqian);
			} else if (seconds < SECONDS_PER_DAY) {
				return seconds / SECONDS_PER_HOUR
						+ CommonUtils.getString3(R.string.xiaoshiqian);
			} else {
				int target = Integer.parseInt(getDayOfMonthFromSeconds(targetSecondsString));
				int current1 = Integer.parseInt(getDayOfMonthFromMillis(""
						+ currentTimestamp));
				// The day of the month is compared, within two days. "Yesterday" is shown when today's day
				// number is exactly one greater; across a month boundary the full date is used
				// instead.
				int offset = current1 - target;
				if (offset == 1 && seconds < 2 * SECONDS_PER_DAY) { // 昨天
					return CommonUtils.getString3(R.string.yesterday)
							+ formatHourMinute(targetSecondsString);
				}
				// The full "yyyy MM-dd HH:mm" form is used; within 360 days the current year's
				// text is removed from it with String.replace.
				String targetTimeStr = formatYearMonthDayTime(targetSecondsString);
				if (seconds < SECONDS_PER_360_DAYS) {
					targetTimeStr = targetTimeStr.replace(getCurrentYear(), "");
				}
				return targetTimeStr;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return CommonUtils.getString3(R.string.ganggang);
		}
	}

	public static String getCurrentYear() {
		// Four-digit year of now in the default time zone; formatTimeAgoShort removes this text
		// from its dates.
		SimpleDateFormat format = new SimpleDateFormat("yyyy");
		return format.format(new Date((long) (System.currentTimeMillis())));
	}

	public static String getCurrentDateCompact() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		return format.format(new Date((long) (System.currentTimeMillis())));
	}

	/**
	 * 格式化成年月日
	 *
	 * @param seconds
	 * @return
	 */
	public static String formatDate(String seconds) {
		long time = Long.parseLong(seconds + "000");
		// Formats epoch seconds text as yyyy-MM-dd in the default zone; formatTimeAgoFull passes
		// seconds derived from milliseconds.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(new Date(time));
	}

	/**
	 * 生成唯一的ID
	 *
	 * @return
	 */
	public static String generateUniqueId() {
		// A 12-character timestamp to the minute, followed by Math.random() × 10,000 truncated to
		// an int in 0..9,999 with no padding. Results are therefore 13 to 16 characters long.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
		return format.format(new Date((long) (System.currentTimeMillis())))
				+ (int) (Math.random() * (10000));
	}

	/**
	 * 格式化为年月日 时分
	 *
	 * @param seconds
	 * @return
	 */
	public static String formatYearMonthDayTime(String seconds) {
		long time = Long.parseLong(seconds + "000");
		SimpleDateFormat format = new SimpleDateFormat("yyyy MM-dd HH:mm");
		return format.format(new Date(time));
	}

	public static boolean isSameDay(long time1, long time2) {
		// Year, month and day of month are compared in the default time zone, so two instants a
		// minute apart across local midnight are different days.
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTimeInMillis(time1);
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTimeInMillis(time2);
		return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
				&& calendar1.get(Calendar.MONTH) == calendar2
						.get(Calendar.MONTH)
				&& calendar1.get(Calendar.DAY_OF_MONTH) == calendar2
						.get(Calendar.DAY_OF_MONTH);
	}

	public static boolean isSameYear(long time1, long time2) {
		// Only the calendar year field is compared, in the default time zone.
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTimeInMillis(time1);
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTimeInMillis(time2);
		return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
	}

	public static boolean hasDateChanged() {
		Time time = new Time();
		time.setToNow();
		int currentYear = time.year;
		int currentMonth = time.month;
		int currentDay = time.monthDay;
		// The stored baseline is read first, then saveCurrentDateTime overwrites it with now
		// before the comparison. After a date change, only the first call returns true. Missing
		// keys read as -1 and also give true.
		int minute = PrefsUtil.getIntWithDefault("minute", -1);
		int oldYear = PrefsUtil.getIntWithDefault("year", -1);
		int oldMonth = PrefsUtil.getIntWithDefault("month", -1);
		int oldDay = PrefsUtil.getIntWithDefault("date", -1);
		saveCurrentDateTime();
		if (oldYear == -1 || oldMonth == -1 || oldDay == -1) {
			return true;
		} else {
			if (oldYear < currentYear) {
				return true;
			}
			if (oldMonth < currentMonth) {
				return true;
			}
			if (oldDay < currentDay) {
				return true;
			}
		}
		return false;
	}

	// 是否为wifi网络
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager manage = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns isConnected of the Wi-Fi network info from the ConnectivityManager system
		// service.
		NetworkInfo info = manage.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (info.isConnected()) {
			return true;
		}
		return false;
	}


	public static String convertDate(String time, String oldDateFormat, String newDateFormat) {
		// Returns convertDateFormat's result unchanged.
		return convertDateFormat(time, oldDateFormat, newDateFormat);
	}

	/** A countdown in milliseconds as [HH:]mm:ss (see formatSignedDuration). */
	public static String formatCountdown(long millis, boolean includeHours) {
		return formatSignedDuration(millis, includeHours);
	}

	public static String formatCountdownTime(long millis, boolean includeHours) {
		// This method and formatMillis both return formatSignedDuration's result unchanged.
		return formatSignedDuration(millis, includeHours);
	}

	public static String formatMillis(long millis, boolean includeHours) {
		return formatSignedDuration(millis, includeHours);
	}

	/**
	 * A moment shown as formatChatTime shows it (HH:mm today, then yesterday, weekday, date). Takes
	 * epoch seconds or milliseconds as text; a value below 10^11 is taken as seconds.
	 */
	public static String formatTime(String time) {
		// trim allows surrounding whitespace. Example: "1700000000" is below 100,000,000,000, so
		// it becomes 1,700,000,000,000 ms before formatChatTime; a 13-digit milliseconds value
		// passes through unchanged.
		long value = Long.parseLong(time.trim());
		if (value < 100000000000L) {
			value *= 1000;
		}
		return formatChatTime(String.valueOf(value));
	}
}
