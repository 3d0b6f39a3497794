/*
 * Holds the same negative error codes as Code, and turns two of them into short toasts.
 */
package belvelia.library.http;

import android.content.Context;
import android.widget.Toast;

public class ErrorCode {

    public static final int ERROR_TIME_OUT = -80000006;
    public static final int ERROR_PARAMS = -80000005;
    public static final int ERROR_UNKNOW = -80000004;
    public static final int ERROR_PARSE = -80000003;
    public static final int ERROR_NET = -80000002;
    public static final int ERROR_TOAST = -80000001;


    /**
     * Only the network and parse codes show a short toast. The text reads "network error" or
     * "parse error" in Chinese. Every other code, timeout included, falls through silently.
     */
    public static void handle(Context context, int errorCode, String errorMsg) {
        switch (errorCode) {
            case ERROR_NET:
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                break;
            case ERROR_PARSE:
                Toast.makeText(context, "解析错误", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }


    }


}
