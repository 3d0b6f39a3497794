package belvelia.library.utils;

import android.util.Log;

/**
 * Writes to the Android log under one tag.
 */
public class Logger {

    private static final String TAG = "belvelia";
    private static final Logger LOGGER = new Logger();

    public static Logger getLogger() {
        return LOGGER;
    }

    public void d(String msg) {
        Log.d(TAG, msg);
    }

    public void e(String msg) {
        Log.e(TAG, msg);
    }
}
