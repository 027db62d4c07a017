/*
 * Part of the start runner (the host, not the app): starts the backend stand-in and reaches the
 * light-app bridge of the screen that is open.
 */
import android.app.Activity;

import java.lang.reflect.Method;

final class StartHost {

    private StartHost() {
    }

    private static com.icegreen.greenmail.util.GreenMail mail;

    static void startServer() throws Exception {
        server.StubServer.start();
        // the mail server of the log upload, on this machine (a served test mail server)
        mail = new com.icegreen.greenmail.util.GreenMail(com.icegreen.greenmail.util.ServerSetupTest.SMTP.dynamicPort());
        mail.start();
        mail.setUser("sender@mail.example", "sender", "YOUR_SMTP_PASSWORD");
        System.setProperty("log.smtp.host", "127.0.0.1");
        System.setProperty("log.smtp.port", String.valueOf(mail.getSmtp().getPort()));
    }

    /** The mails that the mail server received: subject and attachment names. */
    static void printMails() throws Exception {
        for (javax.mail.internet.MimeMessage message : mail.getReceivedMessages()) {
            StringBuilder line = new StringBuilder("   mail: " + message.getSubject());
            if (message.getContent() instanceof javax.mail.Multipart) {
                javax.mail.Multipart parts = (javax.mail.Multipart) message.getContent();
                for (int i = 0; i < parts.getCount(); i++) {
                    if (parts.getBodyPart(i).getFileName() != null) {
                        line.append(" [").append(parts.getBodyPart(i).getFileName()).append(']');
                    }
                }
            }
            System.out.println(line);
        }
    }

    /** Calls the screen's callBridge(name, json), as its WebView's script would. */
    static String callBridge(Activity activity, String name, String json) throws Exception {
        Method bridge;
        try {
            bridge = activity.getClass().getMethod("callBridge", String.class, String.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("no light-app bridge on " + activity.getClass().getName());
        }
        Object answer = bridge.invoke(activity, name, json);
        laterAnswer(activity);
        return answer == null ? "(answers later)" : answer.toString();
    }

    /**
     * The device's calendar (a phone's calendar provider, which Robolectric lacks): its calendars and
     * events, kept in memory; reading it needs READ_CALENDAR, as on a phone.
     */
    static final class DeviceCalendar extends android.content.ContentProvider {
        static android.database.sqlite.SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = android.database.sqlite.SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, " + android.provider.CalendarContract.Calendars.CALENDAR_DISPLAY_NAME
                    + " TEXT, " + android.provider.CalendarContract.Calendars.ACCOUNT_NAME + " TEXT, "
                    + android.provider.CalendarContract.Calendars.ACCOUNT_TYPE + " TEXT)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, " + android.provider.CalendarContract.Events.CALENDAR_ID + " INTEGER, "
                    + android.provider.CalendarContract.Events.TITLE + " TEXT, " + android.provider.CalendarContract.Events.DESCRIPTION + " TEXT, "
                    + android.provider.CalendarContract.Events.EVENT_LOCATION + " TEXT, " + android.provider.CalendarContract.Events.DTSTART + " INTEGER, "
                    + android.provider.CalendarContract.Events.DTEND + " INTEGER, " + android.provider.CalendarContract.Events.ALL_DAY + " INTEGER)");
            return true;
        }

        /** A row that the user put into the device's calendar (table calendars or events). */
        static void put(String table, org.json.JSONObject row) {
            android.content.ContentValues values = new android.content.ContentValues();
            for (java.util.Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, row.opt(key).toString());
            }
            db.insertOrThrow(table, null, values);
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) {
            if (getContext().checkCallingOrSelfPermission(android.Manifest.permission.READ_CALENDAR)
                    != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("reading the calendar needs " + android.Manifest.permission.READ_CALENDAR);
            }
            return db.query(uri.getPathSegments().get(0), columns, where, args, null, null, order);
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            throw new SecurityException("writing the calendar needs " + android.Manifest.permission.WRITE_CALENDAR);
        }

        @Override
        public int delete(android.net.Uri uri, String where, String[] args) {
            throw new SecurityException("writing the calendar needs " + android.Manifest.permission.WRITE_CALENDAR);
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) {
            throw new SecurityException("writing the calendar needs " + android.Manifest.permission.WRITE_CALENDAR);
        }
    }

    private static final java.util.Map<Activity, String> seenAnswers = new java.util.WeakHashMap<>();

    /** The newest answer of the screen's light-app bridge when it came after its call returned, once. */
    static String laterAnswer(Activity activity) {
        try {
            Object webView = activity.getClass().getMethod("getWebView").invoke(activity);
            Object last = webView.getClass().getMethod("getLastAnswer").invoke(webView);
            if (last == null || last.equals(seenAnswers.put(activity, (String) last))) {
                return null;
            }
            return (String) last;
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
