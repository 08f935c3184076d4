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
 * click on its add_people does nothing and the runner says so.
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
}
