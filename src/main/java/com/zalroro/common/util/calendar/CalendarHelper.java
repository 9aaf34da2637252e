/*
 * Keeps reminder events in the device calendar through the CalendarContract provider. addEvent
 * finds or creates a calendar owned by the fixed account name and type, inserts an event in it,
 * and then inserts an alert reminder tied to the new event's id. deleteEvents, hasEvent and
 * canQueryEvents query every non-deleted event across all calendars, not only this account's
 * calendar, and match by text. The static fields hold the provider URIs and the account identity
 * that both calendar creation and calendar lookup use.
 */
package com.zalroro.common.util.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import com.zalroro.common.util.LogUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarHelper {

    /**
     * These strings are parsed with Uri.parse on every call, so each method builds its own Uri.
     */
    private static String calendarsUri = "content://com.android.calendar/calendars";
    private static String eventsUri = "content://com.android.calendar/events";
    private static String remindersUri = "content://com.android.calendar/reminders";

    /**
     * queryCalendarId selects on accountName and accountType together, so changing either makes a
     * calendar created under the old values unfindable, and a new calendar is created on the next
     * addEvent.
     */
    private static String calendarName = "wblpeanut";
    private static String accountName = "calendar@account.example";
    private static String accountType = "com.android.wblpeanut";
    /**
     * Besides naming the calendar, displayName is the default match text in deleteEvents when
     * deleteText is null.
     */
    private static String displayName = "风车视频";

    /**
     * 创建一个日历
     *
     * @return 新日历的 id，失败返回 -1
     */
    private static long createCalendar(Context context) {

        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(Calendars.NAME, calendarName);

        value.put(Calendars.ACCOUNT_NAME, accountName);
        value.put(Calendars.ACCOUNT_TYPE, accountType);
        value.put(Calendars.CALENDAR_DISPLAY_NAME, displayName);
        value.put(Calendars.VISIBLE, 1);
        value.put(Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        value.put(Calendars.SYNC_EVENTS, 1);
        value.put(Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(Calendars.OWNER_ACCOUNT, accountName);
        value.put(Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(calendarsUri);
        // The provider only accepts inserts into the Calendars table from a sync adapter, so the
        // URI carries CALLER_IS_SYNCADAPTER plus the account name and type it acts for.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, accountType).build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        // A null Uri means the insert failed, and it maps to -1. Otherwise parseId reads the
        // numeric id at the end of the returned Uri.
        long id = result == null ? -1 : ContentUris.parseId(result);
        return id;
    }

    /**
     * 添加日历事件
     * @param title 事件提示标题
     * @param message 事件详细内容
     * @param reminderStartTime 提醒开始时间(时间戳)
     * @param advanceTime 提醒提前时间(单位：天)
     * @param nDaysRemind 每天提醒重复时间间隔(单位：天)
     * @return 事件和提醒都添加成功返回 true
     */
    public static boolean addEvent(Context context, String title, String message,long reminderStartTime,int advanceTime,int nDaysRemind) {

        if(context == null) return false;
        // A negative id means the lookup found nothing and the create-then-lookup path also
        // failed.
        int calId = getOrCreateCalendarId(context);
        if (calId < 0) {
            if (LogUtils.debugEnabled) LogUtils.logLong("calendar insert event fail calId < 0");
            return false;
        }
        Calendar mCalendar = Calendar.getInstance();
                // 事件开始时间
        mCalendar.setTimeInMillis(reminderStartTime);
        long startTime = mCalendar.getTime().getTime();

                 // 事件结束时间
        long endTime;
        // The end time is start plus 30 minutes (1,800,000 ms). The Calendar round trip returns
        // the same millisecond value.
        mCalendar.setTimeInMillis(startTime + 1000 * 60 * 30);
        endTime = mCalendar.getTime().getTime();

        if (LogUtils.debugEnabled) LogUtils.logLong("calendar start: " + startTime + ", end = " + endTime );

        ContentValues event = new ContentValues();
        event.put(Events.TITLE, title);
        event.put(Events.DESCRIPTION, message);
               // 插入账户的id
        event.put(Events.CALENDAR_ID, calId);
        event.put(Events.DTSTART, startTime);
        event.put(Events.HAS_ALARM, 1);// 0 代表false，1代表true
        // A recurring event gets an RRULE and a DURATION instead of DTEND, as the provider
        // expects. For example, nDaysRemind 3 gives "FREQ=DAILY;INTERVAL=3" and "P1800S". A value
        // of 0 or less makes a one-off event with DTEND.
        if(nDaysRemind > 0) {
            event.put(Events.RRULE, "FREQ=DAILY"+";INTERVAL="+nDaysRemind);//每隔多少天提醒一次
            event.put(Events.DURATION, "P" + ((endTime - startTime) / 1000) + "S");
        }else{
            event.put(Events.DTEND, endTime);
        }
        // The provider rejects event inserts that have no time zone.
        event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());//时区
        Uri newEvent = null;
        // Only this insert is wrapped, so an exception here, such as a SecurityException without
        // calendar permission, becomes a false return.
        try {
            newEvent = context.getContentResolver().insert(Uri.parse(eventsUri), event);
        } catch (Exception e) {
            e.printStackTrace();
            if (LogUtils.debugEnabled) LogUtils.logLong("calendar insert event error exception " + e.getMessage() );
            return false;
        }

        if (newEvent == null) {
            if (LogUtils.debugEnabled) LogUtils.logLong("calendar insert event fail" );
            return false;
        }

        //事件提醒的设定
        ContentValues values = new ContentValues();
        // The reminder row is linked to the event through the id at the end of the Uri returned by
        // the event insert.
        values.put(Reminders.EVENT_ID, ContentUris.parseId(newEvent));
                // 提前advanceTime天提醒
        values.put(Reminders.MINUTES, 24 * 60 * advanceTime);
                //事件提醒的方式，在Reminders里面有常量，这里需要的是提示
        values.put(Reminders.METHOD, Reminders.METHOD_ALERT);

        Uri uri = context.getContentResolver().insert(Uri.parse(remindersUri), values);
        if (LogUtils.debugEnabled) LogUtils.logLong("calendar insert event end url = : " + uri);
        // The result reflects only the reminder insert. The event row that was already inserted
        // stays in the calendar when this returns false.
        return uri != null;
    }

    /**
     * The id is queried again after creation instead of using createCalendar's long result, so the
     * value returned is always the int read back from the provider.
     */
    private static int getOrCreateCalendarId(Context context) {
        int calId =  queryCalendarId(context);
        if( calId >= 0){
            return calId;
        }else{
            long id_tmp = createCalendar(context);
            if(id_tmp >= 0){
                return queryCalendarId(context);
            }
        }
        return -1;
    }

    /**
     * 查询日历
     * 返回本应用账户下日历的 id，没有则返回 -1
     */
    private static int queryCalendarId(Context context) {

        int calenderId = -1;
        // The calendar is matched on both account fields. If several rows match, the first row's
        // _ID wins.
        String selection = "((" + Calendars.ACCOUNT_NAME + " = ?) AND (" + Calendars.ACCOUNT_TYPE + " = ?))";
        String[] selectionArgs = new String[]{accountName, accountType};
        Cursor cursor = context.getContentResolver().query(Uri.parse(calendarsUri), null, selection, selectionArgs, null);
        if (cursor == null) {
            if(cursor != null) cursor.close();
            return calenderId;
        }
        try {
            int count = cursor.getCount();
            // An empty result returns -1. The finally block still closes the cursor on this early
            // return.
            if (count <= 0) return calenderId;

            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(CalendarContract.Calendars._ID);
            calenderId = cursor.getInt(columnIndex);
        }finally {
            cursor.close();
        }
        return calenderId;
    }


    /**
     * 删除标题或描述中包含指定文字的事件
     * @param deleteText 要匹配的文字，为 null 时使用日历显示名
     */
    public static void deleteEvents(Context context, String deleteText) {
        if(context == null) return ;

        // Deletes made without the sync adapter flag only mark rows DELETED, so this selection
        // skips rows already removed. Which of the remaining events to delete is decided by the
        // text match below.
        String selection = " ("+Events.DELETED+" != 1)";// 删除之前先查找是否有自己创建的事件，有则删除
        Cursor cursor = context.getContentResolver().query(Uri.parse(eventsUri), null,
                selection, null, null);
        if(cursor == null) {
            if(cursor != null) cursor.close();
            return;
        }
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    String title = cursor.getString(cursor.getColumnIndex(Events.TITLE));
                    String description = cursor.getString(cursor.getColumnIndex(Events.DESCRIPTION));

                    // A null deleteText falls back to displayName. An empty string matches nothing
                    // because of the isEmpty check.
                    if (deleteText == null) deleteText = displayName;
                    boolean isContains = false;
                    // This is a substring match on either the title or the description. For
                    // example, the text "abc" matches the title "xabcx".
                    if (!TextUtils.isEmpty(deleteText) && ((title != null && title.contains(deleteText)) || (description != null && description.contains(deleteText)))) {
                        isContains = true;
                    }

                    //删除自己创建的事件
                    if (isContains) {
                        int id = cursor.getInt(cursor.getColumnIndex(Events._ID));
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(eventsUri), id);

                        // Each matching event is deleted by its id Uri. A result of -1 stops the
                        // scan early, and the finally block still closes the cursor.
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        if (rows == -1) {
                            return;
                        }
                    }
                    cursor.moveToNext();
                }
            }
        }finally {
            cursor.close();
        }
        return ;
    }

    /**
     * 查询日历表中指定标题的事件
     * @param queryTitle 查询的标题
     * @return 找到该标题的事件返回 false；没有找到或无法查询返回 true
     */
    public static boolean hasEvent(Context context, String queryTitle) {

        // Returns false as soon as a non-deleted event's title equals queryTitle exactly, unlike
        // the substring match in deleteEvents. It returns true when nothing matches, when
        // queryTitle is empty, or when the query yields a null cursor.
        Cursor cursor = null;
        try {

            String selection = " ("+Events.DELETED+" != 1)";

            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(Uri.parse(eventsUri), null,
                    selection, null, null);
            if (cursor == null) return true;

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String title;
                while (!cursor.isAfterLast()) {
                    title = cursor.getString(cursor.getColumnIndex(Events.TITLE));

                    if (!TextUtils.isEmpty(queryTitle) && queryTitle.equals(title)) {
                        return false;
                    }
                    cursor.moveToNext();
                }
            }
        } finally {
            if(cursor != null) cursor.close();
        }
        return true;
    }

    /**
     * 是否能查询日历信息
     * @return true 表示 不允许查询; false 表示允许查询
     */
    public static boolean canQueryEvents(Context context) {

        // Returns true when the query throws a SecurityException or yields null, and false when a
        // cursor comes back. The cursor is only opened to test access and is closed at once.
        Cursor cursor = null;
        try {
            String selection = " ("+Events.DELETED+" != 1)";
            cursor = context.getContentResolver().query(Uri.parse(eventsUri), null,
                    selection, null, null);
        } catch (SecurityException e) {
            return true;
        } finally {
            if(cursor != null) cursor.close();
        }

        // The variable still refers to the closed cursor, so this null check remains valid after
        // the finally block.
        return cursor == null;
    }

}
