package belvelia.library.http.okhttputils;

import belvelia.library.http.okhttputils.builder.GetBuilder;
import belvelia.library.http.okhttputils.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * Entry point of the request builders. Requests go out through the client installed last, or a
 * default one when none was installed.
 */
public class OkHttpUtils
{
    private static OkHttpUtils mInstance;
    private OkHttpClient mOkHttpClient;

    public OkHttpUtils(OkHttpClient okHttpClient)
    {
        mOkHttpClient = okHttpClient == null ? new OkHttpClient() : okHttpClient;
    }

    /**
     * Installs the client in place of the one before.
     */
    public static synchronized OkHttpUtils initClient(OkHttpClient okHttpClient)
    {
        mInstance = new OkHttpUtils(okHttpClient);
        return mInstance;
    }

    public static synchronized OkHttpUtils getInstance()
    {
        if (mInstance == null)
            mInstance = new OkHttpUtils(null);
        return mInstance;
    }

    public OkHttpClient getOkHttpClient()
    {
        return mOkHttpClient;
    }

    public static GetBuilder get()
    {
        return new GetBuilder();
    }

    public static PostFormBuilder post()
    {
        return new PostFormBuilder();
    }
}
