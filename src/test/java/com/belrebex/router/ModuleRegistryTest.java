/*
 * Robolectric tests drive the module registry with two DebugAccountRouter instances and the native
 * router with a Robolectric-built Activity. Both routers are recycled after every test, so each
 * test starts with no OrgApi module registered.
 */
package com.belrebex.router;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.belrebex.pedometer.debug.router.DebugAccountRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * A module registered through BaseRouterModule is found by its RouterApis interface; the first
 * registration wins; recycle removes it; NativeRouter starts a screen by class name with its
 * parameters in a native://rounter address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleRegistryTest {

    private final DebugAccountRouter first = new DebugAccountRouter();
    private final DebugAccountRouter second = new DebugAccountRouter();

    @After
    public void tearDown() {
        // first is recycled twice in the registry test, once inside the test and once here, so a
        // repeated recycle must not throw.
        first.recycle();
        second.recycle();
    }

    @Test
    public void registeredModuleIsResolvedByItsApi() {
        assertNull(ModuleRegistry.getModule(RouterApis.OrgApi.class));
        first.register();
        second.register();
        RouterApis.OrgApi api = ModuleRegistry.getModule(RouterApis.OrgApi.class);
        assertSame(first, api);
        assertEquals("示例企业（测试）", api.getCurrentOrgInfo().getOrgName());

        // second is still registered, yet the lookup gives null once first is recycled, so no
        // later registration takes over the API.
        first.recycle();
        assertNull(ModuleRegistry.getModule(RouterApis.OrgApi.class));
    }

    @Test
    public void nativeRouterStartsTheNamedScreen() {
        // The static packageName is never reset here, and it becomes the package of the started
        // component.
        NativeRouter.packageName = "com.belrebex.sscy";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeRouter.getInstance(activity).launch(activity, "com.example.Target", "id=7&name=a");
        // This gives null if nothing was started, which then fails with a NullPointerException on
        // the next line.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.Target", started.getComponent().getClassName());
        assertEquals("com.belrebex.sscy", started.getComponent().getPackageName());
        assertEquals("7", started.getData().getQueryParameter("id"));
        assertEquals("native", started.getData().getScheme());
    }
}
