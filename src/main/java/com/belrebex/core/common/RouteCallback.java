package com.belrebex.core.common;

/**
 * Told when a deep-link route has been followed.
 */
public interface RouteCallback {
    void onRouted(SchemeRoute route);
}
