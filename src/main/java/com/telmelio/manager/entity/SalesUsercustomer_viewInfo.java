/*
 * Gson shape for one customer's detail: a single data object with avatar, company and order_amount
 * as strings.
 */
package com.telmelio.manager.entity;

import com.google.gson.annotations.SerializedName;

import belvelia.library.utils.BaseEntity;

//客户详情
public class SalesUsercustomer_viewInfo extends BaseEntity {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Each field stays null when its key is missing, and getData is null when data itself is
     * absent.
     */
    public static class Data {
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("company")
        private String company;
        @SerializedName("order_amount")
        private String order_amount;

        public String getAvatar() {
            return avatar;
        }

        public String getCompany() {
            return company;
        }

        public String getOrder_amount() {
            return order_amount;
        }
    }
}
