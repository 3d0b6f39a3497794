/*
 * Gson shape for a customer's orders. data is a list of orders, each with ids, creation time,
 * amount, goods count, status and a nested list of items carrying image, name, spec, price, unit
 * and number. Every scalar is a string, counts and amounts included, so callers must parse them.
 */
package com.telmelio.manager.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import belvelia.library.utils.BaseEntity;

//客户订单
public class SalesUserOrder_listInfo extends BaseEntity {

    @SerializedName("data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * An order's item list is null, not empty, when the JSON has no item key.
     */
    public static class Data {
        @SerializedName("id")
        private String id;
        @SerializedName("order_id")
        private String order_id;
        @SerializedName("create_time")
        private String create_time;
        @SerializedName("order_amount")
        private String order_amount;
        @SerializedName("good_sum")
        private String good_sum;
        @SerializedName("order_status")
        private String order_status;
        @SerializedName("item")
        private List<Item> item;

        public String getId() {
            return id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getGood_sum() {
            return good_sum;
        }

        public String getOrder_status() {
            return order_status;
        }

        public List<Item> getItem() {
            return item;
        }

        /**
         * Item is a static nested class, which lets Gson create it without an enclosing Data
         * instance.
         */
        public static class Item {
            @SerializedName("item_img")
            private String item_img;
            @SerializedName("commodity_name")
            private String commodity_name;
            @SerializedName("spec_info")
            private String spec_info;
            @SerializedName("price")
            private String price;
            @SerializedName("unit")
            private String unit;
            /**
             * number and price are both strings, so a line total needs both parsed first.
             */
            @SerializedName("number")
            private String number;

            public String getItem_img() {
                return item_img;
            }

            public String getCommodity_name() {
                return commodity_name;
            }

            public String getSpec_info() {
                return spec_info;
            }

            public String getPrice() {
                return price;
            }

            public String getUnit() {
                return unit;
            }

            public String getNumber() {
                return number;
            }
        }
    }
}
