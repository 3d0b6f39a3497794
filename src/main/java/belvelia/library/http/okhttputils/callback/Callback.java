package belvelia.library.http.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T>
{
    /**
     * Called on the calling thread before the request is sent.
     */
    public void onBefore(Request request, int id)
    {
    }

    /**
     * Called on the main thread after onResponse or onError.
     */
    public void onAfter(int id)
    {
    }

    /**
     * Called on OkHttp's thread with a 2xx reply.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /**
     * response is the body of a non-2xx reply, or null when the request failed without a reply.
     */
    public abstract void onError(String response, Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
