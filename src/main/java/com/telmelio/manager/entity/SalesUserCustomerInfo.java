/*
 * Gson shape for a customer list: each entry has member_id, realname, mobile and address, all
 * strings.
 */
package com.telmelio.manager.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import belvelia.library.utils.BaseEntity;

//我的客户
public class SalesUserCustomerInfo extends BaseEntity {

    @SerializedName("data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * Data is Serializable, so a single customer can be put in a Bundle or Intent as a
     * Serializable extra; all four fields are Strings and serialize with it.
     */
    public static class Data implements Serializable {
        @SerializedName("member_id")
        private String member_id;
        @SerializedName("realname")
        private String realname;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("address")
        private String address;

        public String getMember_id() {
            return member_id;
        }

        public String getRealname() {
            return realname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }
    }
}
