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
