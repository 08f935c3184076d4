package com.belrebex.core.common.jsbridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds the bridge commands of a controller: every public method(String callbackId, String data)
 * marked with ActionAnnotation, by its name as the page calls it (native://name?...).
 */
public class BaseController {

    protected final Map<String, Method> actions = new HashMap<>();

    public BaseController() {
        for (Method method : getClass().getMethods()) {
            ActionAnnotation annotation = method.getAnnotation(ActionAnnotation.class);
            Class<?>[] types = method.getParameterTypes();
            if (annotation != null && types.length == 2 && types[0] == String.class && types[1] == String.class) {
                actions.put(method.getName(), method);
            }
        }
    }

    public boolean contains(String name) {
        return actions.containsKey(name);
    }

    public boolean isAsync(String name) {
        Method method = actions.get(name);
        return method != null && method.getAnnotation(ActionAnnotation.class).isAsyn();
    }

    /**
     * Runs the command; returns its result (a CallbackHandler for asynchronous commands), or null
     * when the command is unknown or fails.
     */
    public Object onSchemaCall(String callbackId, String name, String data) {
        Method method = actions.get(name);
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(this, callbackId, data);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.getCause().printStackTrace();
        }
        return null;
    }
}
