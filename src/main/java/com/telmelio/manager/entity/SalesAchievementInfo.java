/*
 * Gson shape for a list response: data holds entries that each pair a days value with an
 * order_amount, both kept as strings.
 */
package com.telmelio.manager.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import belvelia.library.utils.BaseEntity;

//销售业绩
public class SalesAchievementInfo extends BaseEntity {

    @SerializedName("data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * Either field stays null when its key is absent from the JSON.
     */
    public static class Data {
        @SerializedName("days")
        private String days;
        @SerializedName("order_amount")
        private String order_amount;

        public String getDays() {
            return days;
        }

        public String getOrder_amount() {
            return order_amount;
        }
    }
}
