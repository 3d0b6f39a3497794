/*
 * Part of the backend stand-in (see Backend.java): the sales-manager endpoints. Every figure is
 * computed from the state: a salesman's customers are the members who registered with his
 * invitation code, his sales are their orders that are not cancelled, his team the salesmen
 * whose leader he is.
 */
package com.telmelio.backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.telmelio.backend.Backend.NONE;
import static com.telmelio.backend.Backend.Req;
import static com.telmelio.backend.Backend.Row;
import static com.telmelio.backend.Backend.d;
import static com.telmelio.backend.Backend.fail;
import static com.telmelio.backend.Backend.money;
import static com.telmelio.backend.Backend.page;

class Sales {
    private final Backend b;

    Sales(Backend b) {
        this.b = b;
    }

    Object route(Req r) {
        if (!r.path.startsWith("/api/sales/")) return NONE;
        Row s = r.sales(), m;
        String month = LocalDate.now().toString().substring(0, 7);
        List<Row> rows = new ArrayList<>();
        switch (r.path.substring("/api/sales".length())) {
            case "/user":
                int members = 0;
                for (Row c : customers(s)) if (c.s("createtime").startsWith(month)) members++;
                List<Row> sold = orders(s, null, month);
                Set<String> buyers = new HashSet<>();
                for (Row o : sold) buyers.add(o.s("member_id"));
                return s.pick("company", "invitation_code", "card_number", "mobile").with("avatar", b.img(s.s("avatar")))
                        .with("month_member_sum", String.valueOf(members)).with("month_order_sum", String.valueOf(buyers.size())).with("month_total", sum(sold));
            case "/user/customer":
                for (Row c : customers(s)) rows.add(c.pick("member_id", "realname", "mobile").with("address", b.area(c) + c.s("address")));
                return page(rows, r.p("page"), "member_id");
            case "/user/customer_view":
                m = customer(s, r.p("member_id"));
                return m.pick("company").with("avatar", b.img(m.s("avatar"))).with("order_amount", sum(orders(s, m, "")));
            case "/user/order_list":
                m = customer(s, r.p("member_id"));
                for (Row o : orders(s, m, r.p("dateinfo"))) rows.add(b.shop.orderRow(o).with("order_status", Shop.STATUS_NAMES[Integer.parseInt(o.s("order_status"))]));
                Collections.reverse(rows);
                return page(rows, r.p("page"), "id");
            case "/team":
                for (Row t : team(s, true)) rows.add(t.pick("id", "nickname").with("order_amount", sum(orders(t, null, month))));
                return page(rows, r.p("page"), "id");
            case "/team_top":
                double all = 0;
                for (Row t : team(s, true)) all += d(sum(orders(t, null, month)));
                return new Row().with("order_amount_all", money(all));
            case "/team/info":
                for (Row t : team(s, false)) rows.add(t.pick("id", "nickname", "card_number", "mobile"));
                return page(rows, r.p("page"), "id");
            case "/team/addinfo":
                team(s, false);
                Row add = b.find("sales", "mobile", r.p("mobile"));
                if (add == null || add == s || add.s("types").equals("1")) throw fail("该业务员不存在");
                if (!add.s("leader").isEmpty()) throw fail("该业务员已在团队中");
                add.put("leader", s.s("id"));
                return null;
            case "/team/del":
                member(s, r.p("id"), false).put("leader", "");
                return null;
            case "/team/salesman":
                if (!s.s("types").equals("1")) throw fail("当前身份不是主管，没有权限");
                return page(periods(orders(member(s, r.p("id"), true), null, ""), 10), r.p("page"), "days");
            case "/achievement":
                return page(periods(orders(s, null, ""), r.p("types").equals("1") ? 7 : 10), r.p("page"), "days");
            case "/achievement_top":
                return new Row().with("order_amount_all", sum(orders(s, null, "")));
            case "/achievement/customer":
                if (r.p("dateinfo").isEmpty()) throw fail("请选择日期");
                for (Row c : customers(s)) {
                    List<Row> os = orders(s, c, r.p("dateinfo"));
                    if (!os.isEmpty()) rows.add(c.pick("member_id", "realname").with("order_amount", sum(os)).with("days", r.p("dateinfo")));
                }
                return page(rows, r.p("page"), "member_id");
            default:
                return NONE;
        }
    }

    private List<Row> customers(Row s) {
        List<Row> rows = new ArrayList<>();
        for (Row m : b.t("members")) if (m.s("sales_id").equals(s.s("id"))) rows.add(m);
        return rows;
    }

    private Row customer(Row s, String memberId) {
        for (Row m : customers(s)) if (m.s("member_id").equals(memberId)) return m;
        throw fail("客户不存在");
    }

    /** Orders, not cancelled, of this salesman's customers (or of one of them) made in a period ("yyyy-MM-dd", "yyyy-MM" or "" for all). */
    private List<Row> orders(Row s, Row customer, String period) {
        List<Row> rows = new ArrayList<>();
        for (Row o : b.t("orders"))
            if (!o.s("order_status").equals("4") && o.s("create_time").startsWith(period)) {
                Row m = b.find("members", "member_id", o.s("member_id"));
                if (m != null && m.s("sales_id").equals(s.s("id")) && (customer == null || customer == m)) rows.add(o);
            }
        return rows;
    }

    private static String sum(List<Row> orders) {
        double sum = 0;
        for (Row o : orders) sum += d(o.s("order_amount"));
        return money(sum);
    }

    /** Sales per day (length 10) or month (length 7), latest first. */
    private static List<Row> periods(List<Row> orders, int length) {
        Map<String, List<Row>> by = new LinkedHashMap<>();
        for (Row o : orders) {
            String day = o.s("create_time").substring(0, length);
            if (!by.containsKey(day)) by.put(day, new ArrayList<Row>());
            by.get(day).add(o);
        }
        List<Row> rows = new ArrayList<>();
        for (Map.Entry<String, List<Row>> e : by.entrySet()) rows.add(new Row().with("days", e.getKey()).with("order_amount", sum(e.getValue())));
        Collections.sort(rows, (x, y) -> y.s("days").compareTo(x.s("days")));
        return rows;
    }

    /** The team of a supervisor (with himself first when asked); salesmen have none. */
    private List<Row> team(Row s, boolean withSelf) {
        if (s.s("types").equals("2")) throw fail("当前身份不是主管，没有权限");
        List<Row> rows = new ArrayList<>();
        if (withSelf) rows.add(s);
        for (Row t : b.t("sales")) if (t.s("leader").equals(s.s("id"))) rows.add(t);
        return rows;
    }

    private Row member(Row s, String id, boolean orSelf) {
        for (Row t : team(s, orSelf)) if (t.s("id").equals(id)) return t;
        throw fail("该业务员不在团队中");
    }
}
