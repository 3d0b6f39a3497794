/*
 * Gson shape for one salesperson's profile: a single data object with avatar, company, mobile,
 * card number, invitation code and three monthly figures, every one a string.
 */
package com.telmelio.manager.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import belvelia.library.utils.BaseEntity;

//销售个人资料
public class SalesUserInfo extends BaseEntity {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Serializable, so the whole profile can go into a Bundle as one extra; all eight fields are
     * Strings.
     */
    public static class Data implements Serializable {
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("company")
        private String company;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("card_number")
        private String card_number;
        @SerializedName("invitation_code")
        private String invitation_code;
        /**
         * The three month_ values arrive as strings; they must be parsed before any arithmetic,
         * and each is null if its key is missing.
         */
        @SerializedName("month_member_sum")
        private String month_member_sum;
        @SerializedName("month_order_sum")
        private String month_order_sum;
        @SerializedName("month_total")
        private String month_total;

        public String getAvatar() {
            return avatar;
        }

        public String getCompany() {
            return company;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCard_number() {
            return card_number;
        }

        public String getInvitation_code() {
            return invitation_code;
        }

        public String getMonth_member_sum() {
            return month_member_sum;
        }

        public String getMonth_order_sum() {
            return month_order_sum;
        }

        public String getMonth_total() {
            return month_total;
        }
    }
}
