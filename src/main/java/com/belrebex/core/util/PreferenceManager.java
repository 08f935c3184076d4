package com.belrebex.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belrebex.component.AppContext;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Typed key-value settings over SharedPreferences.
 * <ul>
 * <li>getInstance() (also getGlobal(), getGlobalInstance(), getCommon()): one app-wide store, kept
 * across logins.</li>
 * <li>getUserInstance() (also getUserPreferences(), getCurrent()): one store per signed-in user id,
 * so two accounts on one device never see each other's values.</li>
 * </ul>
 * Rules: a missing String reads as "" (never null), a missing number as 0 and a missing boolean as
 * false unless a default is passed; put(key, value) stores by the value's type and put(key, null)
 * removes the key; objects are stored as JSON and a value that cannot be read back comes out null.
 */
public class PreferenceManager {

    private static final String GLOBAL_NAME = "belrebex_prefs";
    private static final String USER_PREFIX = "belrebex_prefs_user_";

    private static PreferenceManager global;
    private static Context storeContext;
    private static final Map<String, PreferenceManager> userStores = new HashMap<>();
    private static final Gson gson = new Gson();

    private final SharedPreferences prefs;

    private PreferenceManager(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static synchronized PreferenceManager getInstance() {
        checkContext();
        if (global == null) {
            global = new PreferenceManager(AppContext.getContext()
                    .getSharedPreferences(GLOBAL_NAME, Context.MODE_PRIVATE));
        }
        return global;
    }

    /**
     * Stores belong to one application context; a new one (a new process) starts them afresh.
     */
    private static void checkContext() {
        Context context = AppContext.getContext();
        if (context != storeContext) {
            storeContext = context;
            global = null;
            userStores.clear();
        }
    }

    public static PreferenceManager getGlobal() {
        return getInstance();
    }

    public static PreferenceManager getGlobalInstance() {
        return getInstance();
    }

    public static PreferenceManager getCommon() {
        return getInstance();
    }

    /**
     * The store of the signed-in user; before any login, the store of "no user".
     */
    public static synchronized PreferenceManager getUserInstance() {
        checkContext();
        String userId = UserSession.getInstance().getUserId();
        String key = TextUtils.isEmpty(userId) ? "none" : userId;
        PreferenceManager store = userStores.get(key);
        if (store == null) {
            store = new PreferenceManager(AppContext.getContext()
                    .getSharedPreferences(USER_PREFIX + key, Context.MODE_PRIVATE));
            userStores.put(key, store);
        }
        return store;
    }

    public static PreferenceManager getUserPreferences() {
        return getUserInstance();
    }

    public static PreferenceManager getCurrent() {
        return getUserInstance();
    }

    /**
     * Editor of the app-wide store that saves each change at once, so callers need not apply().
     */
    public static SharedPreferences.Editor getEditor() {
        return getInstance().newAutoEditor();
    }

    // ---- strings ----

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        try {
            return prefs.getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public String getStringOrDefault(String key, String defValue) {
        String value = getString(key, null);
        return TextUtils.isEmpty(value) ? defValue : value;
    }

    public String readString(String key) {
        return getString(key);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void setString(String key, String value) {
        putString(key, value);
    }

    /**
     * Writes into the separate preference file fileName (for example "users": phone to user).
     */
    public void putString(Context context, String fileName, String key, String value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public String getUserInfo(Context context, String fileName, String key, String defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    // ---- booleans ----

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            return prefs.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getFlag(String key) {
        return getBoolean(key, false);
    }

    public boolean getFlag(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public void setFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    /**
     * A switch setting that is off until turned on.
     */
    public boolean isSwitchOn(String key) {
        return getBoolean(key, false);
    }

    // ---- numbers ----

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        try {
            return prefs.getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        try {
            return prefs.getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    // ---- by type of value ----

    /**
     * Stores value by its type: Integer, Long, Float, Boolean and String as such, any other object
     * as JSON; null removes the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        putValue(editor, key, value);
        editor.apply();
    }

    /**
     * Reads the value stored under key with the type of defValue; defValue when it is missing.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defValue) {
        if (!prefs.contains(key) || defValue == null) {
            return defValue;
        }
        try {
            Object value;
            if (defValue instanceof Integer) {
                value = prefs.getInt(key, (Integer) defValue);
            } else if (defValue instanceof Long) {
                value = prefs.getLong(key, (Long) defValue);
            } else if (defValue instanceof Float) {
                value = prefs.getFloat(key, (Float) defValue);
            } else if (defValue instanceof Boolean) {
                value = prefs.getBoolean(key, (Boolean) defValue);
            } else if (defValue instanceof String) {
                value = prefs.getString(key, (String) defValue);
            } else {
                value = fromJson(prefs.getString(key, null), defValue.getClass());
                if (value == null) {
                    value = defValue;
                }
            }
            return (T) value;
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    /**
     * An object stored with put or putObject, read back as clazz; null when missing or unreadable.
     */
    public Object get(String key, Class<?> clazz) {
        return getObject(key, clazz);
    }

    public void putObject(String key, Object value) {
        if (value == null) {
            remove(key);
        } else {
            putString(key, gson.toJson(value));
        }
    }

    /**
     * type may be a Class or a generic type (TypeToken.getType()).
     */
    public Object getObject(String key, Type type) {
        try {
            return fromJson(prefs.getString(key, null), type);
        } catch (ClassCastException e) {
            return null;
        }
    }

    public <T> T getBean(String key, Class<T> clazz) {
        return clazz.cast(getObject(key, clazz));
    }

    // ---- keys ----

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    /**
     * A plain editor: the caller applies or commits it.
     */
    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    /**
     * Id of the signed-in user, or null when nobody is signed in.
     */
    public String getCurrentUser() {
        String userId = UserSession.getInstance().getUserId();
        return TextUtils.isEmpty(userId) ? null : userId;
    }

    private static void putValue(SharedPreferences.Editor editor, String key, Object value) {
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            editor.putString(key, gson.toJson(value));
        }
    }

    private static Object fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private SharedPreferences.Editor newAutoEditor() {
        final SharedPreferences.Editor editor = prefs.edit();
        return new SharedPreferences.Editor() {
            private SharedPreferences.Editor saved(SharedPreferences.Editor e) {
                e.apply();
                return this;
            }

            @Override
            public SharedPreferences.Editor putString(String key, String value) {
                return saved(editor.putString(key, value));
            }

            @Override
            public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
                return saved(editor.putStringSet(key, values));
            }

            @Override
            public SharedPreferences.Editor putInt(String key, int value) {
                return saved(editor.putInt(key, value));
            }

            @Override
            public SharedPreferences.Editor putLong(String key, long value) {
                return saved(editor.putLong(key, value));
            }

            @Override
            public SharedPreferences.Editor putFloat(String key, float value) {
                return saved(editor.putFloat(key, value));
            }

            @Override
            public SharedPreferences.Editor putBoolean(String key, boolean value) {
                return saved(editor.putBoolean(key, value));
            }

            @Override
            public SharedPreferences.Editor remove(String key) {
                return saved(editor.remove(key));
            }

            @Override
            public SharedPreferences.Editor clear() {
                return saved(editor.clear());
            }

            @Override
            public boolean commit() {
                return editor.commit();
            }

            @Override
            public void apply() {
                editor.apply();
            }
        };
    }
}
