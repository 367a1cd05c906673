package c.b.a.b_2;

import android.content.Context;
import android.util.Log;

import c.b.a.f;

/**
 * Stand-in for the Flurry SDK's builder, an analytics service that can't be had here. It writes
 * each setting and the start with its key to the Android log under the tag "Flurry".
 */
public class a_2 {
    public void a(boolean value) {
        Log.i("Flurry", "a " + value);
    }

    public void b(boolean value) {
        Log.i("Flurry", "b " + value);
    }

    public void c(boolean value) {
        Log.i("Flurry", "c " + value);
    }

    public void a(int value) {
        Log.i("Flurry", "a " + value);
    }

    public void b(f value) {
        Log.i("Flurry", "b " + value);
    }

    public void a(Context context, String key) {
        Log.i("Flurry", "start " + key);
    }
}
