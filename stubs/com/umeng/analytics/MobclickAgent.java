// Stand-in for UMeng analytics' MobclickAgent (not served here): events are logged and kept in memory, nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /** One recorded event: its id and a copy of its attributes. */
    public static class Event {
        public final String id;
        public final Map<String, Object> attributes;

        Event(String id, Map<String, Object> attributes) {
            this.id = id;
            this.attributes = attributes;
        }
    }

    private static final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Map<String, Object> copy = map == null ? new HashMap<>() : new HashMap<>(map);
        events.add(new Event(eventId, copy));
        Log.d("MobclickAgent", eventId + " " + copy);
    }

    /** The events recorded so far, oldest first. */
    public static List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public static void clearEvents() {
        events.clear();
    }
}
