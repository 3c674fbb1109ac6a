// Stand-in for LitePal's org.litepal.LitePalApplication (the LitePal ORM is not served by any registry here):
// an Application that keeps the process-wide context the rest of the app and DataSupport read.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    /**
     * The running application; usable once the application has been attached (from onCreate on).
     */
    public static Context getContext() {
        // Null until constructed; LitePal throws here instead.
        return sContext;
    }
}
