package com.telmelio.app.utils;

import java.util.HashMap;
import java.util.Map;

import belvelia.library.utils.CCallBack;
import belvelia.library.utils.OnLoadingListener;

/**
 * Each method builds a new form map and passes it to get or post in Api. Null values that were put
 * in are sent as empty strings, and keys never put are not sent.
 */
public class A extends Api {
    /**
     * 上传头像
     *
     * @param avatar   string 非空唯一，图片名称
     * @param callBack 回调
     * @param oer      加载进程
     */
    public static <T> void myHead(String avatar, OnLoadingListener oer, CCallBack<T> callBack) {
        // Only the avatar name is sent in the form. No file is attached here.
        Map<String, String> params = new HashMap<>();
        params.put("avatar", avatar);
        post("/api/my/head", params, oer, callBack);
    }

    /**
     * 省市区三级联动调取
     *
     * @param callBack 回调
     * @param oer      加载进程
     */
    public static <T> void city(OnLoadingListener oer, CCallBack<T> callBack) {
        // An empty map is passed rather than null because Api logs and iterates the map. A null
        // map would throw before any request is made.
        Map<String, String> params = new HashMap<>();
        get("/api/city", params, oer, callBack);
    }

    /**
     * 消息通知
     *
     * @param callBack 回调
     * @param oer      加载进程
     */
    public static <T> void message(OnLoadingListener oer, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        get("/api/message", params, oer, callBack);
    }

    /**
     * 注册
     *
     * @param mobile        手机号
     * @param verif_code    验证码
     * @param password_one  密码
     * @param company       公司名称
     * @param realname      真实姓名
     * @param province      省
     * @param citys         市
     * @param county        区域
     * @param address       详细地址
     * @param inviter_code  邀请码
     * @param license_img   营业执照
     * @param openid        微信授权码，非微信注册则为空
     * @param callBack      回调
     * @param oer           加载进程
     */
    public static <T> void register(String mobile, String verif_code, String password_one, String company, String realname, String province, String citys, String county, String address, String inviter_code, String license_img, String openid, OnLoadingListener oer, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("verif_code", verif_code);
        params.put("password_one", password_one);
        // The confirmation field is filled from the same argument, so the two passwords always
        // match. Any check that the user typed the same password twice must be done before
        // calling.
        params.put("password_two", password_one);
        params.put("company", company);
        params.put("realname", realname);
        params.put("province", province);
        params.put("citys", citys);
        params.put("county", county);
        params.put("address", address);
        params.put("inviter_code", inviter_code);
        params.put("license_img", license_img);
        // When openid is null the key is left out entirely instead of being sent as an empty
        // string.
        if (openid != null) {
            params.put("openid", openid);
        }
        post("/api/auth/register", params, oer, callBack);
    }

    /**
     * 找回密码
     *
     * @param mobile        手机号
     * @param verif_code    验证码
     * @param password_one  密码
     * @param callBack      回调
     * @param oer           加载进程
     */
    public static <T> void authFind_password(String mobile, String verif_code, String password_one, OnLoadingListener oer, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("verif_code", verif_code);
        params.put("password_one", password_one);
        // password_two repeats password_one, so the confirmation always matches.
        params.put("password_two", password_one);
        post("/api/auth/find_password", params, oer, callBack);
    }

    /**
     * 找回密码验证码
     *
     * @param mobile        手机号
     * @param callBack      回调
     * @param oer           加载进程
     */
    public static <T> void authFind_password_sms(String mobile, OnLoadingListener oer, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        post("/api/auth/find_password_sms", params, oer, callBack);
    }

    /**
     * 注册验证码
     *
     * @param mobile        手机号
     * @param callBack      回调
     * @param oer           加载进程
     */
    public static <T> void authSend_sms(String mobile, OnLoadingListener oer, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        post("/api/auth/send_sms", params, oer, callBack);
    }

    /**
     * 登录
     *
     * @param login_account 手机号
     * @param password      密码
     * @param callBack      回调
     * @param oer           加载进程
     */
    public static <T> void login(String login_account, String password, OnLoadingListener oer, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("login_account", login_account);
        params.put("password", password);
        post("/api/auth/login", params, oer, callBack);
    }

    /**
     * openid登录
     *
     * @param openid        非空
     * @param callBack      回调
     * @param oer           加载进程
     */
    public static <T> void openid(String openid, OnLoadingListener oer, CCallBack<T> callBack) {
        // The openid is sent as given. A null value becomes an empty string in Api.
        Map<String, String> params = new HashMap<>();
        params.put("openid", openid);
        post("/api/auth/openid", params, oer, callBack);
    }

    /**
     * 购物车数据接口
     *
     * @param page     int
     * @param callBack 回调
     */
    public static <T> void cart(String page, CCallBack<T> callBack) {
        // No loading listener is passed, so onLoading and onLoaded are never called for this
        // request. The same holds for every method that takes no oer.
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        get("/api/cart", params, null, callBack);
    }

    /**
     * 加入购物车
     *
     * @param product_id     商品id
     * @param goods_sum      int 商品数量
     * @param product_sku_id 商品规格id
     * @param callBack       回调
     */
    public static <T> void cartStore(String product_id, int goods_sum, String product_sku_id, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        // Appending "" turns a null argument into the text "null". Api's null-to-empty step then
        // has nothing to replace, so the server receives "null". The next two lines and cate_id in
        // commodityInfo behave the same way.
        params.put("product_id", product_id + "");
        // The int is sent as decimal text, so 3 becomes "3".
        params.put("goods_sum", goods_sum + "");
        params.put("product_sku_id", product_sku_id + "");
        post("/api/cart/store", params, null, callBack);
    }

    /**
     * 购物车商品删除
     *
     * @param ids      购物车id数组
     * @param callBack 回调
     */
    public static <T> void cartDel(String[] ids, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        // All ids go in one field as JSON-style array text. For example, {"12","40"} becomes
        // ["12","40"] and an empty array becomes []. Ids are copied between quotes without
        // escaping. A null array throws NullPointerException, and a null element becomes "null" in
        // quotes.
        StringBuilder id = new StringBuilder("[");
        for (int i = 0; i < ids.length; i++) {
            String s = ids[i];
            id.append("\"").append(s).append("\"");
            // A comma is added after every element except the last, so the text never has a
            // trailing comma.
            if (i != ids.length - 1) {
                id.append(",");
            }
        }
        id.append("]");
        params.put("id", id.toString());
        post("/api/cart/del", params, null, callBack);
    }

    /**
     * 商品结算
     *
     * @param id             购物车id
     * @param product_sku_id 商品规格id
     * @param goods_sum      商品数量
     * @param product_id     商品id
     * @param addr_id        地址id
     * @param callBack       回调
     */
    public static <T> void cartSettle(String id, String product_sku_id, String goods_sum, String product_id, String addr_id, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        // Each field is added only when it is non-null. Absent fields are left out of the form
        // instead of being sent as empty strings, so callers choose which fields the server
        // receives.
        if (id != null) {
            params.put("id", id);
        }
        if (product_sku_id != null) {
            params.put("product_sku_id", product_sku_id);
        }
        if (goods_sum != null) {
            params.put("goods_sum", goods_sum);
        }
        if (product_id != null) {
            params.put("product_id", product_id);
        }
        if (addr_id != null) {
            params.put("addr_id", addr_id);
        }
        post("/api/cart/settle", params, null, callBack);
    }

    /**
     * 购物车提交订单
     *
     * @param addr_id  地址id
     * @param orders   订单数据
     * @param callBack 回调
     */
    public static <T> void cartSubmitorder(String addr_id, String orders, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("addr_id", addr_id);
        params.put("orders", orders);
        post("/api/cart/submitorder", params, null, callBack);
    }

    /**
     * 支付提交请求接口
     *
     * @param order_id   订单id
     * @param pay_method 支付方式
     * @param callBack   回调
     */
    public static <T> void payIndex(String order_id, String pay_method, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("pay_method", pay_method);
        post("/api/pay/index", params, null, callBack);
    }

    /**
     * 获取商品信息接口
     *
     * @param cate_id      商品类别id
     * @param page         分页
     * @param brand_info   非必须 商品品牌
     * @param breed_info   非必须 商品品类
     * @param best_selling true 为热销
     * @param callBack     回调
     */
    public static <T> void commodityInfo(String cate_id, String page, String brand_info, String breed_info, boolean best_selling, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        // A null cate_id is sent as the text "null", not as an empty string.
        params.put("cate_id", cate_id + "");
        params.put("page", page);
        if (brand_info != null) {
            params.put("brand_info", brand_info);
        }
        if (breed_info != null) {
            params.put("breed_info", breed_info);
        }
        // The boolean is sent as "1" for true and "0" for false.
        params.put("best_selling", best_selling ? "1" : "0");
        get("/api/commodity/info", params, null, callBack);
    }

    /**
     * 获取商品分类接口
     *
     * @param callBack 回调
     */
    public static <T> void commodityCate(CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        get("/api/commodity/cate", params, null, callBack);
    }

    /**
     * 获取商品详情接口
     *
     * @param id       商品id
     * @param callBack 回调
     */
    public static <T> void commodityView(String id, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        get("/api/commodity/view", params, null, callBack);
    }

    /**
     * 秒杀专区
     *
     * @param callBack 回调
     */
    public static <T> void commodityKill(CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        get("/api/commodity/kill", params, null, callBack);
    }

    /**
     * 首页接口
     *
     * @param callBack 回调
     */
    public static <T> void index(CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        get("/api/index", params, null, callBack);
    }

    /**
     * 首页推荐数据
     *
     * @param types    类型
     * @param page     分页
     * @param callBack 回调
     */
    public static <T> void commodityIndextj(String types, String page, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("types", types);
        params.put("page", page);
        get("/api/commodity/indextj", params, null, callBack);
    }

    /**
     * 热销商品
     *
     * @param page     分页
     * @param callBack 回调
     */
    public static <T> void commodityBestselling(String page, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        get("/api/commodity/bestselling", params, null, callBack);
    }

    /**
     * 常用清单
     *
     * @param page     分页
     * @param callBack 回调
     */
    public static <T> void apiMyCommon_list(String page, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        get("/api/my/common_list", params, null, callBack);
    }

    /**
     * 行业动态列表
     *
     * @param page     分页
     * @param callBack 回调
     */
    public static <T> void news(String page, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        get("/api/news", params, null, callBack);
    }

    /**
     * 收藏列表
     *
     * @param page     分页
     * @param callBack 回调
     */
    public static <T> void myCollection(String page, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        get("/api/my/collection", params, null, callBack);
    }

    /**
     * 行业动态详情
     *
     * @param id       动态id
     * @param callBack 回调
     */
    public static <T> void newsDetail(String id, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        get("/api/news/detail", params, null, callBack);
    }

    /**
     * 我的（登录后）
     *
     * @param callBack 回调
     */
    public static <T> void my(CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        get("/api/my", params, null, callBack);
    }

    /**
     * 收藏商品
     *
     * @param id       商品id
     * @param callBack 回调
     */
    public static <T> void commodityCollection(String id, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        post("/api/commodity/collection", params, null, callBack);
    }

    /**
     * 删除收藏
     *
     * @param ids      收藏id数组
     * @param callBack 回调
     */
    public static <T> void myCollection_del(String[] ids, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        // The ids use the same array encoding as cartDel: {"5"} becomes ["5"] and an empty array
        // becomes [].
        StringBuilder id = new StringBuilder("[");
        for (int i = 0; i < ids.length; i++) {
            String s = ids[i];
            id.append("\"").append(s).append("\"");
            if (i != ids.length - 1) {
                id.append(",");
            }
        }
        id.append("]");
        params.put("id", id.toString());
        post("/api/my/collection_del", params, null, callBack);
    }

    /**
     * 地址数据接口
     *
     * @param page     分页
     * @param callBack 回调
     */
    public static <T> void address(String page, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        get("/api/address", params, null, callBack);
    }

    /**
     * 添加地址
     *
     * @param names      名字
     * @param mobile     手机号码
     * @param province   省区域
     * @param citys      市区域
     * @param county     县区域
     * @param addr       详情地址
     * @param is_default 是否默认
     * @param callBack   回调
     */
    public static <T> void addressInsert(String names, String mobile, String province, String citys, String county, String addr, boolean is_default, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("names", names);
        params.put("mobile", mobile);
        params.put("province", province);
        params.put("citys", citys);
        params.put("county", county);
        params.put("addr", addr);
        // The default flag is sent as "1" or "0".
        params.put("is_default", is_default ? "1" : "0");
        post("/api/address/insert", params, null, callBack);
    }

    /**
     * 保存编辑地址
     *
     * @param id         地址id
     * @param names      名字
     * @param mobile     手机号码
     * @param province   省区域
     * @param citys      市区域
     * @param county     县区域
     * @param addr       详情地址
     * @param is_default 是否默认
     * @param callBack   回调
     */
    public static <T> void addressSave(String id, String names, String mobile, String province, String citys, String county, String addr, boolean is_default, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("names", names);
        params.put("mobile", mobile);
        params.put("province", province);
        params.put("citys", citys);
        params.put("county", county);
        params.put("addr", addr);
        // The flag uses the same "1"/"0" encoding as addressInsert.
        params.put("is_default", is_default ? "1" : "0");
        post("/api/address/save", params, null, callBack);
    }

    /**
     * 删除地址
     *
     * @param id       地址id
     * @param callBack 回调
     */
    public static <T> void addressDel(String id, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        post("/api/address/del", params, null, callBack);
    }

    /**
     * 订单列表
     *
     * @param status   订单状态
     * @param page     分页
     * @param callBack 回调
     */
    public static <T> void orderIndex(String status, String page, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        // HashMap keeps no insertion order, so the order of these puts does not set the field
        // order.
        params.put("page", page);
        params.put("status", status);
        get("/api/order/index", params, null, callBack);
    }

    /**
     * 订单详情
     *
     * @param order_id 订单id
     * @param callBack 回调
     */
    public static <T> void orderShow(String order_id, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        get("/api/order/show", params, null, callBack);
    }

    /**
     * 订单取消
     *
     * @param order_id 订单id
     * @param callBack 回调
     */
    public static <T> void orderCancel(String order_id, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        post("/api/order/cancel", params, null, callBack);
    }

    /**
     * 确认收货
     *
     * @param order_id 订单id
     * @param callBack 回调
     */
    public static <T> void orderReceipt(String order_id, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        post("/api/order/receipt", params, null, callBack);
    }

    /**
     * 搜索记录
     *
     * @param callBack 回调
     */
    public static <T> void commoditySearch_record(CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        get("/api/commodity/search_record", params, null, callBack);
    }

    /**
     * 删除搜索记录
     *
     * @param callBack 回调
     */
    public static <T> void commoditySearch_del(CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        // No fields are sent. The request carries only the path and, when a token exists, the
        // Authorization header.
        post("/api/commodity/search_del", params, null, callBack);
    }

    /**
     * 搜索展示页面
     *
     * @param keyword  搜索参数
     * @param page     分页
     * @param callBack 回调
     */
    public static <T> void commoditySearch_info(String keyword, String page, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", page);
        get("/api/commodity/search_info", params, null, callBack);
    }

    /**
     * 智能推荐
     *
     * @param cate_id  商品类别id
     * @param callBack 回调
     */
    public static <T> void commodityBrain_power(String cate_id, CCallBack<T> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("cate_id", cate_id);
        get("/api/commodity/brain_power", params, null, callBack);
    }

}
