/*
 * Stand-in of the shop's REST backend (customer app and sales-manager app) for runs and tests.
 * A JDK HTTP server on 127.0.0.1 (free port) keeping its state in memory, loaded fresh on each
 * start() from seed.json beside this file. Replies use the wire format of Api.java/BaseEntity:
 * {"status_code":"1","message":"…","data":…}, "401" for a missing or unknown bearer token.
 * No SMS gateway: each code is printed on standard output and readable through smsCode(mobile).
 * It also stands in for WeChat's OAuth exchange (/sns/oauth2/access_token, codes from wechatCode(user))
 * and WeChat Pay's notice of a paid prepay (Shop.java), and serves uploads,
 * placeholder images (/img/...) and the WebView pages (/app/news_view, /app/commodity_view).
 * This file: server, request parsing, accounts, profile, cities, messages, uploads, pages.
 * Shop.java: catalogue, cart, orders, addresses. Sales.java: the sales-manager endpoints.
 */
package com.telmelio.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Serves one request at a time through the synchronized handle(), which gathers query, form and
 * multipart fields into a Req and attaches the member or sales account whose bearer token was
 * issued at login. Stored uploads, /img/ placeholders, /app/ pages and the WeChat exchange are
 * answered directly. Every other path tries own(), then shop, then sales, stopping at the first
 * that does not return NONE. Its result goes out in the status_code envelope, while a Fail
 * supplies its own code and any other RuntimeException becomes "0". Accounts, tokens and codes
 * live only in memory, so each start() begins again from seed.json.
 */
public class Backend {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Returned by a router that does not know the path. */
    static final Object NONE = new Object();

    private HttpServer server;
    private String url;
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    /** WeChat OAuth codes handed out, each to the openid it stands for; null once exchanged. */
    private final Map<String, String> wechatCodes = new HashMap<>();
    private final Map<String, Row> memberTokens = new HashMap<>(), salesTokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** The whole state: the seed's tables, changed in place. */
    Row db;
    long killEnd;
    final Shop shop = new Shop(this);
    final Sales sales = new Sales(this);

    public static Backend start() {
        Backend b = new Backend();
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            b.db = (Row) Row.of(GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Object.class));
            b.killEnd = System.currentTimeMillis() + 1000L * Long.parseLong(b.db.s("kill_seconds"));
            for (Row m : b.t("members")) m.put("createtime", daysAgo(m.s("days_ago")));
            for (Row o : b.t("orders")) {
                o.put("create_time", daysAgo(o.s("days_ago")));
                o.put("order_id", o.s("create_time").replaceAll("\\D", "").substring(0, 8) + String.format("%04d", Integer.parseInt(o.s("id"))));
            }
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            b.server.createContext("/", ex -> b.handle(ex));
            b.server.start();
            b.url = "http://127.0.0.1:" + b.server.getAddress().getPort();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return b;
    }

    public String url() {
        return url;
    }

    /** The last SMS code sent to that mobile (customer or sales), or null. */
    public synchronized String smsCode(String mobile) {
        return codes.get(mobile);
    }

    /** Plays WeChat's authorization of a WeChat user: a new code, good for one exchange, for "openid_" + user. */
    public synchronized String wechatCode(String user) {
        String code = UUID.randomUUID().toString().replace("-", "");
        wechatCodes.put(code, "openid_" + user);
        return code;
    }

    public void stop() {
        server.stop(0);
    }

    // ---------------------------------------------------------------- requests

    static class Req {
        final String path;
        final Map<String, String> p = new HashMap<>();
        Row member, sales;
        byte[] file;
        String fileName;

        Req(String path) {
            this.path = path;
        }

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        Row member() {
            if (member == null) throw new Fail("401", "请先登录");
            return member;
        }

        Row sales() {
            if (sales == null) throw new Fail("401", "请先登录");
            return sales;
        }
    }

    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail("0", msg);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Req r = new Req(ex.getRequestURI().getPath());
        byte[] body = read(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        form(r, ex.getRequestURI().getRawQuery());
        if (type != null && type.startsWith("multipart/")) multipart(r, body, type.substring(type.indexOf("boundary=") + 9));
        else if (type != null && type.startsWith("application/x-www-form-urlencoded")) form(r, new String(body, StandardCharsets.UTF_8));
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            r.member = memberTokens.get(auth.substring(7).trim());
            r.sales = salesTokens.get(auth.substring(7).trim());
        }
        String contentType = "application/json;charset=utf-8";
        int status = 200;
        byte[] out;
        if (files.containsKey(r.path)) {
            contentType = r.path.endsWith(".png") ? "image/png" : "image/jpeg";
            out = files.get(r.path);
        } else if (r.path.startsWith("/img/")) {
            contentType = "image/png";
            out = placeholder(r.path);
        } else if (r.path.startsWith("/app/")) {
            contentType = "text/html;charset=utf-8";
            out = page(r).getBytes(StandardCharsets.UTF_8);
        } else if (r.path.equals("/sns/oauth2/access_token")) {
            out = GSON.toJson(wechat(r)).getBytes(StandardCharsets.UTF_8);
        } else {
            Row reply = new Row();
            try {
                Object data = route(r);
                if (data == NONE) {
                    status = 404;
                    reply.with("status_code", "404").with("message", "接口不存在");
                } else {
                    reply.with("status_code", "1").with("message", "操作成功").with("data", data);
                }
            } catch (Fail f) {
                reply.with("status_code", f.code).with("message", f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply.with("status_code", "0").with("message", "参数错误");
            }
            out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static void form(Req r, String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) r.p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body (bytes kept as ISO-8859-1 text): fields go to params, a file part to r.file. */
    private static void multipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head), value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            String name = attr(headers, "name"), fileName = attr(headers, "filename");
            if (fileName != null) {
                r.file = value.getBytes(StandardCharsets.ISO_8859_1);
                r.fileName = name + ":" + fileName;
            } else if (name != null) {
                r.p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        return i < 0 ? null : headers.substring(i + key.length() + 3, headers.indexOf('"', i + key.length() + 3));
    }

    private Object route(Req r) {
        Object d = own(r);
        if (d == NONE) d = shop.route(r);
        if (d == NONE) d = sales.route(r);
        return d;
    }

    // ---------------------------------------------------------------- accounts, profile, cities, uploads

    private Object own(Req r) {
        Row m;
        switch (r.path) {
            case "/api/auth/send_sms":
                if (find("members", "mobile", mobile(r)) != null) throw fail("该手机号已注册");
                return sms(r.p("mobile"));
            case "/api/auth/find_password_sms":
                if (find("members", "mobile", mobile(r)) == null) throw fail("该手机号未注册");
                return sms(r.p("mobile"));
            case "/api/auth/register":
                if (find("members", "mobile", mobile(r)) != null) throw fail("该手机号已注册");
                Row sales = null;
                if (!r.p("inviter_code").isEmpty() && (sales = find("sales", "invitation_code", r.p("inviter_code"))) == null) throw fail("邀请码不存在");
                if (!r.p("openid").isEmpty() && find("members", "openid", r.p("openid")) != null) throw fail("该微信已绑定其他账号");
                code(r);
                t("members").add(new Row().with("member_id", nextId("members", "member_id")).with("mobile", r.p("mobile"))
                        .with("password", r.p("password_one")).with("company", r.p("company")).with("realname", r.p("realname"))
                        .with("province_id", r.p("province")).with("citys_id", r.p("citys")).with("county_id", r.p("county"))
                        .with("address", r.p("address")).with("license_img", r.p("license_img")).with("avatar", "")
                        .with("openid", r.p("openid")).with("inviter_code", r.p("inviter_code"))
                        .with("sales_id", sales == null ? "" : sales.s("id")).with("createtime", LocalDateTime.now().format(TIME)));
                return null;
            case "/api/auth/find_password":
                m = find("members", "mobile", mobile(r));
                if (m == null) throw fail("该手机号未注册");
                code(r);
                m.put("password", r.p("password_one"));
                return null;
            case "/api/auth/login":
                m = find("members", "mobile", r.p("login_account"));
                if (m == null || r.p("password").isEmpty() || !m.s("password").equals(r.p("password"))) throw fail("账号或密码错误");
                return token(memberTokens, m);
            case "/api/auth/openid":
                if (r.p("openid").isEmpty()) throw fail("openid不能为空");
                m = find("members", "openid", r.p("openid"));
                return m == null ? new Row().with("token", "") : token(memberTokens, m);
            case "/api/sales/login":
                Row s = find("sales", "mobile", r.p("mobile"));
                if (s == null || r.p("password").isEmpty() || !s.s("password").equals(r.p("password"))) throw fail("账号或密码错误");
                return token(salesTokens, s).with("types", s.s("types"));
            case "/api/sales/find_password_sms":
                if (find("sales", "mobile", mobile(r)) == null) throw fail("该手机号未注册");
                return sms(r.p("mobile"));
            case "/api/sales/find_password":
                s = find("sales", "mobile", mobile(r));
                if (s == null) throw fail("该手机号未注册");
                code(r);
                s.put("password", r.p("password_one"));
                return null;
            case "/api/my":
                m = r.member();
                return m.pick("company", "realname", "mobile", "inviter_code").with("avatar", img(m.s("avatar")));
            case "/api/my/head":
                return avatar(r.member(), r);
            case "/api/sales/my/head":
                return avatar(r.sales(), r);
            case "/api/message":
                r.member();
                return messages("member");
            case "/api/sales/message":
                r.sales();
                return messages("sales");
            case "/api/city":
                return t("provinces");
            case "/api/upload/image":
            case "/api/sales/upload/image":
                if (r.file == null || !r.fileName.startsWith("photo:")) throw fail("请选择图片");
                String path = "/uploads/" + (files.size() + 1) + (r.fileName.toLowerCase(Locale.ROOT).endsWith(".png") ? ".png" : ".jpg");
                files.put(path, r.file);
                return new Row().with("url", url + path);
            default:
                return NONE;
        }
    }

    private String mobile(Req r) {
        if (!r.p("mobile").matches("1[0-9]{10}")) throw fail("请输入正确的手机号");
        return r.p("mobile");
    }

    private Object sms(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[Backend] 短信验证码 " + mobile + ": " + code);
        return null;
    }

    /** Checks the SMS code and the new password of a register / reset form; the code is used up. */
    private void code(Req r) {
        if (r.p("verif_code").isEmpty() || !r.p("verif_code").equals(codes.get(r.p("mobile")))) throw fail("验证码错误");
        if (r.p("password_one").length() < 6) throw fail("密码不能少于6位");
        if (!r.p("password_one").equals(r.p("password_two"))) throw fail("两次输入的密码不一致");
        codes.remove(r.p("mobile"));
    }

    private Row token(Map<String, Row> tokens, Row account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return new Row().with("token", token);
    }

    private Object avatar(Row account, Req r) {
        if (r.p("avatar").isEmpty()) throw fail("请上传头像");
        account.put("avatar", r.p("avatar"));
        return null;
    }

    /** All of them in one reply: both message lists load once. */
    private Object messages(String to) {
        List<Row> rows = new ArrayList<>();
        for (Row m : t("messages")) if (m.s("to").equals(to)) rows.add(m.pick("id", "createtime", "contents"));
        return rows;
    }

    /** WeChat's code-for-token exchange: each code handed out by wechatCode is taken once. */
    private Row wechat(Req r) {
        // Only the code is checked here: appid, secret and grant_type are ignored, whereas
        // WeChat's endpoint also validates them.
        if (!wechatCodes.containsKey(r.p("code"))) return new Row().with("errcode", 40029).with("errmsg", "invalid code");
        String openid = wechatCodes.put(r.p("code"), null);
        if (openid == null) return new Row().with("errcode", 40163).with("errmsg", "code been used");
        // The access and refresh tokens here are the code with a fixed prefix, unlike WeChat,
        // which issues opaque tokens unrelated to the code.
        return new Row().with("access_token", "ACCESS_" + r.p("code")).with("expires_in", 7200)
                .with("refresh_token", "REFRESH_" + r.p("code")).with("openid", openid).with("scope", "snsapi_userinfo");
    }

    private String page(Req r) {
        Row row = r.path.equals("/app/news_view") ? find("articles", "id", r.p("id")) : find("commodities", "commodity_id", r.p("id"));
        if (row == null) return "<html><body><p>内容不存在</p></body></html>";
        String title = row.containsKey("title") ? row.s("title") : row.s("commodity_name");
        String text = row.containsKey("content") ? row.s("content") : row.s("description");
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
    }

    /** A plain one-colour PNG for the seed's image paths. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.4f, 0.9f)));
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bos);
        return bos.toByteArray();
    }

    // ---------------------------------------------------------------- state helpers

    List<Row> t(String table) {
        return db.rows(table);
    }

    Row find(String table, String key, String value) {
        for (Row row : t(table)) if (row.s(key).equals(value)) return row;
        return null;
    }

    String nextId(String table, String key) {
        int max = 0;
        for (Row row : t(table)) max = Math.max(max, Integer.parseInt(row.s(key)));
        return String.valueOf(max + 1);
    }

    /** Seed paths ("/img/...") become URLs under this server. */
    String img(String path) {
        return path.startsWith("/") ? url + path : path;
    }

    /** Province, city and county names of three ids, joined. */
    String area(Row row) {
        StringBuilder sb = new StringBuilder();
        List<Row> level = t("provinces");
        for (String key : new String[]{"province_id", "citys_id", "county_id"}) row.put(key.replace("_id", ""), "");
        for (String key : new String[]{"province_id", "citys_id", "county_id"}) {
            Row hit = null;
            for (Row a : level == null ? new ArrayList<Row>() : level) if (a.s("area_id").equals(row.s(key))) hit = a;
            if (hit == null) break;
            sb.append(hit.s("area_name"));
            row.put(key.replace("_id", ""), hit.s("area_name"));
            level = hit.rows("child");
        }
        return sb.toString();
    }

    /** Cursor paging: page "0" (or none) gives the first rows, otherwise the rows after the row whose key is the cursor. */
    static List<Row> page(List<Row> rows, String cursor, String key) {
        int from = 0;
        if (!cursor.isEmpty() && !cursor.equals("0")) {
            from = rows.size();
            for (int i = 0; i < rows.size(); i++) if (rows.get(i).s(key).equals(cursor)) from = i + 1;
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + 10)));
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static double d(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String daysAgo(String days) {
        return LocalDateTime.now().minusDays(days.isEmpty() ? 0 : Long.parseLong(days)).format(TIME);
    }

    static JsonElement json(String s) {
        try {
            return JsonParser.parseString(s);
        } catch (RuntimeException e) {
            throw fail("参数错误");
        }
    }

    /** One record of the state: a JSON object with string values, lists of records and nested records. */
    static class Row extends LinkedHashMap<String, Object> {
        static Object of(Object o) {
            if (o instanceof Map) {
                Row row = new Row();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) row.put(String.valueOf(e.getKey()), of(e.getValue()));
                return row;
            }
            if (o instanceof List) {
                List<Object> list = new ArrayList<>();
                for (Object item : (List<?>) o) list.add(of(item));
                return list;
            }
            return o;
        }

        String s(String key) {
            Object v = get(key);
            return v == null ? "" : v.toString();
        }

        @SuppressWarnings("unchecked")
        List<Row> rows(String key) {
            return (List<Row>) get(key);
        }

        Row with(String key, Object value) {
            put(key, value);
            return this;
        }

        Row pick(String... keys) {
            Row row = new Row();
            for (String k : keys) row.put(k, s(k));
            return row;
        }
    }
}
