/*
 * Builder contract for setting request parameters as a whole map or one pair at a time.
 */
package belvelia.library.http.okhttputils.builder;

import java.util.Map;

public interface HasParamsable
{
    OkHttpRequestBuilder params(Map<String, String> params);
    OkHttpRequestBuilder addParams(String key, String val);
}
