/*
 * Stand-in for the crash reporter's host framework (not served by a registry) under the name the
 * code uses: it keeps the started kits and is its own logger, keeping lines in memory.
 */
package c.a.a.a;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class f {
    private static final f logger = new f();
    public static final List<Object> kits = new CopyOnWriteArrayList<>();
    public final List<String> lines = new CopyOnWriteArrayList<>();

    /** Starts the kits. */
    public static void a(Context context, Object... startedKits) {
        for (Object kit : startedKits) {
            kits.add(kit);
        }
    }

    /** The logger. */
    public static f h() {
        return logger;
    }

    /** Logs a line. */
    public void a(String tag, String message) {
        lines.add(tag + ": " + message);
    }

    /** Logs an error. */
    public void e(String tag, String message, Throwable throwable) {
        lines.add(tag + ": " + message + ": " + throwable);
    }
}
