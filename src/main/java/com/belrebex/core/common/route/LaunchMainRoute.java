/*
 * Starts the home screen through MainActivity.start with the context passed to route;
 * SchemeRoute.route then tells any callback, and the title is kept only for getTitle.
 */
package com.belrebex.core.common.route;

import android.content.Context;

import com.belrebex.core.common.RouteCallback;
import com.belrebex.core.common.SchemeRoute;
import com.belrebex.qoffice.biz.main.MainActivity;

/**
 * sscy://launch/main: opens the home screen.
 */
public class LaunchMainRoute extends SchemeRoute {

    public LaunchMainRoute(String title, RouteCallback callback) {
        super(title, callback);
    }

    @Override
    protected void open(Context context) {
        MainActivity.start(context);
    }
}
