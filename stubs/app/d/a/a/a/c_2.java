/*
 * Stand-in for the analytics SDK (not served by a registry) under the name the code uses. It keeps
 * the server, app key and every recorded event in memory and sends nothing.
 */
package d.a.a.a;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class c_2 {
    private static final c_2 instance = new c_2();

    public static class Event {
        public final String key;
        public final Map<String, String> segmentation;
        public final int count;

        Event(String key, Map<String, String> segmentation, int count) {
            this.key = key;
            this.segmentation = segmentation;
            this.count = count;
        }
    }

    public final List<Event> events = new CopyOnWriteArrayList<>();
    public String serverUrl;
    public String appKey;

    /** The shared instance. */
    public static c_2 a() {
        return instance;
    }

    /** Initialises with the server and app key. */
    public c_2 a(Context context, String serverUrl, String appKey) {
        this.serverUrl = serverUrl;
        this.appKey = appKey;
        return this;
    }

    /** Records an event with its segmentation. */
    public void a(String key, Map<String, String> segmentation, int count) {
        if (serverUrl == null) {
            throw new IllegalStateException("init must be called before recordEvent");
        }
        events.add(new Event(key, new HashMap<>(segmentation), count));
    }
}
