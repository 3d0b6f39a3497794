/*
 * Storage contract for OkHttp cookies: add and fetch them per URL, list them all, and remove one
 * or all, each removal returning a boolean.
 */
package belvelia.library.http.okhttputils.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore
{

    void        add(HttpUrl uri, List<Cookie> cookie);

    List<Cookie>getCookies();

    List<Cookie>get(HttpUrl uri);

    boolean     remove(HttpUrl uri, Cookie cookie);

    boolean     removeAll();
}
