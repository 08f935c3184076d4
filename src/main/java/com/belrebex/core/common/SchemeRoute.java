package com.belrebex.core.common;

import android.content.Context;

/**
 * A parsed sscy:// deep link: follow it with route(context).
 */
public abstract class SchemeRoute {

    protected final String title;
    protected final RouteCallback callback;

    protected SchemeRoute(String title, RouteCallback callback) {
        this.title = title;
        this.callback = callback;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Opens the screen the link names, then tells the callback.
     */
    public void route(Context context) {
        open(context);
        if (callback != null) {
            callback.onRouted(this);
        }
    }

    protected abstract void open(Context context);
}
