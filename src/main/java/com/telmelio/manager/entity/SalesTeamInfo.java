/*
 * Gson shape for a list of team members, each with id, nickname and order_amount, all strings, so
 * any sum or sort must parse them first.
 */
package com.telmelio.manager.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import belvelia.library.utils.BaseEntity;

//团队业绩
public class SalesTeamInfo extends BaseEntity {

    @SerializedName("data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * A key missing from an entry leaves that getter returning null.
     */
    public static class Data {
        @SerializedName("id")
        private String id;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("order_amount")
        private String order_amount;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOrder_amount() {
            return order_amount;
        }
    }
}
