package agenda;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.galvonex.agenda.model.AccountListBean;
import com.galvonex.agenda.model.AgendaUploadBean;
import com.melvenix.android.config.MelvenixApplication;

import java.util.ArrayList;
import java.util.List;

import permission.CalendarPermissionState;

/**
 * Reads the device's calendars and their events through the calendar provider; when the
 * provider can't be read the calendar state becomes 1.
 */
public final class AgendaAccountManager {
    private static final AgendaAccountManager INSTANCE = new AgendaAccountManager();

    private AgendaAccountManager() {
    }

    public static AgendaAccountManager getInstance() {
        return INSTANCE;
    }

    private static ContentResolver resolver() {
        return MelvenixApplication.getContext().getContentResolver();
    }

    public AccountListBean getAccounts() {
        AccountListBean bean = new AccountListBean();
        Cursor c = query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CalendarContract.Calendars.ACCOUNT_NAME,
                CalendarContract.Calendars.ACCOUNT_TYPE}, null, null);
        if (c == null) {
            return bean;
        }
        try {
            while (c.moveToNext()) {
                AccountListBean.Account account = new AccountListBean.Account();
                account.id = c.getString(0);
                account.name = c.getString(1);
                account.accountName = c.getString(2);
                account.accountType = c.getString(3);
                bean.accounts.add(account);
            }
        } finally {
            c.close();
        }
        return bean;
    }

    /**
     * The events of the given calendars (all when none are named) that take place in the range: begun by its
     * end and not ended before its start (an event going on when the range starts is in it). An all-day
     * event's times are its days' midnights in UTC, as the calendar keeps them: it is compared with the
     * range's local days (a day's event is not in the next day's range in UTC+8), its end being the next day.
     */
    public AgendaUploadBean buildUploadBean(List<String> calendarIds, long start, long end) {
        AgendaUploadBean bean = new AgendaUploadBean();
        bean.startDate = start;
        bean.endDate = end;
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        StringBuilder where = new StringBuilder("(" + CalendarContract.Events.ALL_DAY + " = 0 AND "
                + CalendarContract.Events.DTSTART + " <= ? AND ("
                + CalendarContract.Events.DTEND + " >= ? OR " + CalendarContract.Events.DTEND + " IS NULL AND "
                + CalendarContract.Events.DTSTART + " >= ?) OR " + CalendarContract.Events.ALL_DAY + " = 1 AND "
                + CalendarContract.Events.DTSTART + " <= ? AND (" + CalendarContract.Events.DTEND + " > ? OR "
                + CalendarContract.Events.DTEND + " IS NULL AND " + CalendarContract.Events.DTSTART + " >= ?))");
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(end));
        args.add(String.valueOf(start));
        args.add(String.valueOf(start));
        args.add(String.valueOf(end + zone.getOffset(end)));
        args.add(String.valueOf(start + zone.getOffset(start)));
        args.add(String.valueOf(start + zone.getOffset(start)));
        if (calendarIds != null && !calendarIds.isEmpty()) {
            where.append(" AND ").append(CalendarContract.Events.CALENDAR_ID).append(" IN (");
            for (int i = 0; i < calendarIds.size(); i++) {
                where.append(i == 0 ? "?" : ",?");
                args.add(calendarIds.get(i));
            }
            where.append(')');
        }
        Cursor c = query(CalendarContract.Events.CONTENT_URI, new String[]{CalendarContract.Events.CALENDAR_ID,
                CalendarContract.Events.TITLE, CalendarContract.Events.DESCRIPTION,
                CalendarContract.Events.EVENT_LOCATION, CalendarContract.Events.DTSTART,
                CalendarContract.Events.DTEND, CalendarContract.Events.ALL_DAY}, where.toString(),
                args.toArray(new String[0]));
        if (c == null) {
            return bean;
        }
        try {
            while (c.moveToNext()) {
                AgendaUploadBean.Event event = new AgendaUploadBean.Event();
                event.calendarId = c.getString(0);
                event.title = c.getString(1);
                event.description = c.getString(2);
                event.location = c.getString(3);
                event.startTime = c.getLong(4);
                event.endTime = c.getLong(5);
                event.allDay = c.getInt(6) == 1;
                bean.events.add(event);
            }
        } finally {
            c.close();
        }
        return bean;
    }

    private static Cursor query(Uri uri, String[] columns, String where, String[] args) {
        try {
            Cursor c = resolver().query(uri, columns, where, args, null);
            if (c == null) {
                CalendarPermissionState.setState(1);
            }
            return c;
        } catch (SecurityException e) {
            CalendarPermissionState.setState(5);
            return null;
        } catch (RuntimeException e) {
            CalendarPermissionState.setState(1);
            return null;
        }
    }
}
