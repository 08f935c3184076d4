package com.belrebex.qoffice;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start runner: does the host's part under Robolectric and no more. Boots the manifest's Application, starts the
 * launcher (or -Dscreen=CLASS with -Dextras=key=value,...), plays -Dactions=FILE (type ID TEXT, click ID-or-TEXT, back,
 * wait MS, shot NAME, and the device's part: steps N, alarms, scroll [ID], tap ID X Y, drag ID X Y X Y ..., longclick ID-or-TEXT, grant
 * [PERMS], location LAT LNG, locate LAT LNG, push FILE DIR, start CLASS [key=value,...] (as `am start` does), link URL
 * (a link the shown web page follows, as its script would), answer [FILE] (another app's answer), allow,
 * deny, ble NAME, ...) and after each step prints the resumed activity, its visible texts, the latest toast, dialog,
 * popup menu and the notifications, saving PNG screenshots under target/screens/.
 * Run: mvn -q test-compile exec:java [-Dscreen=...] [-Dactions=...] [-Dapplication=...PedometerApplication]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowSoLoader.class, ShadowImagePipelineExperiments.class, ShadowMainProcess.class, ShadowGifInfoHandle.class, ShadowGifInfoHandle.ShadowLibraryLoader.class,
        ShadowBackPress.class},
        instrumentedPackages = {"com.facebook.soloader", "com.facebook.imagepipeline.core", "pl.droidsonroids.gif"})
public class AppLauncher {

    private static final String PACKAGE = "com.belrebex.sscy";
    private static final String APPLICATION = "com.belrebex.qoffice.YbApplication";
    private static final String LAUNCHER = "com.belrebex.qoffice.biz.login.SplashActivity";

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The device's accelerometer; `steps N` feeds it the readings of N steps. */
    private Sensor accelerometer;
    private float stepY = 10f;
    /** The request code each stacked activity was started with (-1: no result asked). */
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    private int step;
    /** The app's started services, by class name, as the system keeps them running. */
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services =
            new java.util.LinkedHashMap<>();
    private int startId;
    /** The latest intent that another app (picker, camera, settings) would handle. */
    private Intent outside;

    public static void main(String[] args) throws Exception {
        // as surefire's argLine: Robolectric instruments android-all itself (no preinstrumented jar to fetch)
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // a process named by the package, as the app's main process is on a device (see ShadowMainProcess)
        Process main = new ProcessBuilder("bash", "-c", "exec -a " + PACKAGE + " cat").start();
        System.setProperty("launcher.pid", String.valueOf(main.pid()));
        Class<?> launcher = AppLauncher.class;
        try {
            Class.forName(APPLICATION);
        } catch (ClassNotFoundException e) {
            System.out.println("[launcher] " + APPLICATION + " is not in the build: using android.app.Application");
            launcher = WithPlainApplication.class;
        }
        if (PedometerApp.NAME.equals(System.getProperty("application"))) {
            launcher = PedometerApp.class;
        }
        Result result = new JUnitCore().run(launcher);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        main.destroy();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs with the plain Application while the manifest's one is not in the build. */
    @Config(application = Application.class)
    public static class WithPlainApplication extends AppLauncher {
    }

    /** The pedometer's debug program, booted in place of the manifest's Application (-Dapplication=NAME). */
    @Config(application = com.belrebex.pedometer.debug.PedometerApplication.class)
    public static class PedometerApp extends AppLauncher {
        static final String NAME = "com.belrebex.pedometer.debug.PedometerApplication";
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signPackage();
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE)).addSensor(accelerometer);
        // the device plays the app's sounds: here each is three seconds of silence
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        System.out.println("[launcher] application " + app.getClass().getName());
        String screen = System.getProperty("screen", LAUNCHER);
        MediaDevice.setUp(app);
        PhoneDevice.setUp(app);
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(PACKAGE, screen);
        String extras = System.getProperty("extras", "");
        for (String kv : extras.split(",")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                intent.putExtra(kv.substring(0, eq).trim(), kv.substring(eq + 1).trim());
            }
        }
        start(intent, -1);
        report("start");
        String actions = System.getProperty("actions");
        if (actions != null) {
            for (String line : Files.readAllLines(new File(actions).toPath())) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                act(line);
                report(line);
            }
        }
    }

    /** A device installs the app with a signing certificate: give the package a throwaway one. */
    public static void signPackage() throws Exception {
        File dir = Files.createTempDirectory("launcher-key").toFile();
        File store = new File(dir, "throwaway.p12");
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12",
                "-storepass", "throwaway", "-alias", "app", "-keyalg", "RSA", "-keysize", "2048", "-validity", "1",
                "-dname", "CN=throwaway").redirectErrorStream(true).start();
        process.getInputStream().readAllBytes();
        process.waitFor();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (java.io.FileInputStream in = new java.io.FileInputStream(store)) {
            ks.load(in, "throwaway".toCharArray());
        }
        byte[] cert = ks.getCertificate("app").getEncoded();
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(PACKAGE);
        info.signatures = new Signature[]{new Signature(cert)};
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws Exception {
        start(intent, -1);
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) throws Exception {
        ComponentName cn = intent.getComponent();
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(cn.getClassName());
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                && stack.stream().anyMatch(c -> c.get().getClass() == cls)) {
            // CLEAR_TOP: the screens above the running instance close, and so does the instance
            while (!stack.isEmpty()) {
                ActivityController<? extends Activity> controller = stack.pop();
                requestCodes.pop();
                controller.get().finish();
                controller.pause().stop().destroy();
                if (controller.get().getClass() == cls) {
                    break;
                }
            }
        }
        // as the system does: the screen below pauses, the new one starts, and only then the one below stops
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.peek().pause();
        ActivityController<? extends Activity> started = Robolectric.buildActivity(cls, intent);
        stack.push(started);
        requestCodes.push(requestCode);
        started.setup();
        if (below != null) {
            below.stop();
        }
        settle();
    }

    /** As the system does: an intent that names no screen goes to the app's screen whose intent filter takes it. */
    private static Intent resolved(Intent intent) {
        if (intent != null && intent.getComponent() == null) {
            android.content.pm.ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (ri != null && PACKAGE.equals(ri.activityInfo.packageName)) {
                intent.setClassName(PACKAGE, ri.activityInfo.name);
            }
        }
        return intent;
    }

    /** An intent as another activity receives it: its extras are copies (through a Parcel), not the sender's objects. */
    private static Intent delivered(Intent intent) {
        if (intent == null) {
            return null;
        }
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(AppLauncher.class.getClassLoader());
            return copy;
        } catch (RuntimeException e) {
            return intent;
        } finally {
            parcel.recycle();
        }
    }

    /** Runs what is due on the main looper, then follows started activities and finished ones as the system would. */
    private void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            runServices();
            Activity top = top();
            if (top == null) {
                return;
            }
            org.robolectric.shadows.ShadowActivity.IntentForResult forResult =
                    shadowOf(top).peekNextStartedActivityForResult();
            Intent next = shadowOf(top).getNextStartedActivity();
            int requestCode = -1;
            if (next != null && forResult != null && forResult.intent == next) {
                shadowOf(top).getNextStartedActivityForResult();
                requestCode = forResult.requestCode;
            }
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            next = resolved(next);
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(PACKAGE)) {
                System.out.println("[launcher] started " + next.getComponent().getClassName());
                start(delivered(next), requestCode);
                continue;
            } else if (next != null) {
                System.out.println("[launcher] intent outside the app: " + next);
                outside = next;
                continue; // the screen may have started more after it
            }
            if (top.isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                int doneRequest = requestCodes.pop();
                done.pause();
                if (!stack.isEmpty()) {
                    stack.peek().restart();
                    if (doneRequest >= 0) {
                        // the result goes to the caller before it resumes, as the system does
                        shadowOf(stack.peek().get()).callOnActivityResult(doneRequest,
                                shadowOf(done.get()).getResultCode(), delivered(shadowOf(done.get()).getResultIntent()));
                    }
                    stack.peek().resume();
                }
                done.stop().destroy();
                continue;
            }
            return;
        }
    }

    /** As the system does: creates and starts the app's started services, and stops them. */
    @SuppressWarnings("unchecked")
    private void runServices() throws Exception {
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        boolean changed = false;
        Intent started;
        while ((started = app.getNextStartedService()) != null) {
            if (started.getComponent() == null || !PACKAGE.equals(started.getComponent().getPackageName())) {
                continue;
            }
            String name = started.getComponent().getClassName();
            org.robolectric.android.controller.ServiceController<? extends android.app.Service> controller = services.get(name);
            if (controller == null) {
                System.out.println("[launcher] started service " + name);
                controller = Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(name), started).create();
                services.put(name, controller);
                changed = true;
            }
            controller.withIntent(started).startCommand(0, ++startId);
        }
        Intent stopped;
        while ((stopped = app.getNextStoppedService()) != null) {
            if (stopped.getComponent() != null && services.containsKey(stopped.getComponent().getClassName())) {
                System.out.println("[launcher] stopped service " + stopped.getComponent().getClassName());
                services.remove(stopped.getComponent().getClassName()).destroy();
                changed = true;
            }
        }
        for (java.util.Iterator<String> it = services.keySet().iterator(); it.hasNext(); ) {
            String name = it.next();
            if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
                System.out.println("[launcher] service stopped itself " + name);
                services.get(name).destroy();
                it.remove();
                changed = true;
            }
        }
        if (changed) {
            List<android.app.ActivityManager.RunningServiceInfo> running = new ArrayList<>();
            for (String name : services.keySet()) {
                android.app.ActivityManager.RunningServiceInfo info = new android.app.ActivityManager.RunningServiceInfo();
                info.service = new ComponentName(PACKAGE, name);
                running.add(info);
            }
            shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(android.content.Context.ACTIVITY_SERVICE)).setServices(running);
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    private void act(String line) throws Exception {
        String[] parts = line.split("\\s+", 3);
        String cmd = parts[0];
        switch (cmd) {
            case "type": {
                View v = find(parts[1]);
                if (v instanceof TextView && !v.isShown()) {
                    // a field that isn't shown (gone, or in a hidden parent) takes no typing
                    System.out.println("[launcher] not shown: " + parts[1]);
                } else if (v instanceof TextView) {
                    ((TextView) v).setText(parts.length > 2 ? parts[2] : "");
                } else {
                    System.out.println("[launcher] no text field " + parts[1]);
                }
                break;
            }
            case "link": {
                // what a page's script does with location.href = "...": the web view's client sees the link
                android.webkit.WebView web = webView(top() == null ? null : top().getWindow().getDecorView());
                if (web == null) {
                    System.out.println("[launcher] no web page to follow " + parts[1]);
                } else {
                    boolean kept = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, parts[1]);
                    settle();
                    System.out.println("[launcher] link " + (kept ? "taken by the app" : "left to the page")
                            + "; page script now: " + shadowOf(web).getLastEvaluatedJavascript());
                }
                break;
            }
            case "click": {
                String target = line.substring(cmd.length()).trim();
                View v = find(target);
                if (v == null) {
                    System.out.println("[launcher] nothing to click: " + target);
                } else if (!v.isShown()) {
                    // a tap on a view that isn't shown (gone, or in a hidden parent) does nothing
                    System.out.println("[launcher] not shown: " + target);
                } else {
                    View clickable = v;
                    boolean row = false;
                    while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                        View parent = (View) clickable.getParent();
                        if (parent instanceof android.widget.AdapterView || parent instanceof android.support.v7.widget.RecyclerView) {
                            row = true; // a row of a list: tapped as a user taps it
                            break;
                        }
                        clickable = parent;
                    }
                    if (row && clickable.getParent() instanceof android.widget.AdapterView) {
                        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) clickable.getParent();
                        int pos = list.getPositionForView(clickable);
                        list.performItemClick(clickable, pos, list.getItemIdAtPosition(pos));
                    } else if (row) {
                        ViewGroup list = (ViewGroup) clickable.getParent();
                        float x = clickable.getLeft() + clickable.getWidth() / 2f, y = clickable.getTop() + clickable.getHeight() / 2f;
                        long now = android.os.SystemClock.uptimeMillis();
                        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                    } else if (!(clickable.isClickable() ? clickable : v).isEnabled()) {
                        // a tap on a disabled view does nothing
                        System.out.println("[launcher] disabled: " + target);
                    } else {
                        (clickable.isClickable() ? clickable : v).performClick();
                    }
                }
                break;
            }
            case "grant": {
                // The user allows the named permissions (none named: all that the manifest asks for).
                Application app = RuntimeEnvironment.getApplication();
                String[] perms = parts.length > 1 ? line.substring(cmd.length()).trim().split("\\s+")
                        : app.getPackageManager().getPackageInfo(PACKAGE, android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
                shadowOf(app).grantPermissions(perms);
                break;
            }
            case "push": {
                // as adb push does: a file from this machine into the app's external files folder DIR
                File from = new File(parts[1]);
                File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), parts.length > 2 ? parts[2] : "");
                dir.mkdirs();
                Files.copy(from.toPath(), new File(dir, from.getName()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                break;
            }
            case "location": {
                // the device's place: location allowed, GPS on, and a fix at LAT LNG
                Application app = RuntimeEnvironment.getApplication();
                shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION);
                android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
                shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
                String[] ll = parts.length > 2 ? (parts[1] + " " + parts[2]).split("\\s+") : new String[]{"0", "0"};
                android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(ll[0]));
                fix.setLongitude(Double.parseDouble(ll[1]));
                fix.setAccuracy(10f);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
                shadowOf(lm).simulateLocation(fix);
                break;
            }
            case "longclick": {
                View v = find(line.substring(cmd.length()).trim());
                boolean row = false;
                while (v != null && !v.isLongClickable() && v.getParent() instanceof View) {
                    if (v.getParent() instanceof android.widget.AdapterView || v.getParent() instanceof android.support.v7.widget.RecyclerView) {
                        row = true; // a row of a list: pressed as a user presses it
                        break;
                    }
                    v = (View) v.getParent();
                }
                if (row && v.getParent() instanceof android.widget.AbsListView) {
                    ((android.widget.AbsListView) v.getParent()).showContextMenuForChild(v); // item long-click, else context menu
                } else if (row && v.getParent() instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                    int pos = list.getPositionForView(v);
                    if (list.getOnItemLongClickListener() != null) {
                        list.getOnItemLongClickListener().onItemLongClick(list, v, pos, list.getItemIdAtPosition(pos));
                    }
                } else if (row) {
                    v.performLongClick();
                } else if (v == null || !v.isLongClickable()) {
                    System.out.println("[launcher] nothing to long-click: " + line);
                } else {
                    v.performLongClick();
                }
                break;
            }
            case "start": {
                // as `am start` does on a device: a screen by its intent, over the current one
                // a URI (as `am start -d`): the app's screen whose intent filter takes it
                Intent intent = resolved(parts[1].contains(":") ? new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(parts[1]))
                        : new Intent().setClassName(PACKAGE, parts[1]));
                if (intent.getComponent() == null) {
                    System.out.println("[launcher] no screen takes " + parts[1]);
                    break;
                }
                for (String kv : (parts.length > 2 ? parts[2] : "").split(",")) {
                    int eq = kv.indexOf('=');
                    String key = eq > 0 ? kv.substring(0, eq).trim() : "";
                    String value = eq > 0 ? kv.substring(eq + 1).trim() : "";
                    if (key.endsWith(":long")) {
                        intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
                    } else if (key.endsWith(":int")) {
                        intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
                    } else if (eq > 0) {
                        intent.putExtra(key, value);
                    }
                }
                start(intent, -1);
                break;
            }
            case "back": {
                // the device's back key, down and up, to the shown dialog or screen: what its onKeyDown/onKeyUp
                // don't take ends in onBackPressed
                Dialog dialog = ShadowDialog.getLatestDialog();
                View window = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                        : top() != null ? top().getWindow().getDecorView() : null;
                if (window != null) {
                    window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                    window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                }
                break;
            }
            case "scroll": {
                // a user's swipe: the named (or the first) list or scroll view one screen further down
                View v = parts.length > 1 ? find(parts[1]) : scrollable(top().getWindow().getDecorView());
                if (v instanceof android.widget.AbsListView) {
                    // a ListView or GridView moves its rows (scrollBy would move none)
                    ((android.widget.AbsListView) v).scrollListBy(v.getHeight());
                } else if (v != null) {
                    v.scrollBy(0, v.getHeight());
                }
                break;
            }

            case "tap": {
                // a finger on a drawn view (a timeline, a chart): tap <id> <x> <y>, in the view's own pixels
                View v = find(parts[1]);
                String[] xy = parts[2].split("\\s+");
                float x = Float.parseFloat(xy[0]), y = Float.parseFloat(xy[1]);
                long now = android.os.SystemClock.uptimeMillis();
                v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                break;
            }
            case "drag": {
                // a finger moved through points on a drawn view (a gesture pattern): drag <id> <x> <y> <x> <y> ...
                View v = find(parts[1]);
                String[] xy = parts[2].split("\\s+");
                long now = android.os.SystemClock.uptimeMillis();
                for (int i = 0; i + 1 < xy.length; i += 2) {
                    int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE;
                    v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + i * 10, action,
                            Float.parseFloat(xy[i]), Float.parseFloat(xy[i + 1]), 0));
                }
                v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + xy.length * 10, android.view.MotionEvent.ACTION_UP,
                        Float.parseFloat(xy[xy.length - 2]), Float.parseFloat(xy[xy.length - 1]), 0));
                break;
            }

            case "answer": {
                // the other app's answer to the latest outside intent: OK with the given file, or cancel
                Intent data = parts.length > 1 ? new Intent().setData(android.net.Uri.fromFile(new File(parts[1]).getAbsoluteFile())) : null;
                if (outside != null && data != null && android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(outside.getAction())
                        && outside.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT) != null) {
                    // the camera app writes its picture where it was asked to
                    android.net.Uri output = outside.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
                    try (java.io.OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                        out.write(Files.readAllBytes(new File(parts[1]).toPath()));
                    }
                    data = null;
                    shadowOf(top()).receiveResult(outside, Activity.RESULT_OK, null);
                    outside = null;
                }
                if (outside != null) {
                    shadowOf(top()).receiveResult(outside, data != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
                    outside = null;
                }
                break;
            }
            case "allow":
            case "deny": {
                if (outside != null && android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(outside.getAction())) {
                    // the system's "turn Bluetooth on?" dialog
                    shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(cmd.equals("allow"));
                    shadowOf(top()).receiveResult(outside, cmd.equals("allow") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
                    outside = null;
                    break;
                }
                // the user's answer to the system's permission dialog for the latest request
                if (outside != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(outside.getAction())) {
                    String[] names = outside.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                    int[] results = new int[names.length];
                    java.util.Arrays.fill(results, cmd.equals("allow") ? 0 : -1);
                    if (cmd.equals("allow")) {
                        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                    }
                    Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
                    shadowOf(top()).receiveResult(outside, Activity.RESULT_OK, data);
                    outside = null;
                }
                break;
            }
            case "wait":
                long ms = Long.parseLong(parts[1]);
                long end = System.currentTimeMillis() + ms;
                while (System.currentTimeMillis() < end) {
                    Thread.sleep(Math.min(100, ms));
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms)));
                    // a device draws a frame each vsync: drawables that animate while drawn (Fresco's fade-in) go on
                    draw();
                }
                break;
            case "steps":
                // a reading at rest, then one jump of the accelerometer a step, half a second apart
                SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(
                        android.content.Context.SENSOR_SERVICE);
                for (int i = 0; i <= Integer.parseInt(parts[1]); i++) {
                    Thread.sleep(600);
                    stepY = i == 0 ? stepY : 40f - stepY;
                    shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                            .setValues(new float[]{0f, stepY, 0f}).build());
                }
                break;
            case "alarms":
                // the time of every alarm the app set has come
                android.app.AlarmManager am = (android.app.AlarmManager) RuntimeEnvironment.getApplication()
                        .getSystemService(android.content.Context.ALARM_SERVICE);
                for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
                    System.out.println("[launcher] alarm " + (a.operation != null ? shadowOf(a.operation).getSavedIntent() : a.onAlarmListener));
                    shadowOf(am).fireAlarm(a);
                }
                break;
            case "shot":
                shot(parts.length > 1 ? parts[1] : "shot" + step);
                break;
            default:
                if (!MediaDevice.act(cmd, parts) && !PhoneDevice.act(cmd, parts, outside, top())) {
                    System.out.println("[launcher] unknown action: " + line);
                }
        }
        settle();
    }

    /** A view by id name (in the app's resources) or by its visible text; a showing dialog is searched first. */
    private View find(String key) {
        List<View> roots = new ArrayList<>();
        if (popup() != null) {
            roots.add(popup());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        // a showing popup menu (PopupWindow) next
        for (View w : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (w.getClass().getName().contains("PopupDecorView") && w.isShown()) {
                roots.add(w);
            }
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(key, "id", PACKAGE);
        for (View root : roots) {
            View v = id != 0 ? root.findViewById(id) : null;
            if (v == null) {
                v = byText(root, key);
            }
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View scrollable(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof ViewGroup && v.canScrollVertically(1)) {
            return v; // a list or scroll view (not a text that overflows its view, as a font icon may)
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = scrollable(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static android.webkit.WebView webView(View v) {
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView view = webView(((ViewGroup) v).getChildAt(i));
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    /** The root view of the latest showing PopupWindow (a menu), or null. */
    private static View popup() {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field field = global.getClass().getDeclaredField("mViews");
            field.setAccessible(true);
            List<?> views = new ArrayList<>((List<?>) field.get(global));
            for (int i = views.size() - 1; i >= 0; i--) {
                View v = (View) views.get(i);
                if (v.getClass().getName().startsWith("android.widget.PopupWindow") && v.isShown()) {
                    return v;
                }
            }
        } catch (ReflectiveOperationException e) {
            // no window list on this host
        }
        return null;
    }

    private static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // an empty field by its hint
        if (v instanceof TextView && ((TextView) v).length() == 0 && ((TextView) v).getHint() != null
                && text.contentEquals(((TextView) v).getHint())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = byText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence shown = ((TextView) v).getText();
            if (shown != null && shown.length() > 0) {
                out.add(shown.toString());
            } else if (((TextView) v).getHint() != null) {
                out.add("(" + ((TextView) v).getHint() + ")");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    private void report(String what) throws Exception {
        step++;
        Activity top = top();
        System.out.println("==== step " + step + ": " + what);
        System.out.println("activity: " + (top == null ? "(none: the app closed)" : top.getClass().getName()
                + (top.isFinishing() ? " (finishing)" : "")));
        if (top != null) {
            List<String> texts = new ArrayList<>();
            texts(top.getWindow().getDecorView(), texts);
            System.out.println("texts: " + texts);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("toast: " + toast);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            List<String> texts = new ArrayList<>();
            texts(dialog.getWindow().getDecorView(), texts);
            System.out.println("dialog: " + texts);
        }
        if (popup() != null) {
            List<String> texts = new ArrayList<>();
            texts(popup(), texts);
            System.out.println("popup: " + texts);
        }

        android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        for (android.app.Notification n : shadowOf(nm).getAllNotifications()) {
            System.out.println("notification: " + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                    + " / " + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
        }
        shot(String.format("%02d", step));
    }

    /** The top screen drawn once, as a frame; null when there is none. */
    private Bitmap draw() {
        Activity top = top();
        if (top == null) {
            return null;
        }
        View root = top.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        return bmp;
    }

    private void shot(String name) throws Exception {
        Bitmap bmp = draw();
        if (bmp == null) {
            return;
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot: " + out.getPath());
    }
}
