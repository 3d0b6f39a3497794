/*
 * Part of the backend stand-in (see Backend.java): catalogue, search, favourites, cart, settlement,
 * orders, payment and addresses of the customer app, computed from the in-memory state.
 */
package com.telmelio.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.telmelio.backend.Backend.NONE;
import static com.telmelio.backend.Backend.Req;
import static com.telmelio.backend.Backend.Row;
import static com.telmelio.backend.Backend.d;
import static com.telmelio.backend.Backend.fail;
import static com.telmelio.backend.Backend.money;
import static com.telmelio.backend.Backend.page;

class Shop {
    static final String[] STATUS_NAMES = {"待付款", "待发货", "待收货", "已完成", "已取消"};
    private final Backend b;
    /** WeChat prepays handed out, by prepay id, until WeChat Pay's notice completes them. */
    private final Map<String, Row> prepays = new HashMap<>();

    Shop(Backend b) {
        this.b = b;
    }

    Object route(Req r) {
        Row m = r.member;
        String id = r.p("id");
        List<Row> rows = new ArrayList<>();
        switch (r.path) {
            case "/api/index":
                return index(r);
            case "/api/commodity/cate":
                for (Row c : b.t("categories")) {
                    Row cate = c.pick("cate_id", "cate_name").with("child", new ArrayList<Row>());
                    for (Row child : c.rows("child")) cate.rows("child").add(child.pick("cate_id", "cate_name"));
                    rows.add(cate);
                }
                return rows;
            case "/api/commodity/info":
                List<String> cates = cates(r.p("cate_id"));
                for (Row c : b.t("commodities"))
                    if ((cates == null || cates.contains(c.s("cate_id"))) && (r.p("brand_info").isEmpty() || r.p("brand_info").equals(c.s("brand")))
                            && (r.p("breed_info").isEmpty() || r.p("breed_info").equals(c.s("breed"))) && (!r.p("best_selling").equals("1") || c.s("best_selling").equals("1")))
                        rows.add(goods(c, r));
                return page(rows, r.p("page"), "commodity_id");
            case "/api/commodity/view":
                Row c = commodity(id);
                List<String> imgs = new ArrayList<>();
                Row view = c.pick("commodity_id", "commodity_name", "commodity_subtitle", "price", "unit", "gift", "stock", "sold")
                        .with("kill_price", kill(c.s("kill_price"))).with("tourist", m == null ? "1" : "0").with("imgs", imgs)
                        .with("collection", m != null && favourite(m, id) != null ? "1" : "0").with("sku", new ArrayList<Row>());
                for (Object img : (List<?>) c.get("imgs")) imgs.add(b.img(img.toString()));
                for (Row s : c.rows("sku")) view.rows("sku").add(s.pick("product_id", "spec_info", "price", "store").with("kill_price", kill(s.s("kill_price"))));
                return view;
            case "/api/commodity/kill":
                for (Row k : b.t("commodities")) if (killOn() && d(k.s("kill_price")) != 0) rows.add(goods(k, r));
                return new Row().with("kill_time", String.valueOf(remaining())).with("list_info", rows);
            case "/api/commodity/indextj":
                for (Row k : b.t("commodities")) if (k.s("model").equals(r.p("types"))) rows.add(goods(k, r));
                return page(rows, r.p("page"), "commodity_id");
            case "/api/commodity/bestselling":
                for (Row k : b.t("commodities")) rows.add(goods(k, r));
                Collections.sort(rows, (x, y) -> Integer.parseInt(y.s("sold")) - Integer.parseInt(x.s("sold")));
                return page(rows, r.p("page"), "sold");
            case "/api/commodity/brain_power":
                List<String> in = cates(r.p("cate_id"));
                Row power = new Row().with("brand_info", new ArrayList<Row>()).with("breed_info", new ArrayList<Row>());
                List<String> seen = new ArrayList<>();
                for (Row k : b.t("commodities"))
                    if (in == null || in.contains(k.s("cate_id")))
                        for (String f : new String[]{"brand", "breed"})
                            if (!seen.contains(f + k.s(f)) && seen.add(f + k.s(f))) power.rows(f + "_info").add(new Row().with("type_name", k.s(f)));
                return power;
            case "/api/commodity/search_info":
                String word = r.p("keyword");
                if (m != null && !word.isEmpty()) {
                    List<String> his = history(m);
                    his.remove(word);
                    his.add(0, word);
                    if (his.size() > 10) his.remove(10);
                }
                for (Row k : b.t("commodities"))
                    if ((k.s("commodity_name") + k.s("commodity_subtitle") + k.s("brand") + k.s("breed")).contains(word)) rows.add(goods(k, r));
                return page(rows, r.p("page"), "commodity_id");
            case "/api/commodity/search_record":
                return new Row().with("hot_key", b.db.get("hot_key")).with("historical_records", m == null ? new ArrayList<String>() : history(m));
            case "/api/commodity/search_del":
                history(r.member()).clear();
                return null;
            case "/api/news":
                for (Row a : b.t("articles")) rows.add(a.pick("id", "title", "createtime").with("title_img", b.img(a.s("title_img"))));
                return page(rows, r.p("page"), "id");
            case "/api/news/detail":
                Row a = b.find("articles", "id", id);
                if (a == null) throw fail("资讯不存在");
                return a.pick("id", "title", "createtime", "content").with("title_img", b.img(a.s("title_img")));
            case "/api/my/common_list":
                List<String> bought = new ArrayList<>();
                for (Row o : orders(r.member())) if (!o.s("order_status").equals("4"))
                    for (Row item : o.rows("item")) if (!bought.contains(item.s("commodity_id")) && bought.add(item.s("commodity_id")))
                        rows.add(goods(commodity(item.s("commodity_id")), r));
                return page(rows, r.p("page"), "commodity_id");
            case "/api/my/collection":
                String me = r.member().s("member_id");
                for (Row f : b.t("collections")) if (f.s("member_id").equals(me))
                    rows.add(goods(commodity(f.s("commodity_id")), r).with("id", f.s("id")));
                return page(rows, r.p("page"), "commodity_id");
            case "/api/commodity/collection":
                Row f = favourite(r.member(), commodity(id).s("commodity_id"));
                if (f != null) b.t("collections").remove(f);
                else b.t("collections").add(new Row().with("id", b.nextId("collections", "id")).with("member_id", r.member().s("member_id")).with("commodity_id", id));
                return null;
            case "/api/my/collection_del":
                for (String fid : ids(r)) b.t("collections").remove(mine("collections", "id", fid, r.member(), "收藏不存在"));
                return null;
            default:
                return buying(r);
        }
    }

    private Object buying(Req r) {
        List<Row> rows = new ArrayList<>(), lines = new ArrayList<>();
        Row o, a;
        switch (r.path) {
            case "/api/cart":
                String me = r.member().s("member_id");
                for (Row c : b.t("carts")) if (c.s("member_id").equals(me)) {
                    Row k = commodity(c.s("commodity_id")), sku = sku(k, c.s("product_sku_id"));
                    rows.add(goods(k, r).with("cart_id", c.s("id")).with("goods_sum", Integer.parseInt(c.s("goods_sum")))
                            .with("price", price(k, sku)).with("title_sku", sku == null ? k.s("spec") : sku.s("spec_info")));
                }
                return page(rows, r.p("page"), "cart_id");
            case "/api/cart/store":
                Row k = commodity(r.p("product_id")), sku = sku(k, r.p("product_sku_id"));
                int sum = count(r.p("goods_sum"));
                for (Row c : b.t("carts"))
                    if (c.s("member_id").equals(r.member().s("member_id")) && c.s("commodity_id").equals(k.s("commodity_id")) && c.s("product_sku_id").equals(skuId(sku))) {
                        c.put("goods_sum", String.valueOf(count(c.s("goods_sum")) + sum));
                        return null;
                    }
                b.t("carts").add(new Row().with("id", b.nextId("carts", "id")).with("member_id", r.member().s("member_id"))
                        .with("commodity_id", k.s("commodity_id")).with("product_sku_id", skuId(sku)).with("goods_sum", String.valueOf(sum)));
                return null;
            case "/api/cart/del":
                List<String> ids = ids(r);
                if (ids.isEmpty()) throw fail("请选择要删除的商品");
                for (String id : ids) b.t("carts").remove(mine("carts", "id", id, r.member(), "购物车商品不存在"));
                return null;
            case "/api/cart/settle":
                if (r.p.containsKey("id")) {
                    for (JsonElement e : Backend.json(r.p("id")).getAsJsonArray()) {
                        Row c = mine("carts", "id", e.getAsJsonObject().get("id").getAsString(), r.member(), "购物车商品不存在");
                        lines.add(line(c.s("commodity_id"), c.s("product_sku_id"), e.getAsJsonObject().get("sku_sum").getAsString(), c.s("id")));
                    }
                } else {
                    r.member();
                    lines.add(line(r.p("product_id"), r.p("product_sku_id"), r.p("goods_sum"), null));
                }
                if (lines.isEmpty()) throw fail("请选择商品");
                a = r.p("addr_id").isEmpty() ? null : mine("addresses", "id", r.p("addr_id"), r.member(), "地址不存在");
                for (Row x : b.t("addresses"))
                    if (a == null && x.s("member_id").equals(r.member().s("member_id")) && x.s("is_default").equals("1")) a = x;
                Row settle = totals(lines).with("provider_id", b.db.s("provider_id")).with("info_list", lines);
                if (a != null)
                    settle.with("address_info", new Row().with("addr_id", a.s("id")).with("name", a.s("names")).with("mobile", a.s("mobile")).with("location", b.area(a) + a.s("addr")));
                return settle;
            case "/api/cart/submitorder":
                a = mine("addresses", "id", r.p("addr_id"), r.member(), "请选择收货地址");
                JsonObject od = Backend.json(r.p("orders")).getAsJsonObject();
                if (!od.has("goods_info") || od.getAsJsonArray("goods_info").size() == 0) throw fail("请选择商品");
                List<Row> items = new ArrayList<>();
                List<String> carts = new ArrayList<>();
                for (JsonElement e : od.getAsJsonArray("goods_info")) {
                    JsonObject g = e.getAsJsonObject();
                    Row l = line(str(g, "product_id"), str(g, "product_sku_id"), str(g, "number"), null);
                    if (!str(g, "cart_id").isEmpty()) carts.add(str(g, "cart_id"));
                    items.add(new Row().with("commodity_id", l.s("goods_id")).with("product_sku_id", l.s("sku_product_id")).with("commodity_name", l.s("goods_title"))
                            .with("spec_info", l.s("sku_product_text")).with("price", l.s("sku_price")).with("unit", l.s("unit")).with("number", l.s("sku_sum")).with("item_img", ((List<?>) commodity(l.s("goods_id")).get("imgs")).get(0)));
                    lines.add(l);
                }
                Row t = totals(lines);
                String id = b.nextId("orders", "id"), time = LocalDateTime.now().format(Backend.TIME);
                o = new Row().with("id", id).with("order_id", time.replaceAll("\\D", "").substring(0, 8) + String.format("%04d", Integer.parseInt(id)))
                        .with("member_id", r.member().s("member_id")).with("create_time", time).with("order_status", "0")
                        .with("goods_amount", t.s("goods_amount")).with("cost_freight", t.s("cost_freight")).with("order_amount", t.s("pay_amount"))
                        .with("good_sum", t.s("sum_total")).with("consignee", a.s("names")).with("consignee_phone", a.s("mobile"))
                        .with("consignee_address", b.area(a) + a.s("addr")).with("note", str(od, "note")).with("item", items);
                b.t("orders").add(o);
                for (Row item : items) {
                    Row c = commodity(item.s("commodity_id"));
                    c.put("sold", String.valueOf(Integer.parseInt(c.s("sold")) + Integer.parseInt(item.s("number"))));
                }
                for (String cid : carts) b.t("carts").remove(mine("carts", "id", cid, r.member(), "购物车商品不存在"));
                return o.s("order_id");
            case "/api/pay/index":
                o = order(r);
                if (!o.s("order_status").equals("0")) throw fail("该订单不能支付");
                switch (r.p("pay_method")) {
                    case "linepay":
                        o.put("order_status", "1");
                        o.put("pay_method", "linepay");
                        return null;
                    case "alipay":
                        // Unlike an Alipay app-pay order string, this one has no sign or sign_type
                        // and uses a fixed app_id. Its biz_content carries only out_trade_no,
                        // total_amount and subject. This branch leaves the order at status 0, so
                        // it is not marked paid.
                        return "app_id=STANDIN&method=alipay.trade.app.pay&charset=utf-8&biz_content={\"out_trade_no\":\"" + o.s("order_id")
                                + "\",\"total_amount\":\"" + o.s("order_amount") + "\",\"subject\":\"订单" + o.s("order_id") + "\"}";
                    case "weixin":
                        String nonce = Long.toHexString(Double.doubleToLongBits(Math.random())), stamp = String.valueOf(System.currentTimeMillis() / 1000);
                        // WeChat Pay issues the prepay id from its unified-order call, but here it
                        // is made locally as "wx" plus the order number. The appid and partnerid
                        // are fixed values.
                        Row pay = new Row().with("appid", "YOUR_WECHAT_APP_ID").with("partnerid", "STANDIN").with("prepayid", "wx" + o.s("order_id"))
                                .with("noncestr", nonce).with("timestamp", stamp).with("package", "Sign=WXPay");
                        prepays.put(pay.s("prepayid"), o);
                        StringBuilder sign = new StringBuilder();
                        // WeChat Pay's signing rule sorts the fields by key name. This loop joins
                        // them in whatever order Row.keySet() yields and then appends a fixed key
                        // before hashing.
                        for (String key : pay.keySet()) sign.append(key).append('=').append(pay.s(key)).append('&');
                        return pay.with("sign", md5(sign + "key=STANDIN"));
                    default:
                        throw fail("不支持的支付方式");
                }
            case "/api/pay/weixin_notify":
                // WeChat Pay's notice, sent once the user has paid a prepay in WeChat
                o = prepays.remove(r.p("prepay_id"));
                if (o == null) throw fail("预支付交易单不存在");
                o.put("order_status", "1");
                o.put("pay_method", "weixin");
                return null;
            case "/api/order/index":
                String status = r.p("status");
                for (Row x : orders(r.member()))
                    if (status.isEmpty() || status.equals("0") || String.valueOf(Integer.parseInt(x.s("order_status")) + 1).equals(status)) rows.add(orderRow(x));
                Collections.reverse(rows);
                return page(rows, r.p("page"), "id");
            case "/api/order/show":
                o = order(r);
                return orderRow(o).with("goods_amount", o.s("goods_amount")).with("cost_freight", o.s("cost_freight")).with("consignee", o.s("consignee"))
                        .with("consignee_phone", o.s("consignee_phone")).with("consignee_address", o.s("consignee_address")).with("note", o.s("note"));
            case "/api/order/cancel":
                o = order(r);
                if (!o.s("order_status").equals("0") && !o.s("order_status").equals("1")) throw fail("该订单不能取消");
                o.put("order_status", "4");
                return null;
            case "/api/order/receipt":
                o = order(r);
                if (!o.s("order_status").equals("2")) throw fail("该订单不能确认收货");
                o.put("order_status", "3");
                return null;
            default:
                return addresses(r);
        }
    }

    private Object addresses(Req r) {
        Row a;
        switch (r.path) {
            case "/api/address":
                List<Row> rows = new ArrayList<>();
                String me = r.member().s("member_id");
                for (Row k : b.t("addresses")) if (k.s("member_id").equals(me))
                    rows.add(k.pick("id", "names", "mobile", "addr", "is_default", "province_id", "citys_id", "county_id").with("area", b.area(k))
                            .with("province", k.s("province")).with("citys", k.s("citys")).with("county", k.s("county")));
                return page(rows, r.p("page"), "id");
            case "/api/address/insert":
            case "/api/address/save":
                a = r.path.endsWith("insert") ? new Row().with("id", b.nextId("addresses", "id")).with("member_id", r.member().s("member_id"))
                        : mine("addresses", "id", r.p("id"), r.member(), "地址不存在");
                if (r.p("names").isEmpty() || r.p("mobile").isEmpty() || r.p("addr").isEmpty()) throw fail("请填写完整的收货信息");
                a.with("names", r.p("names")).with("mobile", r.p("mobile")).with("province_id", r.p("province")).with("citys_id", r.p("citys"))
                        .with("county_id", r.p("county")).with("addr", r.p("addr")).with("is_default", r.p("is_default").equals("1") ? "1" : "0");
                if (!b.t("addresses").contains(a)) b.t("addresses").add(a);
                oneDefault(a);
                return new Row().with("addr_id", a.s("id"));
            case "/api/address/del":
                a = mine("addresses", "id", r.p("id"), r.member(), "地址不存在");
                b.t("addresses").remove(a);
                oneDefault(a);
                return null;
            default:
                return NONE;
        }
    }

    // ---------------------------------------------------------------- helpers

    private Row index(Req r) {
        Row m = r.member;
        List<Row> kill = new ArrayList<>(), tj = new ArrayList<>(), banner = new ArrayList<>(), three = new ArrayList<>(), article = new ArrayList<>();
        for (Row c : b.t("commodities")) {
            Row g = c.pick("commodity_id", "commodity_name", "price", "unit").with("spec_info", c.s("spec"))
                    .with("imgs", b.img(((List<?>) c.get("imgs")).get(0).toString())).with("tourist", m == null ? "1" : "0");
            if (killOn() && d(c.s("kill_price")) != 0) kill.add(g.with("kill_price", c.s("kill_price")));
            if (c.s("tj").equals("1")) tj.add(g);
        }
        for (Row k : b.t("banners")) banner.add(new Row().with("img_url", b.img(k.s("img_url"))).with("link_url", b.img(k.s("link_url"))));
        for (Row k : b.t("three_info")) three.add(k.pick("title", "model").with("imgs", b.img(k.s("imgs"))));
        for (Row k : b.t("articles")) article.add(k.pick("id", "title"));
        Row city = m == null ? null : new Row().with("province_id", m.s("province_id")).with("citys_id", m.s("citys_id"));
        if (city != null) b.area(city);
        return new Row().with("enable_kill", kill.isEmpty() ? "0" : "1").with("kill_time", String.valueOf(remaining()))
                .with("kill_end_time", LocalDateTime.now().plusSeconds(remaining()).format(Backend.TIME))
                .with("city_name", city == null || city.s("citys").isEmpty() ? b.db.s("city_name") : city.s("citys"))
                .with("kill_info", kill).with("banner", banner).with("three_info", three).with("article", article).with("tj_info", tj);
    }

    /** A commodity as a row of the commodity lists (CommodityInfoInfo). */
    private Row goods(Row c, Req r) {
        Row g = c.pick("commodity_id", "commodity_name", "commodity_subtitle", "price", "unit", "stock", "sold")
                .with("kill_price", kill(c.s("kill_price"))).with("title_sku", c.s("spec")).with("tourist", r.member == null ? "1" : "0")
                .with("imgs", b.img(((List<?>) c.get("imgs")).get(0).toString())).with("spec_info", new ArrayList<Row>());
        for (Row s : c.rows("sku")) g.rows("spec_info").add(s.pick("product_id", "price", "store", "spec_info").with("kill_price", kill(s.s("kill_price"))));
        return g;
    }

    /** The child category ids of a category id (itself when it is a child), or null for all. */
    private List<String> cates(String id) {
        if (id.isEmpty() || id.equals("null") || id.equals("0")) return null;
        List<String> ids = new ArrayList<>();
        ids.add(id);
        for (Row c : b.t("categories")) if (c.s("cate_id").equals(id)) for (Row child : c.rows("child")) ids.add(child.s("cate_id"));
        return ids;
    }

    private Row commodity(String id) {
        Row c = b.find("commodities", "commodity_id", id);
        if (c == null) throw fail("商品不存在");
        return c;
    }

    /** The chosen SKU; a commodity with SKUs needs one, one without takes none ("0"). */
    private Row sku(Row c, String id) {
        for (Row s : c.rows("sku")) if (s.s("product_id").equals(id)) return s;
        if (!c.rows("sku").isEmpty()) throw fail("请选择规格");
        return null;
    }

    private static String skuId(Row sku) {
        return sku == null ? "0" : sku.s("product_id");
    }

    private boolean killOn() {
        return remaining() > 0;
    }

    private long remaining() {
        return Math.max(0, (b.killEnd - System.currentTimeMillis()) / 1000);
    }

    private String kill(String killPrice) {
        return killOn() && d(killPrice) != 0 ? killPrice : "0";
    }

    /** Unit price now: the flash-sale price while the sale runs, else the normal one. */
    private String price(Row c, Row sku) {
        Row p = sku == null ? c : sku;
        return kill(p.s("kill_price")).equals("0") ? p.s("price") : p.s("kill_price");
    }

    private static int count(String s) {
        int n;
        try {
            n = (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            n = 0;
        }
        if (n < 1) throw fail("请选择购买数量");
        return n;
    }

    /** One settlement line (CartSettleInfo.InfoList) priced from the state. */
    private Row line(String commodityId, String skuId, String sum, String cartId) {
        Row c = commodity(commodityId), sku = sku(c, skuId);
        return new Row().with("goods_title", c.s("commodity_name")).with("goods_id", c.s("commodity_id")).with("imgs", b.img(((List<?>) c.get("imgs")).get(0).toString()))
                .with("cart_id", cartId).with("sku_price", price(c, sku)).with("sku_product_id", skuId(sku)).with("sku_sum", String.valueOf(count(sum)))
                .with("unit", c.s("unit")).with("sku_product_text", sku == null ? c.s("spec") : sku.s("spec_info")).with("gift_every", c.s("gift_every"));
    }

    /** Goods amount, freight (free from the seed's threshold), amount to pay, item count and gifts of some lines. */
    private Row totals(List<Row> lines) {
        double goods = 0;
        int count = 0, gifts = 0;
        for (Row l : lines) {
            goods += d(l.s("sku_price")) * Integer.parseInt(l.s("sku_sum"));
            count += Integer.parseInt(l.s("sku_sum"));
            Object every = l.remove("gift_every");
            if (every != null && !every.toString().isEmpty()) gifts += Integer.parseInt(l.s("sku_sum")) / Integer.parseInt(every.toString());
        }
        Row rule = (Row) b.db.get("freight");
        double freight = goods >= d(rule.s("free_over")) ? 0 : d(rule.s("fee"));
        return new Row().with("goods_amount", money(goods)).with("cost_freight", money(freight)).with("pay_amount", money(goods + freight))
                .with("order_pay_amount", money(goods + freight)).with("sum_total", String.valueOf(count)).with("gift_sum", String.valueOf(gifts));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private Row order(Req r) {
        return mine("orders", "order_id", r.p("order_id"), r.member(), "订单不存在");
    }

    private List<Row> orders(Row m) {
        List<Row> rows = new ArrayList<>();
        for (Row o : b.t("orders")) if (o.s("member_id").equals(m.s("member_id"))) rows.add(o);
        return rows;
    }

    /** An order as OrderIndexInfo.Data. */
    Row orderRow(Row o) {
        Row row = o.pick("id", "order_id", "create_time", "order_amount", "good_sum", "order_status")
                .with("order_status_name", STATUS_NAMES[Integer.parseInt(o.s("order_status"))]).with("item", new ArrayList<Row>());
        for (Row item : o.rows("item")) row.rows("item").add(item.pick("commodity_name", "spec_info", "price", "unit", "number").with("item_img", b.img(item.s("item_img"))));
        return row;
    }

    /** A row of this member's, or a failure. */
    private Row mine(String table, String key, String value, Row m, String missing) {
        for (Row row : b.t(table)) if (row.s(key).equals(value) && row.s("member_id").equals(m.s("member_id"))) return row;
        throw fail(missing);
    }

    private Row favourite(Row m, String commodityId) {
        for (Row f : b.t("collections")) if (f.s("member_id").equals(m.s("member_id")) && f.s("commodity_id").equals(commodityId)) return f;
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<String> history(Row m) {
        if (!m.containsKey("search")) m.put("search", new ArrayList<String>());
        return (List<String>) m.get("search");
    }

    private static List<String> ids(Req r) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : Backend.json(r.p("id").isEmpty() ? "[]" : r.p("id")).getAsJsonArray()) ids.add(e.getAsString());
        return ids;
    }

    /** Keeps exactly one default address per member: the one just set, else the first. */
    private void oneDefault(Row changed) {
        Row first = null, def = null;
        for (Row a : b.t("addresses")) if (a.s("member_id").equals(changed.s("member_id"))) {
            if (first == null) first = a;
            if (a.s("is_default").equals("1")) def = def == null || a == changed ? a : def;
        }
        for (Row a : b.t("addresses")) if (a.s("member_id").equals(changed.s("member_id"))) a.put("is_default", "0");
        if (def != null) def.put("is_default", "1");
        else if (first != null) first.put("is_default", "1");
    }

    private static String md5(String s) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
