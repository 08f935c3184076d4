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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start runner: does the host's part under Robolectric and no more. Boots the manifest's Application, starts the
 * launcher (or -Dscreen=CLASS with -Dextras=key=value,...), plays -Dactions=FILE (type ID TEXT, click ID-or-TEXT, back,
 * wait MS, shot NAME) and after each step prints the resumed activity, its visible texts, the latest toast and dialog,
 * saving PNG screenshots under target/screens/.
 * Run: mvn -q test-compile exec:java [-Dscreen=...] [-Dactions=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowSoLoader.class, ShadowMainProcess.class}, instrumentedPackages = "com.facebook.soloader")
public class AppLauncher {

    private static final String PACKAGE = "com.belrebex.sscy";
    private static final String APPLICATION = "com.belrebex.qoffice.YbApplication";
    private static final String LAUNCHER = "com.belrebex.qoffice.biz.login.SplashActivity";

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Activities started for a result: the request intent, to hand the result back when they finish. */
    private final java.util.Map<Activity, Intent> forResult = new java.util.HashMap<>();
    private int step;

    public static void main(String[] args) throws Exception {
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
        Result result = new JUnitCore().run(launcher);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        main.destroy();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs with the plain Application while the manifest's one is not in the build. */
    @Config(application = Application.class)
    public static class WithPlainApplication extends AppLauncher {
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signPackage();
        System.out.println("[launcher] application " + app.getClass().getName());
        String screen = System.getProperty("screen", LAUNCHER);
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(PACKAGE, screen);
        String extras = System.getProperty("extras", "");
        for (String kv : extras.split(",")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                intent.putExtra(kv.substring(0, eq).trim(), kv.substring(eq + 1).trim());
            }
        }
        start(intent);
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
    private void signPackage() throws Exception {
        File dir = Files.createTempDirectory("launcher-key").toFile();
        File store = new File(dir, "throwaway.p12");
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12",
                "-storepass", "throwaway", "-alias", "app", "-keyalg", "RSA", "-keysize", "2048", "-validity", "1",
                "-dname", "CN=throwaway").redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        p.waitFor();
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
        ComponentName cn = intent.getComponent();
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(cn.getClassName());
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.push(c);
        c.setup();
        settle();
    }

    /** Runs what is due on the main looper, then follows started activities and finished ones as the system would. */
    private void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Activity top = top();
            if (top == null) {
                return;
            }
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(PACKAGE)) {
                System.out.println("[launcher] started " + next.getComponent().getClassName());
                org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(top).getNextStartedActivityForResult();
                start(next);
                if (r != null && r.intent == next && r.requestCode >= 0) {
                    forResult.put(top(), next);
                }
                continue;
            } else if (next != null) {
                System.out.println("[launcher] intent outside the app: " + next);
            }
            if (top.isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                done.pause().stop().destroy();
                Intent request = forResult.remove(done.get());
                if (request != null && !stack.isEmpty()) {
                    // the caller gets the result before it comes back, as on a device
                    shadowOf(stack.peek().get()).receiveResult(request, shadowOf(done.get()).getResultCode(),
                            shadowOf(done.get()).getResultIntent());
                }
                if (!stack.isEmpty()) {
                    stack.peek().restart().resume();
                }
                continue;
            }
            return;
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
                if (v instanceof TextView) {
                    ((TextView) v).setText(parts.length > 2 ? parts[2] : "");
                } else {
                    System.out.println("[launcher] no text field " + parts[1]);
                }
                break;
            }
            case "click": {
                String target = line.substring(cmd.length()).trim();
                View v = find(target);
                if (v == null) {
                    System.out.println("[launcher] nothing to click: " + target);
                } else {
                    View clickable = v;
                    while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                        View parent = (View) clickable.getParent();
                        if (parent instanceof android.widget.AdapterView || parent instanceof android.support.v7.widget.RecyclerView) {
                            break; // a row of a list: tapped as a user taps it
                        }
                        clickable = parent;
                    }
                    if (!clickable.isClickable() && clickable.getParent() instanceof android.widget.AdapterView) {
                        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) clickable.getParent();
                        int pos = list.getPositionForView(clickable);
                        list.performItemClick(clickable, pos, list.getItemIdAtPosition(pos));
                    } else if (!clickable.isClickable() && clickable.getParent() instanceof android.support.v7.widget.RecyclerView) {
                        ViewGroup list = (ViewGroup) clickable.getParent();
                        float x = clickable.getLeft() + clickable.getWidth() / 2f, y = clickable.getTop() + clickable.getHeight() / 2f;
                        long t = android.os.SystemClock.uptimeMillis();
                        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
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
            case "back":
                Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d.isShowing()) {
                    d.onBackPressed();
                } else if (top() != null) {
                    top().onBackPressed();
                }
                break;
            case "wait":
                long ms = Long.parseLong(parts[1]);
                long end = System.currentTimeMillis() + ms;
                while (System.currentTimeMillis() < end) {
                    Thread.sleep(Math.min(100, ms));
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms)));
                }
                break;
            case "shot":
                shot(parts.length > 1 ? parts[1] : "shot" + step);
                break;
            default:
                System.out.println("[launcher] unknown action: " + line);
        }
        settle();
    }

    /** A view by id name (in the app's resources) or by its visible text; a showing dialog is searched first. */
    private View find(String key) {
        List<View> roots = new ArrayList<>();
        android.widget.PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (pw != null && pw.isShowing() && pw.getContentView() != null && pw.getContentView().getContext() == top()) {
            roots.add(pw.getContentView());
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            roots.add(d.getWindow().getDecorView());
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

    private static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = byText(g.getChildAt(i), text);
                if (r != null) {
                    return r;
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
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            } else if (((TextView) v).getHint() != null) {
                out.add("(" + ((TextView) v).getHint() + ")");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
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
            List<String> t = new ArrayList<>();
            texts(top.getWindow().getDecorView(), t);
            System.out.println("texts: " + t);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("toast: " + toast);
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            List<String> t = new ArrayList<>();
            texts(d.getWindow().getDecorView(), t);
            System.out.println("dialog: " + t);
        }
        android.widget.PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (pw != null && pw.isShowing() && pw.getContentView() != null && pw.getContentView().getContext() == top()) {
            List<String> t = new ArrayList<>();
            texts(pw.getContentView(), t);
            System.out.println("popup: " + t);
        }
        shot(String.format("%02d", step));
    }

    private void shot(String name) throws Exception {
        Activity top = top();
        if (top == null) {
            return;
        }
        View root = top.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File("target/screens");
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot: " + out.getPath());
    }
}
