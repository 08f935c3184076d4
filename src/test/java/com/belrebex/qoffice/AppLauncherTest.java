package com.belrebex.qoffice;

import org.junit.Test;
import org.junit.runner.JUnitCore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertTrue;

/**
 * The start runner taps as a user does: 添加好友 in its friends mode hides the 添加成员 row, so a
 * click on its add_people does nothing and the runner says so. Its back key and swipe act as a device's.
 */
public class AppLauncherTest {

    @Test
    public void viewNotShownTakesNoTap() throws Exception {
        File actions = File.createTempFile("actions", ".txt");
        Files.write(actions.toPath(), Collections.singletonList("click add_people"));
        System.setProperty("screen", "com.belrebex.qoffice.biz.friends.AddFriendsActivity");
        System.setProperty("actions", actions.getPath());
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            new JUnitCore().run(AppLauncher.class);
        } finally {
            System.setOut(console);
        }
        assertTrue(out.toString("UTF-8").contains("[launcher] not shown: add_people"));
    }

    /** The back key goes to the screen's onKeyDown first: the one-to-one call swallows it and stays. */
    @Test
    public void backGoesToTheScreensKeyHandling() throws Exception {
        String out = run("com.belrebex.qoffice.biz.umeet.SinglePhoneCallActivity", "back");
        assertTrue(out, out.contains("==== step 2: back\nactivity: com.belrebex.qoffice.biz.umeet.SinglePhoneCallActivity\n"));
    }

    /** A swipe moves a list's rows: the areas below the fold (江苏省 and on) print after one scroll. */
    @Test
    public void scrollShowsTheListsFurtherRows() throws Exception {
        String out = run("com.belrebex.qoffice.biz.open.ui.PickAreaActivity", "scroll");
        assertTrue(out, !out.substring(0, out.indexOf("==== step 2")).contains("江苏省"));
        assertTrue(out, out.substring(out.indexOf("==== step 2")).contains("江苏省"));
    }

    /** The start command's run of SCREEN and one ACTION, in the app's main process (as AppLauncher.main starts it). */
    private static String run(String screen, String action) throws Exception {
        File actions = File.createTempFile("actions", ".txt");
        Files.write(actions.toPath(), Collections.singletonList(action));
        System.setProperty("screen", screen);
        System.setProperty("actions", actions.getPath());
        Process main = new ProcessBuilder("bash", "-c", "exec -a com.belrebex.sscy cat").start();
        System.setProperty("launcher.pid", String.valueOf(main.pid()));
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            new JUnitCore().run(AppLauncher.class);
        } finally {
            System.setOut(console);
            main.destroy();
        }
        return out.toString("UTF-8");
    }
}
