/*
 * Keeps one static, process-wide paused flag and queue. write either logs an event at once or,
 * while paused, appends it to held. resume logs the held events in arrival order and empties the
 * queue, and shutdown does exactly what resume does.
 */
package analytics.sdk.core;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes each event to the Android log under the tag "EventTracker". While paused, events are held
 * and written in order once tracking resumes or shuts down.
 */
public class EventTracker {
    private static final List<String> held = new ArrayList<>();
    private static boolean paused = false;

    public static void trackEvent(String name, String params) {
        write(name + " " + params);
    }

    public static void trackJson(JSONObject json) {
        write(json.toString());
    }

    public static void pause() {
        paused = true;
    }

    public static void resume() {
        paused = false;
        // Held events go straight to the log rather than through write. Clearing only after the
        // loop keeps the list from changing while it is iterated.
        for (String event : held) {
            Log.i("EventTracker", event);
        }
        held.clear();
    }

    public static void shutdown() {
        resume();
    }

    private static void write(String event) {
        if (paused) {
            held.add(event);
        } else {
            Log.i("EventTracker", event);
        }
    }
}
