/*
 * Checks PreferenceManager's defaults, its typed put and get, and objects stored as JSON. It also
 * checks that getInstance, getGlobal, getGlobalInstance and getCommon share one app-wide store,
 * and that each user id from UserSession gets a separate store. setUp clears the session before
 * each test, so a user id set in one test cannot pick the per-user store in the next.
 */
package com.belrebex.core.util;

import android.content.SharedPreferences;

import com.belrebex.component.ContextHolder;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The rules the app's settings rest on: defaults, typed put/get, objects as JSON, one app-wide
 * store under all its names, one store per signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreferenceManagerTest {

    @Before
    public void setUp() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        UserSession.getInstance().clear();
    }

    @Test
    public void missingValuesReadAsDefaults() {
        PreferenceManager prefs = PreferenceManager.getInstance();
        // Missing keys read as an empty string, zero and false unless a default is passed.
        assertEquals("", prefs.getString("lock_key"));
        assertEquals(0, prefs.getInt("Version"));
        assertEquals(7, prefs.getInt("def_tab_position", 7));
        assertFalse(prefs.getBoolean("HasGesture"));
        assertEquals("fallback", prefs.getStringOrDefault("allot_server_1", "fallback"));
    }

    @Test
    public void putStoresByTypeAndNullRemoves() {
        PreferenceManager prefs = PreferenceManager.getInstance();
        prefs.put("app_hot_1", 3);
        prefs.put("HasGesture", true);
        prefs.put("lock_key", "0-1-2");
        assertEquals(3, prefs.getInt("app_hot_1"));
        // Given an int default, the generic get returns the stored int, so 3 plus 1 gives 4.
        assertEquals(Integer.valueOf(4), Integer.valueOf(prefs.get("app_hot_1", 0) + 1));
        assertTrue(prefs.getBoolean("HasGesture"));
        assertEquals("0-1-2", prefs.getString("lock_key"));

        // The cast selects the Object overload of put instead of a String one; a null value must
        // remove the key rather than store anything.
        prefs.put("lock_key", (Object) null);
        assertFalse(prefs.contains("lock_key"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void objectsRoundTripAsJson() {
        PreferenceManager prefs = PreferenceManager.getInstance();
        prefs.putObject("search_user_history", Arrays.asList("a", "b"));
        // The TypeToken keeps the List<String> element type, which a plain class literal would
        // lose to erasure.
        List<String> back = (List<String>) prefs.getObject("search_user_history",
                new TypeToken<List<String>>() {
                }.getType());
        assertEquals(Arrays.asList("a", "b"), back);
        // A key never written gives null.
        assertNull(prefs.getObject("never_stored", String.class));
    }

    @Test
    public void globalNamesShareOneStore() {
        assertSame(PreferenceManager.getInstance(), PreferenceManager.getGlobal());
        assertSame(PreferenceManager.getInstance(), PreferenceManager.getGlobalInstance());
        assertSame(PreferenceManager.getInstance(), PreferenceManager.getCommon());
        // the browser switch is written by the settings screen and read by the web view screen
        PreferenceManager.getGlobal().setFlag("set_browser", true);
        assertTrue(PreferenceManager.getInstance().getBoolean("set_browser"));
    }

    @Test
    public void editorSavesWithoutApply() {
        SharedPreferences.Editor editor = PreferenceManager.getEditor();
        editor.putString("rememberedAccountInfo", "{}");
        // The value is read back without apply or commit, so each put on this editor must already
        // be visible.
        assertEquals("{}", PreferenceManager.getInstance().getString("rememberedAccountInfo"));
    }

    @Test
    public void eachUserHasOwnStore() {
        UserSession.getInstance().setUserId("1001");
        PreferenceManager.getUserPreferences().putLong("current_orgid", 42L);
        // getCurrent reads the store that getUserPreferences wrote for user 1001.
        assertEquals(42L, PreferenceManager.getCurrent().getLong("current_orgid", -1L));

        UserSession.getInstance().clear();
        UserSession.getInstance().setUserId("1002");
        // After switching to user 1002 the key is absent, so the default -1 comes back.
        assertEquals(-1L, PreferenceManager.getUserInstance().getLong("current_orgid", -1L));
        // the user's value is not in the app-wide store either
        assertEquals(-1L, PreferenceManager.getInstance().getLong("current_orgid", -1L));
    }
}
