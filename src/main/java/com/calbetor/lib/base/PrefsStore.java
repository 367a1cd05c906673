package com.calbetor.lib.base;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    private SharedPreferences prefs;
    /**
     * Created lazily and then reused, so puts pile up on one editor until apply writes them
     * asynchronously.
     */
    private SharedPreferences.Editor editor = null;

    public PrefsStore(Context ctx, String name) {
        this.prefs = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public PrefsStore apply() {
        this.getEditor().apply();
        return this;
    }

    /**
     * getString does not see this value until apply runs.
     */
    public PrefsStore putString(String key, String value) {
        this.getEditor().putString(key, value);
        return this;
    }

    private SharedPreferences.Editor getEditor() {

        if (editor == null) {
            editor = prefs.edit();
        }

        return editor;
    }

    public String getString(String key, String defVal) {
        return prefs.getString(key, defVal);
    }
}
