/*
 * Sends requests through OkHttpUtils to an in-process JDK HttpServer on a loopback port and checks
 * what arrives and what comes back. The server handler records each request into seen and answers
 * by path. Each test runs a RequestCall with a recording callback, then drives Robolectric's
 * paused main looper until the callbacks have run. seen is written on the server's thread and read
 * on the test thread; count lives in the test instance, and JUnit makes a fresh instance per test,
 * so it starts at zero in each.
 */
package belvelia.library.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belvelia.library.http.okhttputils.OkHttpUtils;
import belvelia.library.http.okhttputils.builder.HeadBuilder;
import belvelia.library.http.okhttputils.callback.StringCallback;
import belvelia.library.http.okhttputils.request.RequestCall;

import okhttp3.Call;
import okhttp3.Request;

/** Requests through OkHttpUtils against a server on 127.0.0.1; callbacks must come on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsTest {

    /**
     * A new server starts before each test and is stopped after it, so no state is shared between
     * tests through the server.
     */
    private HttpServer server;
    /**
     * Scheme, host and the port actually bound; tests append paths such as /get or /fail.
     */
    private String base;
    /** method, decoded query, Authorization, Content-Type and body of the last request */
    private volatile String[] seen;
    /**
     * Counts /count requests for this test only; the cache test relies on it giving reply 1 and
     * then reply 2.
     */
    private int count;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is why base is built from getAddress
        // after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = ex.getRequestBody();
                // The whole body is read, even for a GET, so seen[4] is an empty string rather
                // than null when nothing was sent.
                for (int b; (b = in.read()) != -1; ) body.write(b);
                String query = ex.getRequestURI().getRawQuery();
                // A missing query stays null, which is what the form POST assertion expects; a
                // present one is decoded so assertions can compare readable text.
                seen = new String[]{ex.getRequestMethod(), query == null ? null : URLDecoder.decode(query, "UTF-8"),
                        ex.getRequestHeaders().getFirst("Authorization"), ex.getRequestHeaders().getFirst("Content-Type"),
                        body.toString("UTF-8")};
                String path = ex.getRequestURI().getPath();
                // /fail answers with a JSON status body; /count answers reply 1, reply 2 and so
                // on; any other path echoes the method, e.g. ok POST.
                byte[] reply = (path.equals("/fail") ? "{\"status_code\":\"401\"}"
                        : path.equals("/count") ? "reply " + (++count) : "ok " + ex.getRequestMethod()).getBytes("UTF-8");
                // A HEAD reply may carry no body; a length of -1 tells HttpServer to send none, so
                // the HEAD test's onResponse receives an empty string.
                boolean head = ex.getRequestMethod().equals("HEAD");
                ex.sendResponseHeaders(path.equals("/fail") ? 401 : 200, head ? -1 : reply.length);
                OutputStream out = ex.getResponseBody();
                if (!head) out.write(reply);
                // Closing the response stream completes the exchange; without it the client would
                // keep waiting.
                out.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once instead of waiting for open exchanges.
        server.stop(0);
    }

    /** Records each callback, marked "!" when it did not come on the main thread. */
    static class Rec extends StringCallback {
        final List<String> events = new ArrayList<>();

        void add(String event) {
            // Appends ! when the callback runs off the main thread, so an expected list like
            // [before, response ok GET, after] fails if delivery skips the main looper.
            events.add(event + (Looper.myLooper() == Looper.getMainLooper() ? "" : "!"));
        }

        @Override
        public void onBefore(Request request, int id) {
            // Recorded without the thread mark because send asserts it has already happened when
            // execute returns.
            events.add("before");
        }

        @Override
        public void onError(String response, Call call, Exception e, int id) {
            add("error " + response);
        }

        @Override
        public void onResponse(String response, int id) {
            add("response " + response);
        }

        @Override
        public void onAfter(int id) {
            add("after");
        }
    }

    /**
     * Polls at most 500 times, 10 ms apart, which is about five seconds. Each round idles the main
     * looper so callbacks posted there can run. On timeout it returns quietly and the caller's
     * assertEquals reports the short list.
     */
    private static void await(List<String> events, int size) throws InterruptedException {
        for (int i = 0; i < 500 && events.size() < size; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Each call gets a fresh Rec, so its events hold only this request's callbacks.
     */
    private List<String> send(RequestCall call) throws InterruptedException {
        Rec rec = new Rec();
        call.execute(rec);
        // Only onBefore may have run by the time execute returns, which shows the request itself
        // is asynchronous.
        assertEquals(Arrays.asList("before"), rec.events);
        // Three events are expected: before, then response or error, then after.
        await(rec.events, 3);
        return rec.events;
    }

    @Test
    public void requestsCarryTheirFieldsAndRepliesComeOnTheMainThread() throws Exception {
        // GET parameters go into the query string and the header passes through unchanged; the
        // non-ASCII value containing & is checked in its decoded form.
        assertEquals(Arrays.asList("before", "response ok GET", "after"), send(OkHttpUtils.get().url(base + "/get")
                .addParams("a", "1").addParams("b", "中 文&").addHeader("Authorization", "Bearer T").build()));
        // A GET sends no Content-Type and an empty body.
        assertEquals(Arrays.asList("GET", "a=1&b=中 文&", "Bearer T", null, ""), Arrays.asList(seen));

        Map<String, String> params = new HashMap<>();
        params.put("name", "张三");
        // Form parameters go into the body rather than the query, so seen[1] is null and the UTF-8
        // value appears percent-encoded.
        assertEquals("response ok POST", send(OkHttpUtils.post().url(base + "/post").params(params)
                .addHeader("Authorization", "Bearer T").build()).get(1));
        assertEquals(Arrays.asList("POST", null, "Bearer T", "application/x-www-form-urlencoded", "name=%E5%BC%A0%E4%B8%89"),
                Arrays.asList(seen));

        // The temp file's known bytes let the multipart assertion find the file's content in the
        // raw body.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("PNGDATA".getBytes("UTF-8"));
        }
        assertEquals("response ok POST", send(OkHttpUtils.post().url(base + "/upload").addParams("k", "v")
                .addFile("photo", "a.png", file).build()).get(1));
        // Adding a file switches the request to multipart, whose Content-Type carries a boundary.
        assertTrue(seen[3], seen[3].startsWith("multipart/form-data; boundary="));
        // Each part must name its field; the plain value v must sit between the part's blank line
        // and its closing CRLF.
        assertTrue(seen[4], seen[4].contains("name=\"k\"") && seen[4].contains("\r\n\r\nv\r\n")
                && seen[4].contains("name=\"photo\"; filename=\"a.png\"") && seen[4].contains("PNGDATA"));

        // A HEAD request is built directly from HeadBuilder; its parameters still end up in the
        // query, as the q=1 check shows.
        HeadBuilder head = new HeadBuilder();
        head.url(base + "/head").addParams("q", "1").addHeader("Authorization", "Bearer H");
        assertEquals(Arrays.asList("before", "response ", "after"), send(head.build()));
        assertEquals(Arrays.asList("HEAD", "q=1", "Bearer H", null, ""), Arrays.asList(seen));
    }

    @Test
    public void errorReplyBodyOrNullOnTransportFailureReachesOnError() throws Exception {
        // A 401 reply goes to onError, and the response argument carries the server's body text.
        assertEquals(Arrays.asList("before", "error {\"status_code\":\"401\"}", "after"),
                send(OkHttpUtils.get().url(base + "/fail").build()));

        // Binding port 0 and closing the socket leaves a port that nothing listens on, so the
        // connection is refused.
        ServerSocket closed = new ServerSocket(0, 0, java.net.InetAddress.getByName("127.0.0.1"));
        int port = closed.getLocalPort();
        closed.close();
        // With no HTTP reply at all, onError receives null as the response, and onAfter still
        // follows.
        assertEquals(Arrays.asList("before", "error null", "after"),
                send(OkHttpUtils.post().url("http://127.0.0.1:" + port + "/x").build()));
    }

    @Test
    public void cacheCallBackGivesTheCachedCopyBeforeTheNetworkReply() throws Exception {
        // Two rounds against the same URL and parameters. In round one nothing is cached, so
        // onCache gets null and the network answers reply 1. In round two onCache gets reply 1 and
        // the network answers reply 2, so the cache outlives the first callback instance.
        for (String cached : new String[]{null, "reply 1"}) {
            final List<String> events = new ArrayList<>();
            OkHttpUtils.get().url(base + "/count").addParams("id", "7").build()
                    .execute(new CacheCallBack(RuntimeEnvironment.getApplication()) {
                        @Override
                        public void onCache(String res, int id) {
                            events.add("cache " + res);
                        }

                        @Override
                        public void onError(String response, Call call, Exception e, int id) {
                            events.add("error " + response);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            events.add("response " + response);
                        }
                    });
            // Only onCache and one of onResponse or onError are recorded here, so two events are
            // awaited.
            await(events, 2);
            assertEquals(Arrays.asList("cache " + cached, "response reply " + (cached == null ? 1 : 2)), events);
        }
    }
}
