/*
 * Implemented by a type that can hand out the CookieStore it uses.
 */
package belvelia.library.http.okhttputils.cookie.store;

public interface HasCookieStore {

    CookieStore getCookieStore();

}
