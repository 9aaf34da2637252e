/*
 * Adds reminder events to the system calendar through the Android calendar content provider, and
 * finds or deletes events by title. addCalendarEvent first calls checkAndAddCalendarAccount. That
 * method looks up a calendar by this class's account name and type, and inserts one as a sync
 * adapter if none exists. The calendar id goes on the new event row, and the event's id then keys
 * a reminder row. deleteCalendarEvent and isNoCalendarData scan every non-deleted event the
 * provider returns, from all calendars, and match on title text. The static strings hold the
 * account identity and content URIs that all queries and inserts share.
 */
package com.zalroro.common.util.calendar;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.zalroro.common.util.LogUtil;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 系统日历操作类
 */
public class CalendarReminderUtils {

    private static String CALENDARS_NAME;
    /**
     * Account name and type are the lookup key in checkCalendarAccount, and addCalendarAccount
     * writes the same two values. Change both together, or the lookup after an insert misses the
     * new calendar and event creation fails.
     */
    private static String CALENDARS_ACCOUNT_NAME;
    private static String CALENDARS_ACCOUNT_TYPE;
    private static String CALENDARS_DISPLAY_NAME;

    /**
     * Content URIs for the calendars, events and reminders tables, parsed again on each query or
     * insert.
     */
    private static String CALENDER_URL;
    private static String CALENDER_EVENT_URL;
    private static String CALENDER_REMINDER_URL;

    static {
        CALENDARS_NAME = "wblpeanut";
        CALENDARS_ACCOUNT_NAME = "calendar@account.example";
        CALENDARS_ACCOUNT_TYPE = "com.android.wblpeanut";
        CALENDARS_DISPLAY_NAME = "风车视频";
        CALENDER_URL = "content://com.android.calendar/calendars";
        CALENDER_EVENT_URL = "content://com.android.calendar/events";
        CALENDER_REMINDER_URL = "content://com.android.calendar/reminders";
    }

    /**
     * 检查是否存在账户，存在则返回账户id，否则创建账户并返回其id，失败返回-1
     */
    private static int checkAndAddCalendarAccount(Context context) {

        // Only the calendar this class creates counts, because checkCalendarAccount
        // matches the account name and type of that calendar.
        int oldId = checkCalendarAccount(context);

        // Any id of zero or more counts as found; -1 from checkCalendarAccount means no matching
        // calendar.
        if (oldId >= 0) {

            return oldId;

        } else {

            long addId = addCalendarAccount(context);

            if (addId >= 0) {

                // After a successful insert the id is read again by query instead of using addId.
                // The result is the calendar row of this class's own account.
                return checkCalendarAccount(context);

            } else {

                // -1 means the calendar insert returned no URI, so addCalendarEvent gives up.
                return -1;

            }
        }
    }

    /**
     * 检查是否存在账户，有则返回账户id，否则返回-1
     */
    private static int checkCalendarAccount(Context context) {

        // The selection matches this class's account name and type, so only its own calendar is
        // included.
        Cursor cursor = context.getContentResolver().query(Uri.parse(CALENDER_URL), null,
                CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
                new String[]{CALENDARS_ACCOUNT_NAME, CALENDARS_ACCOUNT_TYPE}, null);

        // A null cursor is reported as -1, the same as no match.
        if (cursor == null) {

            if (cursor != null) {
                cursor.close();
            }
            return -1;

        }

        try {
            int count = cursor.getCount();

            //存在账户，取第一个账户的id返回
            if (count > 0) {

                cursor.moveToFirst();

                // If several calendars share this account, the first row in provider order is
                // used.
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));

            } else {

                return -1;

            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 添加日历账户，账户创建成功则返回账户id，否则返回-1
     */
    private static long addCalendarAccount(Context context) {

        // The calendar's time zone is fixed to the device default at the moment of creation.
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(CALENDER_URL);
        // The provider accepts calendar inserts only from a sync adapter, so the URI carries
        // caller_is_syncadapter plus the account name and type.
        calendarUri = calendarUri.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE).build();

        Uri result = context.getContentResolver().insert(calendarUri, value);


        // parseId reads the numeric last path segment of the new row's URI; a null result becomes
        // -1.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * @param title      事件标题
     * @param desc       事件描述
     * @param advanceMs  事件开始时间（毫秒时间戳）
     * @param advanceDay 提前几天提醒
     * @param week       重复间隔天数，大于0时事件按该间隔每天重复
     */
    public static boolean addCalendarEvent(Context context, String title, String desc, long advanceMs, int advanceDay, int week) {

        // A null context returns false before any provider access.
        if (context == null) {

            return false;
        }

        int calId = CalendarReminderUtils.checkAndAddCalendarAccount(context); //检查是否有日历账户，有则返回Id，无则创建一个
        if (calId < 0) { //获取账户id失败直接返回，添加日历事件失败
            if (LogUtil.isLog) {
                LogUtil.v("calendar insert event fail calId < 0");
            }

            return false;
        }

        // advanceMs is the event start, and the round trip through Calendar leaves it unchanged.
        // The end is one hour later: start 1000000 gives end 1000000 + 3600000 = 4600000.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(advanceMs);//设置开始时间
        long start = mCalendar.getTime().getTime(); //得到时间戳
        mCalendar.setTimeInMillis(start + 1 * 60 * 60 * 1000);//设置终止时间，开始时间加一小时
        long end = mCalendar.getTime().getTime();

        if (LogUtil.isLog) {
            LogUtil.v("calendar start: " + start + ", end = " + end);
        }
        ContentValues event = new ContentValues();
        event.put("title", title);
        event.put("description", desc);
        event.put("calendar_id", calId); //插入账户的id
        long first = start;
        event.put(CalendarContract.Events.DTSTART, first);
        event.put(CalendarContract.Events.HAS_ALARM, 1);//设置有闹钟提醒
        //events表对应RRULE这个字段设置重复规则
        if (week > 0) {   //标识需要设置重复间隔
            // A recurring event takes DURATION instead of DTEND, so the one-hour span is written
            // as P3600S. With week 2 the rule is FREQ=DAILY;INTERVAL=2, which repeats every second
            // day.
            String rule = "FREQ=DAILY" + ";INTERVAL=" + week;
            event.put(CalendarContract.Events.RRULE, rule);
            event.put(CalendarContract.Events.DURATION, "P" + ((end - start) / 1000) + "S");
        } else {

            // A single event ends at DTEND, one hour after DTSTART.
            event.put(CalendarContract.Events.DTEND, end);
        }

        // The provider requires an event time zone on insert; the device default is used.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        Uri mUri = null;
        try {

            // Any exception from the event insert is logged and returned as false. The reminder
            // insert below is not guarded, so its exceptions reach the caller.
            mUri = context.getContentResolver().insert(Uri.parse(CALENDER_EVENT_URL), event);

        } catch (Exception e) {
            e.printStackTrace();
            if (LogUtil.isLog) {
                LogUtil.v("calendar insert event error exception " + e.getMessage());
            }

            return false;
        }

        if (mUri == null) { //添加日历事件失败直接返回
            if (LogUtil.isLog) {
                LogUtil.v("calendar insert event fail");
            }

            return false;
        }

        //事件提醒的设定
        long eventID = ContentUris.parseId(mUri);
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, eventID);
        // Minutes before start. advanceDay 1 gives 1 * 24 * 60 = 1440, and 0 alerts at the start
        // time. If this insert returns null, the event row already exists but the method still
        // returns false.
        values.put(CalendarContract.Reminders.MINUTES, advanceDay * 24 * 60);// 提前advanceDay天提醒
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri reminder = context.getContentResolver().insert(Uri.parse(CALENDER_REMINDER_URL), values);

        if (LogUtil.isLog) {
            LogUtil.v("calendar insert event end url = : " + reminder);
        }

        return reminder == null ? false : true;
    }

    /**
     * 删除标题或描述中包含title的日历事件
     */
    @SuppressLint("Range")
    public static void deleteCalendarEvent(Context context, String title) {

        if (context == null) {

            return;
        }

        // No calendar filter is applied, so events from every calendar the provider exposes are
        // scanned.
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL), null,
                " (" + CalendarContract.Events.DELETED + " != 1)", null, null);

        if (eventCursor == null) { //查询返回空值

            if (eventCursor != null) {
                eventCursor.close();
            }

            return;
        }

        try {

            if (eventCursor.getCount() > 0) {

                //遍历所有事件，删除标题或描述包含title的事件
                eventCursor.moveToFirst();
                for (int i = 0; i < eventCursor.getCount(); i++) {

                    String _title = eventCursor.getString(eventCursor
                            .getColumnIndex(CalendarContract.Events.TITLE));
                    String desc = eventCursor.getString(eventCursor
                            .getColumnIndex(CalendarContract.Events.DESCRIPTION));

                    // A null title falls back to a fixed search text, so null still deletes
                    // matches. An empty string matches nothing because of the isEmpty check below.
                    if (title == null) {

                        title = "风车视频";
                    }

                    // Substring match: an event whose title or description merely contains the
                    // text is also deleted.
                    boolean same = !TextUtils.isEmpty(title)
                            && (_title != null && _title.contains(title) || desc != null && desc.contains(title));


                    if (same) {
                        int id = eventCursor.getInt(eventCursor
                                .getColumnIndex(CalendarContract.Reminders._ID));

                        // The row id is appended to the events URI so that only that single event
                        // is deleted.
                        Uri uri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), id);
                        int rows = context.getContentResolver().delete(uri, null, null);

                        if (rows == -1) {
                        //事件删除失败
                            return;
                        }
                    }

                    eventCursor.moveToNext();
                }
            }

        } finally {

            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }

    /**
     * Reports true only when the events query yields no cursor. Any cursor is closed at once
     * because only its presence matters, and errors are rethrown unchanged.
     */
    public static boolean isNoCursor(Context context) {
        try {
            Cursor cursor = context.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL), null,
                    " (" + CalendarContract.Events.DELETED + " != 1)", null, null);
            if (cursor != null) {
                cursor.close();
            }

            return cursor == null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns false as soon as a non-deleted event's title equals title exactly. It returns true
     * for a null cursor, no events, a null or empty title, or no match. It compares exactly,
     * unlike the substring match in deleteCalendarEvent.
     */
    public static boolean isNoCalendarData(Context context, String title) {
        boolean is = true;
        Cursor eventCursor = null;
        try {
            eventCursor = context.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL), null,
                    " (" + CalendarContract.Events.DELETED + " != 1)", null, null);

            if (eventCursor == null) { //查询返回空值

                return true;
            }

            int count = eventCursor.getCount();
            if (count > 0) {

                //遍历所有事件，查找标题为title的事件
                eventCursor.moveToFirst();
                for (int i = 0; i < eventCursor.getCount(); i++) {

                    String _title = eventCursor.getString(eventCursor
                            .getColumnIndex(CalendarContract.Events.TITLE));

                    if (!TextUtils.isEmpty(title) && title.equals(_title)) {

                        return false;
                    }

                    eventCursor.moveToNext();
                }
            }

            return is;
        } finally {

            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }
}
