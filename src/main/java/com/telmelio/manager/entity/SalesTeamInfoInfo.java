/*
 * Gson shape for a list of team members, each with id, nickname and card_number, all as strings.
 */
package com.telmelio.manager.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import belvelia.library.utils.BaseEntity;

//团队成员
public class SalesTeamInfoInfo extends BaseEntity {

    @SerializedName("data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * A key missing from an entry leaves that getter returning null; a missing data key makes
     * getData return null rather than an empty list.
     */
    public static class Data {
        @SerializedName("id")
        private String id;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("card_number")
        private String card_number;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCard_number() {
            return card_number;
        }
    }
}
