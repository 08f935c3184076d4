/*
 * Keeps one static map from an interface class to the single module registered for it; register
 * keeps the first module given for a class, unregister drops it, and getModule returns null when
 * nothing is registered.
 */
package com.belrebex.router;

import java.util.HashMap;
import java.util.Map;

public class ModuleRegistry {

    private static Map<Class<? extends ModuleApi>, ModuleApi> modules = new HashMap<>();

    public static <T extends ModuleApi> T getModule(Class<T> clazz) {
        if (modules.containsKey(clazz)) {
            // The cast is unchecked, so a module registered under a class it does not implement
            // fails only at the caller's use of the result.
            return (T) modules.get(clazz);
        } else {
            return null;
        }
    }

    public static void register(Class<? extends ModuleApi> clazz, ModuleApi module) {
        if (!modules.containsKey(clazz)) {
            modules.put(clazz, module);
        }
    }

    public static void unregister(Class<? extends ModuleApi> clazz) {
        if (modules.containsKey(clazz)) {
            modules.remove(clazz);
        }
    }
}
