/*
 * Builds a HEAD request from the url, tag, params, headers and id collected by GetBuilder, passing
 * null for OtherRequest's first two arguments.
 */
package belvelia.library.http.okhttputils.builder;

import belvelia.library.http.okhttputils.request.OtherRequest;
import belvelia.library.http.okhttputils.request.RequestCall;

public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers, id).build();
    }
}
