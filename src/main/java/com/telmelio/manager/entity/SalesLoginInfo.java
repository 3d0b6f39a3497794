/*
 * Holds the login response, a token and an account type, and persists it through AFile, using the
 * same key as both the store name and the entry key. The static helpers read the stored object on
 * each call instead of caching it. getToken and isManagerOrSalesMan catch any exception while
 * reading, so a missing entry or missing data yields an empty token or the default type "2".
 * isLogined builds on getToken.
 */
package com.telmelio.manager.entity;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import belvelia.library.utils.AFile;
import belvelia.library.utils.BaseEntity;

public class SalesLoginInfo extends BaseEntity {

    private final static String KEY_SalesLoginInfo = "SalesLoginInfo";

    public static void clearSalesLoginInfo(Context context) {
        // Overwrites the entry with an empty string rather than removing the key.
        AFile.get(context, KEY_SalesLoginInfo).put(KEY_SalesLoginInfo, "");
    }

    public static void saveSalesLoginInfo(Context context, SalesLoginInfo object) {
        AFile.get(context, KEY_SalesLoginInfo).put(KEY_SalesLoginInfo, object);
    }

    private static SalesLoginInfo getSalesLoginInfo(Context context) {
        return (SalesLoginInfo) AFile.get(context, KEY_SalesLoginInfo).getAsObject(KEY_SalesLoginInfo);
    }

    public static String getToken(Context context) {
        String token = "";
        try {
            SalesLoginInfo object = (SalesLoginInfo) AFile.get(context, KEY_SalesLoginInfo).getAsObject(KEY_SalesLoginInfo);
            token = object.getData().getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * Returns the stored type, or "2" when reading fails or the value is null or empty; Main
     * treats "2" as a salesperson and hides the team screens.
     */
    public static String isManagerOrSalesMan(Context context) {
        String types = null;
        try {
            SalesLoginInfo object = (SalesLoginInfo) AFile.get(context, KEY_SalesLoginInfo).getAsObject(KEY_SalesLoginInfo);
            types = object.getData().getTypes();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(types == null || types.isEmpty()) {
            types = "2";
        }
        return types;
    }

    /**
     * getToken can return null when the stored data has no token, so both null and empty count as
     * logged out.
     */
    public static boolean isLogined(Context context) {
        String token = getToken(context);
        return token != null && !token.isEmpty();
    }

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        @SerializedName("token")
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getTypes() {
            return types;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        @SerializedName("types")
        private String types;
    }
}
