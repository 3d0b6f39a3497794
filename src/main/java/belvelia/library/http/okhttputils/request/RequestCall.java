/*
 * Sends a built request asynchronously through the shared OkHttp client and routes the outcome
 * back to a Callback with the request's id. On OkHttp's thread the reply is sorted into success or
 * failure and successes are parsed. The matching callback is then posted to the main looper,
 * followed by onAfter, so once a request is enqueued the caller sees exactly one of onResponse or
 * onError.
 */
package belvelia.library.http.okhttputils.request;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import belvelia.library.http.okhttputils.OkHttpUtils;
import belvelia.library.http.okhttputils.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a built request. onBefore runs on the calling thread; the reply is parsed on OkHttp's
 * thread, and onResponse or onError, then onAfter, run on the main thread.
 */
public class RequestCall
{
    private Request request;
    private int id;

    public RequestCall(Request request, int id)
    {
        this.request = request;
        this.id = id;
    }

    public void execute(final Callback callback)
    {
        callback.onBefore(request, id);
        // The client is looked up at execute time, so a client installed through initClient before
        // this call is the one used.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                sendFailResult(null, call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response)
            {
                try
                {
                    // A non-2xx reply hands its body on to onError; only a failed transport gives
                    // a null body.
                    if (!response.isSuccessful())
                    {
                        // The body string is read here, before the finally block closes the
                        // response.
                        sendFailResult(response.body().string(), call,
                                new IOException("request failed , response's code is : " + response.code()), callback);
                        return;
                    }
                    sendSuccessResult(callback.parseNetworkResponse(response, id), callback);
                } catch (Exception e)
                {
                    // Any parse or read exception becomes an onError with a null body, the same
                    // shape as a transport failure.
                    sendFailResult(null, call, e, callback);
                } finally
                {
                    response.close();
                }
            }
        });
    }

    private void sendFailResult(final String response, final Call call, final Exception e, final Callback callback)
    {
        // One Runnable runs both calls, so onAfter always follows onError on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onError(response, call, e, id);
                callback.onAfter(id);
            }
        });
    }

    private void sendSuccessResult(final Object object, final Callback callback)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onResponse(object, id);
                callback.onAfter(id);
            }
        });
    }
}
