/*
 * Static wrappers for the sales backend. Each one builds a parameter map and sends it to one fixed
 * path through Api's inherited get or post, passing the callback along. Login, password reset, its
 * SMS request, team add and delete, and avatar use post; every other call uses get. Only the calls
 * that take an OnLoadingListener pass one on; the rest pass null.
 */
package com.telmelio.manager.utils;

import com.telmelio.app.utils.Api;

import java.util.HashMap;
import java.util.Map;

import belvelia.library.utils.CCallBack;
import belvelia.library.utils.OnLoadingListener;

public class M extends Api {

    /**
     * Both values are put into the map as given, even when null.
     */
    public static <T> void salesLogin(String mobile, String password, OnLoadingListener oer, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        post("/api/sales/login", params, oer, callBack);
    }

    /**
     * The new password is sent twice, as password_one and password_two; nothing here compares
     * them.
     */
    public static <T> void salesFind_password(String mobile, String verif_code, String password_one, String password_two, OnLoadingListener oer, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("verif_code", verif_code);
        params.put("password_one", password_one);
        params.put("password_two", password_two);
        post("/api/sales/find_password", params, oer, callBack);
    }

    public static <T> void salesFind_password_sms(String mobile, OnLoadingListener oer, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        post("/api/sales/find_password_sms", params, oer, callBack);
    }


    /**
     * page is left out when it is null or "0", so both cases request the server's default page.
     * Example: "2" sends page=2, while "0" sends no page.
     */
    public static <T> void salesTeam(String page, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        if (page != null && !"0".equals(page))
            params.put("page", page);
        get("/api/sales/team", params, null, callBack);
    }

    /**
     * Sends an empty parameter map.
     */
    public static <T> void salesTeam_top(CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        get("/api/sales/team_top", params, null, callBack);
    }

    /**
     * id is always sent; page follows the same rule as salesTeam and is dropped when null or "0".
     */
    public static <T> void salesSalesman(String id, String page, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        if (page != null && !"0".equals(page))
            params.put("page", page);
        get("/api/sales/team/salesman", params, null, callBack);
    }

    /**
     * Unlike salesTeam, page is always put, even when it is "0" or null.
     */
    public static <T> void salesTeamInfo(String page, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        get("/api/sales/team/info", params, null, callBack);
    }

    public static <T> void salesTeamAddinfo(String mobile, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        post("/api/sales/team/addinfo", params, null, callBack);
    }

    public static <T> void salesTeamDel(String id, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        post("/api/sales/team/del", params, null, callBack);
    }

    /**
     * Sends an empty map and passes oer on, so a loading indicator can show.
     */
    public static <T> void salesUser(OnLoadingListener oer, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        get("/api/sales/user", params, oer, callBack);
    }

    public static <T> void salesUserCustomer(String page, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        get("/api/sales/user/customer", params, null, callBack);
    }

    public static <T> void salesUsercustomer_view(String member_id, OnLoadingListener oer, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", member_id);
        get("/api/sales/user/customer_view", params, oer, callBack);
    }

    /**
     * member_id and page are always sent; dateinfo is left out when null.
     */
    public static <T> void salesUserOrder_list(String member_id, String page, String dateinfo, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", member_id);
        params.put("page", page);
        if (dateinfo != null)
            params.put("dateinfo", dateinfo);
        get("/api/sales/user/order_list", params, null, callBack);
    }

    /**
     * page is dropped when null or "0", as in salesTeam; types is always sent.
     */
    public static <T> void salesAchievement(String types, String page, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("types", types);
        if (page != null && !"0".equals(page))
            params.put("page", page);
        get("/api/sales/achievement", params, null, callBack);
    }

    public static <T> void salesAchievement_top(String types, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("types", types);
        get("/api/sales/achievement_top", params, null, callBack);
    }

    /**
     * Both values are sent as given, with no filtering for null or "0".
     */
    public static <T> void salesAchievementCustomer(String dateinfo, String page, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("dateinfo", dateinfo);
        params.put("page", page);
        get("/api/sales/achievement/customer", params, null, callBack);
    }


    public static <T> void salesMessage(String page, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        get("/api/sales/message", params, null, callBack);
    }

    /**
     * The url is sent as a post under the key avatar.
     */
    public static <T> void myHead(String url, OnLoadingListener oer, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("avatar", url);
        post("/api/sales/my/head", params, oer, callBack);
    }

}
