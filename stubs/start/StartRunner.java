/*
 * The start runner: the host's part, not the app's. It runs the app under Robolectric as a
 * device would: it starts the backend stand-in, lets Robolectric create EContactApplication from
 * the manifest, opens the launcher activity that the PackageManager names, then follows a step
 * file, printing the visible texts after each step and saving PNG screenshots.
 *
 * Run: mvn -q test -Pstart -Dsteps=path/to/steps.txt   (screenshots go to target/start/)
 *
 * Step file, one step a line ('#' starts a comment):
 *   open <activity class> [key=value ...]   start an activity with string extras
 *   type <view id name> <text>              set the text of an EditText
 *   click <view id name>                    click a view
 *   tap <text>                              click the shown view with this text (a list row, a sheet row)
 *   network off|on                          the device loses / gets back its connection
 *   back                                    press back (a dialog over the screen takes it first: a cancelable one closes)
 *   bridge <call name> <json>               call the light-app bridge of the current screen
 *   texts                                   print the visible texts
 *   shot <name>                             save target/start/<name>.png
 *   wait <ms>                               let time pass (real time and the main looper)
 *   locate <latitude> <longitude>           the device's GPS fix (location allowed and GPS on)
 *   locate off                              the user turns location off
 *   data <table> <key> <json>               a row in the backend stand-in's data (what an admin set)
 *   mails                                   print the mails that the local mail server received
 *   ring <json>                             the call engine rings this device with a meeting call
 *                                           (meetingId, roomId, name, department, title)
 *   mic <hz>                                the microphone (recording allowed) hears a tone of this pitch, in real time
 *   broadcast <action>                      the system sends this broadcast (android.intent.action.BOOT_COMPLETED, TIME_TICK ...)
 *   walk <total>                            the device's step counter reads this total of steps since boot
 *   camera                                  the device's camera app takes a picture for the capture the app asked for
 *   click <view id name> <n>                click the n-th clickable view inside it (a tile of a photo grid)
 *   type dialog <text>                      set the text of the first EditText of the dialog over the screen
 *   allow | deny                            the user answers the system's permission dialog for what the screen asked
 *   speech ok|error                         the device's text-to-speech engine gets ready (and speaks into files) or fails
 *   calendar <calendars|events> <json>     a calendar or event that the user has in the device's calendar
 *   end                                     (with -Dfollow=true the runner keeps reading the step file as it grows) stop
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = StartRunner.ResultAtFinish.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartRunner {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Each opened screen's caller and the intent it was started with, for the result on finish. */
    private final java.util.Map<Activity, Object[]> callers = new java.util.HashMap<>();
    /** The connection that "network on" gives back. */
    private android.net.NetworkInfo online;
    private final File out = new File(System.getProperty("user.dir"), "target/start");
    /** The app's services that were started, by class name: a second start reaches the running one. */
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new java.util.HashMap<>();
    /** The device's step counter sensor (a phone has one). */
    private android.hardware.Sensor stepCounter;
    /** The last request that no screen of the app took (a camera capture), and the screen that asked. */
    private Intent systemRequest;
    private Activity systemCaller;
    /** The screen that started the one being opened, and its intent (for a result given in onCreate). */
    private Object[] opening;
    /** The permission requests that the user answered. */
    private final java.util.Map<Object, Boolean> answered = new java.util.IdentityHashMap<>();
    /** Where each screen is: 3 resumed, 2 started (paused), 1 stopped. */
    private final java.util.Map<Activity, Integer> states = new java.util.IdentityHashMap<>();
    /** The activity that the device's launcher opens. */
    private String launcher;

    /** As on a device, a screen hands back the result that it had set when it called finish(); a later one is lost. */
    @org.robolectric.annotation.Implements(Activity.class)
    public static class ResultAtFinish extends org.robolectric.shadows.ShadowActivity {
        @Override
        @org.robolectric.annotation.Implementation
        protected void setResult(int code) {
            setResult(code, null);
        }

        @Override
        @org.robolectric.annotation.Implementation
        protected void setResult(int code, Intent data) {
            if (!isFinishing()) {
                super.setResult(code, data);
            }
        }
    }

    /** A result crosses processes on a device: the caller gets a copy of its extras, not the same objects. */
    private static Intent parcelled(Intent data) {
        if (data == null) {
            return null;
        }
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            data.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StartHost.startServer();
    }

    @Test
    public void run() throws Exception {
        out.mkdirs();
        // a phone's shared storage is there (the camera writes to it)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // a phone's calendar
        Robolectric.setupContentProvider(StartHost.DeviceCalendar.class, android.provider.CalendarContract.AUTHORITY);
        // a phone's speech recognizer (voice input listens through it; `speech hear` is what it hears)
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.serviceInfo = new android.content.pm.ServiceInfo();
        recognizer.serviceInfo.packageName = "com.android.speech";
        recognizer.serviceInfo.name = "com.android.speech.Recognizer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(android.speech.RecognitionService.SERVICE_INTERFACE), recognizer);
        stepCounter = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_STEP_COUNTER);
        shadowOf((android.hardware.SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.SENSOR_SERVICE)).addSensor(stepCounter);
        // a phone's media player: each sound file plays for 3 s
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no MAIN/LAUNCHER activity");
        }
        launcher = found.get(0).activityInfo.name;
        System.out.println("== launcher " + launcher);
        open(new Intent().setClassName(RuntimeEnvironment.getApplication(), launcher));
        report("start");
        shot("start");

        String steps = System.getProperty("steps", "");
        if (steps.isEmpty()) {
            return;
        }
        boolean follow = Boolean.getBoolean("follow");
        java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(new java.io.FileInputStream(steps), StandardCharsets.UTF_8));
        StringBuilder pending = new StringBuilder();
        while (true) {
            int c = reader.read();
            if (c < 0 && follow) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                continue;
            }
            if (c >= 0 && c != '\n') { pending.append((char) c); continue; }
            if (c < 0 && pending.length() == 0) break;
            String line = pending.toString().trim();
            pending.setLength(0);
            if (follow && line.equals("end")) break;
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("== step: " + line);
            try {
                step(line);
            } catch (Throwable t) {
                System.out.println("   step failed: " + t);
                t.printStackTrace(System.out);
            }
            report(line);
        }
    }

    private void step(String line) throws Exception {
        String[] parts = line.split("\\s+", 3);
        String verb = parts[0];
        switch (verb) {
            case "open": {
                String[] args = line.split("\\s+");
                if (args[1].equals(launcher) && current() != null && states.getOrDefault(current().get(), 3) == 1) {
                    // as the launcher's icon does, the app's task in the background comes to the front
                    lifecycle(current(), 3);
                    break;
                }
                Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), args[1]);
                for (int i = 2; i < args.length; i++) {
                    int eq = args[i].indexOf('=');
                    intent.putExtra(args[i].substring(0, eq), args[i].substring(eq + 1));
                }
                open(intent);
                break;
            }
            case "link": {
                // another app hands the app a link: the system opens the app's exported screen whose filter takes it
                Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(parts[1]));
                ResolveInfo taker = RuntimeEnvironment.getApplication().getPackageManager()
                        .resolveActivity(view, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);
                if (taker == null || !taker.activityInfo.exported) {
                    System.out.println("   (no screen of the app takes this link from outside)");
                    break;
                }
                open(view.setClassName(RuntimeEnvironment.getApplication(), taker.activityInfo.name));
                break;
            }
            case "type": {
                EditText edit = "dialog".equals(parts[1]) ? firstEdit(topDialog().getWindow().getDecorView()) : (EditText) view(parts[1]);
                edit.requestFocus();
                edit.setText(parts.length > 2 ? parts[2] : "");
                break;
            }
            case "key": {
                // the keyboard's action key on this field: the one the field asks the keyboard for (Go, Next, Done ...)
                EditText edit = (EditText) view(parts[1]);
                edit.requestFocus();
                android.view.inputmethod.EditorInfo info = new android.view.inputmethod.EditorInfo();
                edit.onCreateInputConnection(info);
                edit.onEditorAction(info.imeOptions & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
                break;
            }
            case "network": {
                // the device loses ("off") or gets back ("on") its connection; the system tells the app
                android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                        RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
                if (online == null) {
                    online = cm.getActiveNetworkInfo();
                }
                shadowOf(cm).setActiveNetworkInfo("off".equals(parts[1]) ? null : online);
                // a device without a connection reaches no server: the stand-in is found again, where it was, once back
                if ("off".equals(parts[1])) {
                    server.StubServer.stop();
                } else {
                    server.StubServer.start();
                }
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
                break;
            }
            case "tap":
            case "click": {
                // as a touch does: a view that takes no clicks hands the tap to its clickable parent
                View target = "tap".equals(verb) ? shown(line.substring(4).trim()) : view(parts[1]);
                if ("click".equals(verb) && parts.length > 2) {
                    List<View> clickable = new ArrayList<>();
                    clickables(target, clickable);
                    target = clickable.get(Integer.parseInt(parts[2].trim()));
                }
                while (!target.isClickable() && target.getParent() instanceof View) {
                    if (target.getParent() instanceof android.widget.AdapterView) {
                        break;
                    }
                    target = (View) target.getParent();
                }
                android.app.Dialog over = topDialog();
                if (over != null && over.getWindow() != null && target.getRootView() != over.getWindow().getDecorView()
                        && !popups().contains(target.getRootView())
                        && (over.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0) {
                    // as on a device, a dialog over the screen takes the touches: the screen below gets none
                    System.out.println("   (a dialog lies over the screen: the tap does not reach this view)");
                } else if (!target.isShown()) {
                    // a hidden view can't be touched
                    System.out.println("   (not shown: the tap does nothing)");
                } else if (!target.isEnabled()) {
                    // a touch on a switched-off view reaches nothing
                    System.out.println("   (not enabled: the tap does nothing)");
                } else if (!target.isClickable() && target.getParent() instanceof android.widget.AdapterView) {
                    // a row of a list: the list takes the tap as an item click
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target.getParent();
                    int position = list.getPositionForView(target);
                    list.performItemClick(target, position, list.getItemIdAtPosition(position));
                } else {
                    target.performClick();
                }
                break;
            }
            case "press": {
                // a long press on the shown view with this text (a list row: the list's item long click)
                View target = shown(line.substring(6).trim());
                while (!(target.getParent() instanceof android.widget.AdapterView) && !target.isLongClickable()
                        && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                if (target.getParent() instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target.getParent();
                    int position = list.getPositionForView(target);
                    list.getOnItemLongClickListener().onItemLongClick(list, target, position, list.getItemIdAtPosition(position));
                } else {
                    target.performLongClick();
                }
                break;
            }
            case "back": {
                List<View> popups = popups();
                View popup = popups.isEmpty() ? null : popups.get(popups.size() - 1);
                if (popup != null && (((android.view.WindowManager.LayoutParams) popup.getLayoutParams()).flags
                        & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                    // a focusable popup window (a menu) takes back first and closes
                    popup.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                    popup.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                } else if (topDialog() != null) {
                    // as on a device, back goes first to the dialog over the screen (its key listener,
                    // then onBackPressed: a cancelable one cancels)
                    topDialog().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                    topDialog().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                } else {
                    // as on a device, back is a key that the screen takes (its key handling, else onBackPressed)
                    Activity shown = current().get();
                    shown.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                    shown.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                    if (shown.isFinishing() && shown.getClass().getMethod("finish").getDeclaringClass() != Activity.class) {
                        // Robolectric's back finishes the screen past its own finish(), which a device calls
                        shown.finish();
                    }
                    if (shadowOf(shown).isTaskMovedToBack()) {
                        // the app's task went behind the device's home screen: its screens stay, stopped
                        // (opening the launcher activity again brings them back)
                        System.out.println("== the app moved to the background");
                        org.robolectric.util.ReflectionHelpers.setField(shadowOf(shown), "isTaskMovedToBack", false);
                        lifecycle(current(), 1);
                    }
                }
                break;
            }
            case "bridge": {
                String json = line.split("\\s+", 3).length > 2 ? line.split("\\s+", 3)[2] : "{}";
                System.out.println("   bridge answer: " + StartHost.callBridge(current().get(), parts[1], json));
                break;
            }
            case "texts":
                break;
            case "shot":
                shot(parts[1]);
                break;
            case "wait":
                // real time too, so that answers from the backend stand-in arrive
                for (long left = Long.parseLong(parts[1]); left > 0; left -= 50) {
                    Thread.sleep(50);
                    ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
                }
                break;
            case "ring": {
                org.json.JSONObject call = new org.json.JSONObject(line.split("\\s+", 2)[1]);
                rtc.RtcSignaling.ring(call.getString("meetingId"), call.getString("roomId"), call.optString("name"),
                        call.optString("department"), call.optString("title"));
                break;
            }
            case "signal": {
                String[] words = line.split("\\s+");
                rtc.RtcSignaling.signal(words[1], words[2], words[3]);
                break;
            }
            case "mic": {
                // the device's microphone: a tone, as fast as a real one gives it (16-bit samples)
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
                final double hz = Double.parseDouble(parts[1]);
                org.robolectric.shadows.ShadowAudioRecord.setSourceProvider(record -> new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
                    private long sample;

                    @Override
                    public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                        int rate = record.getSampleRate();
                        for (int i = 0; i + 1 < size; i += 2, sample++) {
                            short value = (short) (8000 * Math.sin(2 * Math.PI * hz * sample / rate));
                            data[offset + i] = (byte) value;
                            data[offset + i + 1] = (byte) (value >> 8);
                        }
                        try {
                            Thread.sleep(Math.max(1, size * 500L / rate));
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                        return size;
                    }
                });
                break;
            }
            case "broadcast":
                // from the system, to the receivers the app's manifest names or that it registered
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(parts[1]).setPackage(
                        RuntimeEnvironment.getApplication().getPackageName()));
                break;
            case "walk": {
                android.hardware.SensorManager sensors = (android.hardware.SensorManager)
                        RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
                shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                        .setSensor(stepCounter).setValues(new float[] {Float.parseFloat(parts[1])}).build());
                break;
            }
            case "camera": {
                // the camera app writes its picture where the request asks and hands back OK
                android.net.Uri output = systemRequest.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
                Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
                picture.eraseColor(0xFF5A8F3C);
                try (java.io.OutputStream file = "file".equals(output.getScheme()) ? new java.io.FileOutputStream(output.getPath())
                        : RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                    picture.compress(Bitmap.CompressFormat.JPEG, 90, file);
                }
                System.out.println("== camera: picture at " + output + " (" + new File(output.getPath()).length() + " bytes)");
                shadowOf(systemCaller).receiveResult(systemRequest, Activity.RESULT_OK, new Intent());
                systemRequest = null;
                break;
            }
            case "pick": {
                // the system's app that the app handed its request to (documents, gallery, crop) hands
                // back the user's picture of this name, or nothing when the user leaves it
                Intent picked = null;
                if (parts.length > 1) {
                    File file = new File(android.os.Environment.getExternalStoragePublicDirectory(
                            android.os.Environment.DIRECTORY_PICTURES), parts[1]);
                    file.getParentFile().mkdirs();
                    Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
                    picture.eraseColor(0xFF000000 | parts[1].hashCode() & 0xFFFFFF);
                    try (java.io.OutputStream stream = new java.io.FileOutputStream(file)) {
                        picture.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                    }
                    System.out.println("== picks " + file + " (" + file.length() + " bytes)");
                    picked = new Intent().setData(android.net.Uri.fromFile(file));
                }
                shadowOf(systemCaller).receiveResult(systemRequest, picked == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, picked);
                systemRequest = null;
                break;
            }
            case "mails":
                StartHost.printMails();
                break;
            case "allow":
            case "deny": {
                // the user answers the system's permission dialog of the newest screen that asked, and
                // the system tells that screen (its fragments through it) what it holds now
                android.app.Application app = RuntimeEnvironment.getApplication();
                for (ActivityController<? extends Activity> c : stack) {
                    org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(c.get()).getLastRequestedPermission();
                    if (asked == null || answered.put(asked, Boolean.TRUE) != null) {
                        continue;
                    }
                    if ("allow".equals(verb)) {
                        shadowOf(app).grantPermissions(asked.requestedPermissions);
                    }
                    int[] results = new int[asked.requestedPermissions.length];
                    for (int i = 0; i < results.length; i++) {
                        results[i] = c.get().checkSelfPermission(asked.requestedPermissions[i]);
                        System.out.println("   " + verb + " " + asked.requestedPermissions[i] + ": "
                                + (results[i] == android.content.pm.PackageManager.PERMISSION_GRANTED ? "granted" : "denied"));
                    }
                    // as the system hands back its dialog's result (which also ends the activity's pending request)
                    org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, c.get(), "dispatchRequestPermissionsResult",
                            org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, asked.requestCode),
                            org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()
                                    .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                                    .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results)));
                    settle();
                    return;
                }
                throw new IllegalStateException("no screen asks for permissions");
            }
            case "calendar": {
                String[] args = line.split("\\s+", 3);
                StartHost.DeviceCalendar.put(args[1], new org.json.JSONObject(args[2]));
                break;
            }
            case "speech": {
                if ("hear".equals(parts[1])) {
                    // the device's speech recognizer that the app listens through hears these words
                    android.os.Bundle heard = new android.os.Bundle();
                    heard.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION,
                            new ArrayList<>(java.util.Collections.singletonList(parts[2])));
                    shadowOf(org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
                    break;
                }
                // the device's text-to-speech engine gets ready (ok) or fails to (error); a ready one
                // synthesises what it is asked and reports each utterance's progress
                android.speech.tts.TextToSpeech tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
                boolean ok = "ok".equals(parts[1]);
                shadowOf(tts).simulateSynthesizeToFileResult(ok ? android.speech.tts.TextToSpeech.SUCCESS : android.speech.tts.TextToSpeech.ERROR);
                shadowOf(tts).getOnInitListener().onInit(ok ? android.speech.tts.TextToSpeech.SUCCESS : android.speech.tts.TextToSpeech.ERROR);
                break;
            }
            case "rotate": {
                // the device turns: the shown screen is made again from its saved state (its view models kept),
                // or, where its manifest entry says it takes the turn itself (configChanges), told of it
                ActivityController<? extends Activity> c = current();
                Integer state = states.remove(c.get());
                Object[] caller = callers.remove(c.get());
                android.content.res.Configuration turned = new android.content.res.Configuration(c.get().getResources().getConfiguration());
                turned.orientation = turned.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
                        ? android.content.res.Configuration.ORIENTATION_PORTRAIT : android.content.res.Configuration.ORIENTATION_LANDSCAPE;
                if ((c.get().getPackageManager().getActivityInfo(c.get().getComponentName(), 0).configChanges
                        & android.content.pm.ActivityInfo.CONFIG_ORIENTATION) != 0) {
                    c.configurationChange(turned);
                } else {
                    c.recreate();
                }
                states.put(c.get(), state == null ? 3 : state);
                if (caller != null) callers.put(c.get(), caller);
                break;
            }
            case "data": {
                String[] args = line.split("\\s+", 4);
                server.StubServer.table(args[1]).put(args[2], new org.json.JSONObject(args[3]));
                break;
            }
            case "notifications": {
                // the user switches the app's notifications off (or on again) in the system's settings
                shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                        .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).setNotificationsEnabled("on".equals(parts[1]));
                break;
            }
            case "locate": {
                String[] args = line.split("\\s+");
                android.app.Application app = RuntimeEnvironment.getApplication();
                shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION);
                android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
                if ("off".equals(args[1])) {
                    // the user turns location off: the system tells the app that the providers changed
                    shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
                    shadowOf(lm).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
                    break;
                }
                shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
                android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(args[1]));
                fix.setLongitude(Double.parseDouble(args[2]));
                fix.setTime(System.currentTimeMillis());
                // as a device stamps each fix (updates asked for at an interval are spaced by it)
                fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
                shadowOf(lm).simulateLocation(fix);
                break;
            }
            default:
                throw new IllegalArgumentException("unknown step " + verb);
        }
        settle();
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (toFront(type, intent)) {
            return;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        while ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && !stack.isEmpty()) {
            // as on a device, a screen that clears its task closes every screen of it first
            close(stack.pop());
        }
        // as on a device, the screen below is paused first (and stopped once an opaque one shows)
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null) {
            lifecycle(below, Math.min(2, states.getOrDefault(below.get(), 3)));
        }
        stack.push(controller);
        if (opening != null) {
            // its result goes back to the screen that started it, even if it finishes while opening
            callers.put(controller.get(), opening);
            try {
                // as on a device, a screen started for a result (a request code, not startActivity's -1) knows its caller
                Object started = org.robolectric.util.ReflectionHelpers.callInstanceMethod(shadowOf((android.app.Instrumentation)
                        org.robolectric.util.ReflectionHelpers.getField(opening[0], "mInstrumentation")),
                        "getTargetAndRequestCodeForIntent", org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, (Intent) opening[1]));
                if ((int) org.robolectric.util.ReflectionHelpers.getField(started, "requestCode") >= 0) {
                    shadowOf(controller.get()).setCallingActivity(((Activity) opening[0]).getComponentName());
                }
            } catch (RuntimeException notForResult) {
                // started without a request code
            }
            opening = null;
        }
        try {
            // as on a device, a screen that finishes in onCreate is not started or resumed
            controller.create();
            if (controller.get().isFinishing()) {
                stack.pop();
                System.out.println("== finished " + type.getName());
                Object[] caller = callers.remove(controller.get());
                if (caller != null) {
                    // a screen started for a result that gives it in onCreate hands it back too
                    try {
                        shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1],
                                shadowOf(controller.get()).getResultCode(), parcelled(shadowOf(controller.get()).getResultIntent()));
                    } catch (RuntimeException notForResult) {
                        // started without a request code
                    }
                }
                controller.destroy();
            } else {
                controller.start().postCreate(null).resume().visible().topActivityResumed(true);
                android.content.res.TypedArray window = controller.get().getTheme().obtainStyledAttributes(
                        new int[] {android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
                if (below != null && !window.getBoolean(0, false) && !window.getBoolean(1, false)) {
                    lifecycle(below, 1);
                }
                window.recycle();
            }
        } catch (RuntimeException e) {
            System.out.println("   " + type.getSimpleName() + " failed to open: " + e);
            for (Throwable c = e.getCause(); c != null; c = c.getCause()) {
                System.out.println("   caused by: " + c);
            }
            stack.remove(controller);
        }
        if (below != null && stack.peek() == below) {
            // it finished or failed while opening: the screen below shows again
            lifecycle(below, 3);
        }
        settle();
    }

    /** As on a device, a singleTask screen already open comes to the front (those over it close) and hears the intent in onNewIntent. */
    private boolean toFront(Class<? extends Activity> type, Intent intent) throws Exception {
        ActivityController<? extends Activity> open = null;
        for (ActivityController<? extends Activity> c : stack) {
            open = c.get().getClass() == type && !c.get().isFinishing() ? c : open;
        }
        if (open == null || RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0)
                .launchMode != android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) {
            return false;
        }
        while (stack.peek() != open) {
            close(stack.pop());
        }
        System.out.println("== brings to the front " + type.getName());
        lifecycle(open, Math.min(2, states.getOrDefault(open.get(), 3)));
        open.newIntent(intent);
        lifecycle(open, 3);
        settle();
        return true;
    }

    /** Idles the looper, follows activities that the app started and drops finished ones. */
    /** Closes a screen taken off the stack, as a device finishes it. */
    private void close(ActivityController<? extends Activity> old) {
        System.out.println("== finished " + old.get().getClass().getName());
        old.get().finish();
        lifecycle(old, 1);
        old.destroy();
        states.remove(old.get());
        callers.remove(old.get());
    }

    private void settle() throws Exception {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                // as the system does: a service the app started is created once and then started
                String name = service.getComponent().getClassName();
                System.out.println("== starts service " + name);
                try {
                    org.robolectric.android.controller.ServiceController<? extends android.app.Service> running = services.get(name);
                    if (running == null) {
                        running = Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), service).create();
                        services.put(name, running);
                    }
                    running.withIntent(service).startCommand(0, round + 1);
                } catch (RuntimeException e) {
                    System.out.println("   service " + name + " failed: " + e);
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
            Intent next = null;
            Activity from = null;
            for (ActivityController<? extends Activity> c : stack) {
                next = shadowOf(c.get()).getNextStartedActivity();
                if (next != null) {
                    from = c.get();
                    break;
                }
            }
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            boolean changed = false;
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                System.out.println("== finished " + done.get().getClass().getName());
                lifecycle(done, Math.min(2, states.getOrDefault(done.get(), 3)));
                if (next == null && !stack.isEmpty()) {
                    // as on a device, the screen below starts again before it gets the result
                    lifecycle(stack.peek(), 2);
                }
                Object[] caller = callers.remove(done.get());
                if (caller != null) {
                    // as on a device, a screen started for a result hands it back to its caller
                    try {
                        shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1],
                                shadowOf(done.get()).getResultCode(), parcelled(shadowOf(done.get()).getResultIntent()));
                    } catch (RuntimeException notForResult) {
                        // started without a request code
                    }
                }
                lifecycle(done, 1);
                done.destroy();
                states.remove(done.get());
                changed = true;
            }
            if (next != null && android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                // the system's permission dialog: the steps allow / deny answer it
                System.out.println("== permission dialog: " + String.join(", ", next.getStringArrayExtra(
                        android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
                next = null;
            }
            if (next != null && next.getComponent() == null) {
                // an app address (cloudhub://...) opens the screen that the manifest routes it to
                next.setComponent(next.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
                if (next.getComponent() == null) {
                    // no screen of the app takes it: on a device the system (its share chooser) would
                    System.out.println("== hands to the system: " + next.getAction() + " "
                            + next.getExtras());
                    systemRequest = next;
                    systemCaller = from;
                }
            }
            if (next != null && next.getComponent() != null) {
                System.out.println("== opens " + next.getComponent().getClassName());
                opening = from == null ? null : new Object[] {from, next};
                open(next);
                opening = null;
                changed = true;
            } else if (!stack.isEmpty() && changed) {
                lifecycle(stack.peek(), 3);
            }
            if (!changed) {
                return;
            }
        }
    }

    /** Takes a screen to resumed (3), started (2) or stopped (1) through the calls a device makes, each once. */
    private void lifecycle(ActivityController<? extends Activity> c, int to) {
        int at = states.getOrDefault(c.get(), 3);
        if (at == 3 && to < 3) c.pause();
        if (at >= 2 && to < 2) c.stop();
        if (at == 1 && to > 1) c.restart();
        if (at < 3 && to == 3) c.resume().topActivityResumed(true);
        states.put(c.get(), to);
    }

    /** The shown view (of the dialog over the screen, else of the screen) whose text is this one. */
    private View shown(String text) {
        android.app.Dialog dialog = topDialog();
        View found = dialog != null && dialog.isShowing() && dialog.getWindow() != null
                ? withText(dialog.getWindow().getDecorView(), text) : null;
        for (View popup : popups()) {
            // a shown popup window (a "more" menu)
            found = found != null ? found : withText(popup, text);
        }
        found = found != null ? found : withText(current().get().getWindow().getDecorView(), text);
        if (found == null) {
            throw new IllegalArgumentException("no view shows " + text);
        }
        return found;
    }

    private static void clickables(View view, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.isClickable()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickables(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static EditText firstEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The newest dialog still shown over the shown screen (its own): the one over the others, that takes the taps. */
    private android.app.Dialog topDialog() {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.content.Context owner = shown.get(i).getContext();
            while (!(owner instanceof Activity) && owner instanceof android.content.ContextWrapper) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (shown.get(i).isShowing() && (!(owner instanceof Activity) || owner == current().get())) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The windows of the popup windows that are showing over the screen or its dialog (a menu). */
    private List<View> popups() {
        android.app.Dialog dialog = topDialog();
        android.os.IBinder screen = current().get().getWindow().getDecorView().getWindowToken();
        android.os.IBinder over = dialog == null || dialog.getWindow() == null ? null
                : dialog.getWindow().getDecorView().getWindowToken();
        List<View> shown = new ArrayList<>();
        for (String name : android.view.WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = android.view.WindowManagerGlobal.getInstance().getRootView(name);
            android.os.IBinder token = ((android.view.WindowManager.LayoutParams) root.getLayoutParams()).token;
            // a popup of a screen that is gone went with its window
            if (name.startsWith("PopupWindow") && token != null && (token == screen || token == over)) {
                shown.add(root);
            }
        }
        return shown;
    }

    private ActivityController<? extends Activity> current() {
        return stack.peek();
    }

    private View view(String idName) {
        Activity activity = current().get();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
        // a menu or dialog that the screen opened lies over it
        for (View popup : popups()) {
            view = view == null && id != 0 ? popup.findViewById(id) : view;
        }
        android.app.Dialog dialog = topDialog();
        if (view == null && id != 0 && dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            view = dialog.getWindow().getDecorView().findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view with id " + idName + " on " + activity.getClass().getSimpleName());
        }
        return view;
    }

    private void report(String after) {
        if (stack.isEmpty()) {
            System.out.println("   (no activity open)");
            return;
        }
        for (ActivityController<? extends Activity> c : stack) {
            String later = StartHost.laterAnswer(c.get());
            if (later != null) {
                System.out.println("   bridge answer (later): " + later);
            }
        }
        Activity activity = current().get();
        System.out.println("   screen: " + activity.getClass().getName());
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("   | " + text);
        }
        android.app.Dialog dialog = topDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            System.out.println("   dialog: " + dialog.getClass().getName());
            List<String> dialogTexts = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            for (String text : dialogTexts) {
                System.out.println("   | " + text);
            }
        }
        for (View popup : popups()) {
            System.out.println("   popup:");
            List<String> popupTexts = new ArrayList<>();
            collect(popup, popupTexts);
            for (String text : popupTexts) {
                System.out.println("   | " + text);
            }
        }
        // a toast shows for a moment: it is told at the step during which it came up, not after
        int toastCount = org.robolectric.shadows.ShadowToast.shownToastCount();
        if (toastCount > toastsTold) {
            System.out.println("   toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        toastsTold = toastCount;
    }

    private int toastsTold;

    private void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText() == null ? "" : text.getText().toString();
            if (shown.isEmpty() && text.getHint() != null) {
                shown = "(" + text.getHint() + ")";
            }
            if (!shown.isEmpty()) {
                String name = view.getId() > 0 ? safeName(view) : "";
                texts.add((name.isEmpty() ? "" : "[" + name + "] ") + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static String safeName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "";
        }
    }

    private void shot(String name) throws Exception {
        if (stack.isEmpty()) {
            return;
        }
        View root = current().get().getWindow().getDecorView().getRootView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // a dialog over the screen: where its window's gravity puts it
        android.app.Dialog dialog = topDialog();
        if (dialog != null && dialog.getWindow() != null) {
            View top = dialog.getWindow().getDecorView();
            boolean bottom = (dialog.getWindow().getAttributes().gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK)
                    == android.view.Gravity.BOTTOM;
            canvas.translate((width - top.getWidth()) / 2f, bottom ? height - top.getHeight() : (height - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        for (View popup : popups()) {
            // a popup window where the window manager placed it
            android.view.WindowManager.LayoutParams at = (android.view.WindowManager.LayoutParams) popup.getLayoutParams();
            canvas.setMatrix(null);
            canvas.translate(at.x, at.y);
            popup.draw(canvas);
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        File file = new File(out, name.replaceAll("[^A-Za-z0-9_.-]", "_") + ".png");
        ImageIO.write(image, "png", file);
        System.out.println("== screenshot " + file);
    }
}
