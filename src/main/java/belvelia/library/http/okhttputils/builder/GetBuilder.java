/*
 * Builds GET requests. The url and headers come from the base builder, params are collected here,
 * and build hands everything to OtherRequest, which appends the params to the url.
 */
package belvelia.library.http.okhttputils.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import belvelia.library.http.okhttputils.request.OtherRequest;
import belvelia.library.http.okhttputils.request.RequestCall;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable
{
    @Override
    public RequestCall build()
    {
        // The params go into the url's query string.
        return new OtherRequest(null, null, "GET", url, tag, params, headers, id).build();
    }

    @Override
    public GetBuilder params(Map<String, String> params)
    {
        this.params = params;
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val)
    {
        // The map is created on the first add. A LinkedHashMap keeps params in the order they were
        // added, and a repeated key replaces its value.
        if (this.params == null)
        {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
