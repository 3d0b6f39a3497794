/*
 * Holds the fields that the GET and POST builders share. Each setter returns the concrete builder
 * type, so calls chain until build turns the fields into a RequestCall.
 */
package belvelia.library.http.okhttputils.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import belvelia.library.http.okhttputils.request.RequestCall;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder>
{
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int id;

    public T url(String url)
    {
        this.url = url;
        return (T) this;
    }

    public T addHeader(String key, String val)
    {
        if (this.headers == null)
        {
            // Headers keep their insertion order, and one key holds one value: the last one given.
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
