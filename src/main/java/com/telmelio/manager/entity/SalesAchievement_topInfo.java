/*
 * Gson shape whose data object carries a single total, order_amount_all, as a string; getData
 * returns null when the response has no data key.
 */
package com.telmelio.manager.entity;

import com.google.gson.annotations.SerializedName;

import belvelia.library.utils.BaseEntity;

//销售业绩总额
public class SalesAchievement_topInfo extends BaseEntity {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("order_amount_all")
        private String order_amount_all;

        public String getOrder_amount_all() {
            return order_amount_all;
        }
    }
}
