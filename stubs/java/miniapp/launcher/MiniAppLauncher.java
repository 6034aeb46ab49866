/*
 * Stand-in for the uni-app mini-program host miniapp.launcher.MiniAppLauncher: there is no mini-program
 * runtime here, so it records each launch (app id and start path). Written for this project, not the
 * library's code.
 */
package miniapp.launcher;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Opens a mini-program by its app id, optionally at a page path; the launches are kept in order.
 */
public class MiniAppLauncher {

    /**
     * One recorded launch; path is null when the mini-program opens at its home page.
     */
    public static class Launch {
        public final String appId;
        public final String path;

        Launch(String appId, String path) {
            this.appId = appId;
            this.path = path;
        }
    }

    private static final List<Launch> launches = new ArrayList<>();

    public static void open(Activity activity, String appId) {
        open(activity, appId, null);
    }

    public static void open(Activity activity, String appId, String path) {
        synchronized (launches) {
            launches.add(new Launch(appId, path));
        }
    }

    public static List<Launch> getLaunches() {
        synchronized (launches) {
            return Collections.unmodifiableList(new ArrayList<>(launches));
        }
    }
}
