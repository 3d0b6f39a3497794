/*
 * Shows a short or custom-length toast, and silently skips it when the context or message is null
 * or the calling thread has no Looper.
 */
package belvelia.library.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

public class UIHelper {

    public static void toast(Context context, String msg) {
        // Toast needs a Looper on the calling thread. A worker thread without one is skipped
        // instead of hitting an exception.
        if (context != null && msg != null && Looper.myLooper() != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void toast(Context context, String msg, int duration) {
        if (context != null && msg != null && Looper.myLooper() != null) {
            Toast.makeText(context, msg, duration).show();
        }
    }
}
