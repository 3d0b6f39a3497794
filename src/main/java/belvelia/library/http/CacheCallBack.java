/*
 * Caches string responses under a key made by MD5.getMD5 from the request's string form. onBefore
 * computes the key and passes any stored value to onCache. parseNetworkResponse then stores the
 * fresh body under that same key. The key lives in one field, so onBefore must run before parsing,
 * and one instance serves one request at a time.
 */
package belvelia.library.http;

import android.content.Context;

import java.io.IOException;

import belvelia.library.http.okhttputils.callback.Callback;
import belvelia.library.utils.AFile;
import belvelia.library.utils.MD5;

import okhttp3.Request;
import okhttp3.Response;

public abstract class CacheCallBack extends Callback<String> {

    private static final String CACHE_NAME = "SONA_OKHTTP_CACHE";
    private AFile cache;
    private String key;

    public CacheCallBack(Context context) {
        cache = AFile.get(context, CACHE_NAME);
    }

    @Override
    public String parseNetworkResponse(Response response , int id) throws IOException {
        String res = response.body().string();
        // An empty body is not stored, so an earlier cached value for this key is kept.
        if(cache != null && !res.isEmpty())
            cache.put(key,res);
        return res;
    }

    @Override
    public void onBefore(Request request , int id) {
        key = MD5.getMD5(request.toString());
        onCache(cache.getAsString(key),id);
    }

    public abstract void onCache(String res ,int id);
}
