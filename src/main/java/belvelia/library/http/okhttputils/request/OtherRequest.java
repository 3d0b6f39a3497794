/*
 * Turns the method, url, params, headers, tag and body into an OkHttp Request, and wraps it with
 * its id in a RequestCall. The builders construct one and call build once all fields are set.
 */
package belvelia.library.http.okhttputils.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request of any method. The params go into the url's query string, and the body is the given
 * one, or the content as plain text.
 */
public class OtherRequest
{
    private RequestBody requestBody;
    private String content;
    private String method;
    private String url;
    private Object tag;
    private Map<String, String> params;
    private Map<String, String> headers;
    private int id;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers, int id)
    {
        this.requestBody = requestBody;
        this.content = content;
        this.method = method;
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    public RequestCall build()
    {
        // HttpUrl.get throws IllegalArgumentException for a malformed url or for a scheme other
        // than http or https, so a bad url fails here, before anything is sent.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null)
        {
            for (Map.Entry<String, String> entry : params.entrySet())
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        RequestBody body = requestBody;
        // A given body takes precedence over content. With neither, the body stays null, which
        // OkHttp's method() accepts for GET but rejects for POST.
        if (body == null && content != null)
            body = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), content);
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).method(method, body);
        if (headers != null)
        {
            for (Map.Entry<String, String> entry : headers.entrySet())
                builder.addHeader(entry.getKey(), entry.getValue());
        }
        // The tag is attached only when it is set, so it can later be read back from the Request.
        if (tag != null)
            builder.tag(tag);
        return new RequestCall(builder.build(), id);
    }
}
