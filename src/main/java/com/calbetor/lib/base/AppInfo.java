/*
 * Static helpers about the running app: the current process name read from /proc/<pid>/cmdline
 * with the package name as fallback, a name comparison built on it, a class-presence test,
 * manifest meta-data lookup, and a device ID generated once as a random UUID, saved under d_id in
 * the app_data preferences and cached in a static field.
 */
package com.calbetor.lib.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.UUID;

public class AppInfo {
    private static String cachedDeviceId;

    public static String getProcessName(Context context) {
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            BufferedReader reader = new BufferedReader(new FileReader(file));
            // trim also drops the NUL padding of cmdline, since it strips every char up to space;
            // an empty file yields null here and lands in the catch.
            String processName = reader.readLine().trim();
            reader.close();
            return processName;
        } catch (Exception e) {
            return context.getPackageName();
        }
    }

    public static synchronized String getDeviceId(Context context) {
        if (TextUtils.isEmpty(cachedDeviceId)) {
            PrefsStore store = new PrefsStore(context, "app_data");
            cachedDeviceId = store.getString("d_id", "");

            if (TextUtils.isEmpty(cachedDeviceId)) {
                cachedDeviceId = UUID.randomUUID().toString();
                store.putString("d_id", cachedDeviceId).apply();
            }
        }

        return cachedDeviceId;
    }

    public static boolean isClassAvailable(String className) {
        boolean result = false;
        try {
            Class.forName(className);
            result = true;
        } catch (Exception ex) {
        }
        return result;
    }

    public static <T> T getMetaData(Context context, String key) {

        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            if (appInfo.metaData != null) {
                // The cast is unchecked: a value of another type fails with ClassCastException at
                // the caller's assignment, outside this try.
                return (T) appInfo.metaData.get(key);
            }
        } catch (Exception ignored) {

        }

        return null;
    }

    public static boolean isCurrentProcess(Context context, String processName) {
        return getProcessName(context).equals(processName);
    }
}
