/*
 * Gson model of a response whose data field is a list of customer rows for sales figures, read and
 * written through plain getters and setters.
 */
package com.telmelio.manager.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import belvelia.library.utils.BaseEntity;

//销售数据客户
public class SalesAchievementCustomerInfo extends BaseEntity {

    @SerializedName("data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One customer row. Every field is kept as the raw String from JSON, so any numeric use needs
     * parsing by the caller.
     */
    public static class Data {
        @SerializedName("realname")
        private String realname;
        @SerializedName("order_amount")
        private String order_amount;

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        @SerializedName("member_id")
        private String member_id;
        @SerializedName("days")
        private String days;
    }
}
