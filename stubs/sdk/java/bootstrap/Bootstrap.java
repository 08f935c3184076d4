// Stand-in for bootstrap.Bootstrap, an unidentified outside library the Application starts first:
// nothing it would set up is used by this app's code, so init does nothing.
package bootstrap;

import android.app.Application;

public class Bootstrap {

    public static void init(Application application) {
    }
}
