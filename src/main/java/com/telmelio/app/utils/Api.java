/*
 * Sends form requests to the REST server and turns JSON replies into typed callback results.
 * Callers pass a path relative to URL and a string map. post and get blank out null values,
 * install a fresh OkHttp client, attach a bearer token and hand the reply to a StringCallback
 * built by getCallBack. TOKEN is static state shared by all requests: it is loaded lazily from the
 * stored user or sales login and then reused. onResponse checks the common BaseEntity status
 * before parsing the body into the callback's own type argument, and a 401 also clears the stored
 * login and posts a FINISH event.
 */
package com.telmelio.app.utils;

import com.telmelio.app.App;
import com.telmelio.app.entity.LoginInfo;
import com.telmelio.app.entity.UploadInfo;
import com.telmelio.app.event.FINISH;
import com.telmelio.manager.entity.SalesLoginInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;

import belvelia.library.http.okhttputils.OkHttpUtils;
import belvelia.library.http.okhttputils.builder.GetBuilder;
import belvelia.library.http.okhttputils.builder.PostFormBuilder;
import belvelia.library.http.okhttputils.callback.StringCallback;
import belvelia.library.utils.BaseEntity;
import belvelia.library.utils.CCallBack;
import belvelia.library.utils.JsonParse;
import belvelia.library.utils.Logger;
import belvelia.library.utils.OnLoadingListener;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class Api {
    /**
     * api参数
     */
    public static String TOKEN = null;
    /**
     * Request paths are appended to this directly, so each path supplies its own leading slash,
     * e.g. "/api/index".
     */
    public static String URL = "https://api.example";
    public static int PAGE_SIZE = 10;
    protected static Logger logger = Logger.getLogger();

    /**
     * POST方法请求
     *
     * @param restapi   restApi url
     * @param params    参数
     * @param oer       加载进程
     * @param callBack  回调
     */
    protected static <T> void post(String restapi, final Map<String, String> params, OnLoadingListener oer, CCallBack<T> callBack) {
        logger.d("post() called with: " + "restapi = [" + URL + restapi + "], params = [" + params.keySet() + "], callBack = [" + callBack + "]");
        // A new default client is built and installed globally on every call, replacing any client
        // settings made elsewhere before each request.
        initSSH();
        // Nulls are replaced before the map reaches the builder, so an absent optional argument is
        // sent as an empty value rather than null.
        preHandleParams(params);
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(URL + restapi)
                .params(params);
        // Storage is read only while the cached token is null or empty; App.isUserClient picks the
        // customer or sales login store. Once non-empty, the value is reused by every later
        // request.
        if (TOKEN == null || TOKEN.isEmpty()) {
            if (App.isUserClient()) {
                TOKEN = LoginInfo.getToken(App.getApplication());
            } else {
                TOKEN = SalesLoginInfo.getToken(App.getApplication());
            }
        }
        // Requests are still sent when no token is stored, just without an Authorization header.
        if (TOKEN != null && !TOKEN.isEmpty()){
            builder.addHeader("Authorization", "Bearer " + TOKEN);
        }
        builder.build().execute(getCallBack(restapi, oer, callBack));
    }

    /**
     * 将值为null的参数替换为空字符串
     *
     * @param params 参数
     */
    private static void preHandleParams(Map<String, String> params) {
        // Putting a key that already exists only replaces its value, so the entry set is not
        // structurally changed while it is iterated.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            if (value == null) {
                String key = entry.getKey();
                params.put(key, "");
            }
        }
    }

    /**
     * Get 请求
     *
     * @param restapi   restApi url
     * @param params    参数
     * @param oer       加载进程
     * @param callBack  回调
     */
    protected static <T> void get(String restapi, final Map<String, String> params, OnLoadingListener oer, CCallBack<T> callBack) {
        logger.d("post() called with: " + "restapi = [" + URL + restapi + "], params = [" + params + "], callBack = [" + callBack + "]");
        initSSH();
        preHandleParams(params);
        GetBuilder builder = OkHttpUtils
                .get()
                .url(URL + restapi)
                .params(params);
        // Same lazy lookup as post; both methods write the shared TOKEN.
        if (TOKEN == null || TOKEN.isEmpty()) {
            if (App.isUserClient()) {
                TOKEN = LoginInfo.getToken(App.getApplication());
            } else {
                TOKEN = SalesLoginInfo.getToken(App.getApplication());
            }
        }
        if (TOKEN != null && !TOKEN.isEmpty()){
            builder.addHeader("Authorization", "Bearer " + TOKEN);
        }
        builder.build().execute(getCallBack(restapi, oer, callBack));
    }

    /**
     * 初始化okhttp客户端
     */
    private static void initSSH() {
        //创建okhttp对象，使用系统默认的证书与主机名校验
        OkHttpClient okHttpClient =
                new OkHttpClient
                        .Builder()
                        .build();
        // OkHttpUtils holds this client statically, and the upload methods use whichever client
        // was installed last.
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * 获取回调
     *
     * @param restapi  接口名，用于日志
     * @param oer      加载进程
     * @param callBack 回调
     * @return 请求回调
     */
    private static <T> StringCallback getCallBack(final String restapi, final OnLoadingListener oer, final CCallBack<T> callBack) {
        // One wrapper per request around the caller's CCallBack; oer and callBack may each be
        // null, and each use checks for that.
        return new StringCallback() {
            long mShowStart;

            @Override
            public String parseNetworkResponse(Response response, int id) throws IOException {
                return super.parseNetworkResponse(response, id);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // onBefore and onAfter bracket the request so a loading indicator can be shown and
                // hidden; calls made with a null oer show nothing.
                if (oer != null) {
                    oer.onLoading();
                }
                mShowStart = new Date().getTime();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (oer != null) {
                    oer.onLoaded();
                }
            }

            @Override
            public void onError(String response, Call call, Exception e, int id) {
                logger.e("onError() called with: " + "response = [" + response + "], call = [" + call + "], e = [" + e + "], id = [" + id + "]");
                // A non-null body on error, such as an HTTP error status carrying JSON, goes to
                // onResponse so the server's message and status code still reach the caller; only
                // a missing body yields -999 with a network message.
                if (response != null) {
                    onResponse(response, id);
                } else {
                    if (callBack != null) {
                        callBack.onFailure(-999, "网络异常");
                    }

                }
            }

            @Override
            public void onResponse(String response, int id) {
                logger.d(" " + restapi + " [" + response + "]");
                if (callBack != null) {
                    // This first parse reads only the shared success flag, message and status
                    // code; if even that fails, the caller gets -999.
                    BaseEntity baseEntity = JsonParse.parse(response, BaseEntity.class);
                    if (baseEntity != null) {
                        if (!baseEntity.isSuccess()) {
                            String msg = baseEntity.getMessage();
                            // A 401 replaces the server message, drops the stored login and posts
                            // FINISH on the default EventBus before the callback fails.
                            if (baseEntity.getStatusCodeInt() == 401){
                                msg="账号信息失效,请重新登录";
                                LoginInfo.clearToken(App.getApplication());
                                EventBus.getDefault().post(new FINISH());
                            }
                            callBack.onFailure(baseEntity.getStatusCodeInt(), msg);
                        } else {
                            // 从回调的泛型父类中取出实体类型
                            Type type = ((ParameterizedType) callBack.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                            // The type comes from the callback's generic superclass, so callBack
                            // must subclass a parameterized CCallBack, as in new
                            // CCallBack<LoginInfo>(){...}; a class whose superclass has no type
                            // argument fails the ParameterizedType cast. The whole body is then
                            // parsed again as that type.
                            T entity = JsonParse.parseObjFromType(response, type);
                            if (entity != null) {
                                try {
                                    // Exceptions thrown inside the caller's onSuccess are caught,
                                    // logged and reported through onFailure with -999 instead of
                                    // propagating.
                                    callBack.onSuccess(entity);
                                } catch (Exception e) {
                                    logger.e(e.toString());
                                    callBack.onFailure(-999, "程序异常");
                                }
                            } else {
                                logger.e("tag:" + id + ", " + "onError() called with: " + "parse = [" + "error" + "]");
                                callBack.onFailure(-999, "解析失败");
                            }
                        }
                    } else {
                        logger.e("tag:" + id + ", " + "onError() called with: " + "parse = [" + "error" + "]");
                        callBack.onFailure(-999, "解析失败");
                    }
                }
            }
        };
    }

    /**
     * 上传图片
     * @param file     图片文件
     * @param callBack 回调
     */
    public static void upload(File file, CCallBack<UploadInfo> callBack) {
        // The file goes as multipart field "photo" under its own name; unlike post, this skips the
        // token header, null handling and client reinstall, and uses no loading listener.
        OkHttpUtils
                .post()//
                .url(URL + "/api/upload/image")//
                .addFile("photo", file.getName(), file)
                .build()//
                .execute(getCallBack("upload", null, callBack));
    }

    /**
     * 销售端上传图片
     * @param file     图片文件
     * @param callBack 回调
     */
    public static void uploadM(File file, CCallBack<UploadInfo> callBack) {
        // Same as upload but to the sales-side image path; both log under the name "upload".
        OkHttpUtils
                .post()//
                .url(URL + "/api/sales/upload/image")//
                .addFile("photo", file.getName(), file)
                .build()//
                .execute(getCallBack("upload", null, callBack));
    }
}
