/*
 * Adds events to the device calendar through the CalendarContract provider.
 * checkAndAddCalendarAccount returns the first existing calendar or creates a local one.
 * addCalendarEvent then inserts a one-hour event and an alert reminder under that calendar, and
 * deleteCalendarEvent removes an event by its ID. Every call goes through the ContentResolver, so
 * the app must hold the calendar permissions at runtime.
 */
package com.vallator.hotkidclub.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * 日历提醒：在系统日历里加一个事件，提前 previousDate 天提醒；按事件 ID 删除。
 */
public final class CalendarReminderUtils {

    /**
     * These account values are used only when no calendar exists and a local one has to be
     * created.
     */
    private static final String CALENDARS_NAME = "hotkidclub";
    private static final String CALENDARS_ACCOUNT_NAME = "hotkidclub@vallator.com";
    private static final String CALENDARS_ACCOUNT_TYPE = CalendarContract.ACCOUNT_TYPE_LOCAL;
    /** 事件时长：一小时 */
    private static final long EVENT_DURATION = 60 * 60 * 1000L;

    /**
     * 添加日历事件，返回事件 ID，失败时返回 -1
     */
    public static int addCalendarEvent(Context context, String title, String description, long reminderTime, int previousDate) {
        // A negative ID means no calendar was found and none could be created, so no event is
        // inserted.
        long calId = checkAndAddCalendarAccount(context);
        if (calId < 0) {
            return -1;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calId);
        // Start is epoch milliseconds and end is start plus 3,600,000 ms.
        event.put(CalendarContract.Events.DTSTART, reminderTime);
        event.put(CalendarContract.Events.DTEND, reminderTime + EVENT_DURATION);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider requires a time zone for events that are not all-day, so the device default
        // is given.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            return -1;
        }
        // parseId reads the numeric last path segment of the inserted event's uri.
        long eventId = ContentUris.parseId(eventUri);

        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
        // 提前 previousDate 天提醒
        reminder.put(CalendarContract.Reminders.MINUTES, previousDate * 24 * 60);
        // The reminder alerts previousDate days before the start; for example, 2 gives 2 × 24 × 60
        // = 2880 minutes, and 0 alerts at the start.
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // When the reminder insert fails, the event already inserted stays in the calendar while
        // -1 is returned.
        if (context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder) == null) {
            return -1;
        }
        return (int) eventId;
    }

    /**
     * 按事件 ID 删除日历事件
     */
    public static void deleteCalendarEvent(Context context, String eventId) {
        // Long.parseLong throws NumberFormatException on a non-numeric ID; an ID with no event
        // deletes zero rows.
        Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(eventId));
        context.getContentResolver().delete(uri, null, null);
    }

    /**
     * 已有日历账户时用第一个，没有时新建一个，返回账户 ID，失败时返回 -1
     */
    private static long checkAndAddCalendarAccount(Context context) {
        // Queries every calendar with no filter, so the first row may belong to any account.
        // try-with-resources accepts a null cursor, and then the code falls through to creating a
        // calendar.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Calendars._ID));
            }
        }
        ContentValues account = new ContentValues();
        account.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
        account.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        account.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        account.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_NAME);
        account.put(CalendarContract.Calendars.VISIBLE, 1);
        // The colour is stored as given.
        account.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xff64d7ff);
        account.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        account.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        account.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        account.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        // 本地账户要以同步适配器的身份写入
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
            .build();
        // Returns the new calendar's ID from the inserted uri, or -1 when the provider gives no
        // uri.
        Uri result = context.getContentResolver().insert(uri, account);
        return result == null ? -1 : ContentUris.parseId(result);
    }
}
