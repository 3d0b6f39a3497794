/*
 * Parses one page of the order list with Gson: "data" is an array of orders, and each order's
 * "item" array holds the goods in it. Amounts, counts and status all stay as strings, with
 * order_status and its display name side by side. Both Data and Item are Serializable, so a parsed
 * order can be put into a Bundle together with its goods.
 */
package com.telmelio.app.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import belvelia.library.utils.BaseEntity;

/**
 * Gson reply holding one page of orders under "data", each with its goods under "item".
 */
public class OrderIndexInfo extends BaseEntity {

	@SerializedName("data")
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public static class Data implements Serializable {

		/**
		 * Each order has two identifiers: this "id" and the separate "order_id" below. Neither is
		 * treated as numeric here.
		 */
		@SerializedName("id")
		private String id;
		@SerializedName("order_id")
		private String orderId;
		@SerializedName("create_time")
		private String createTime;
		@SerializedName("order_amount")
		private String orderAmount;
		@SerializedName("good_sum")
		private String goodSum;
		/**
		 * Raw status code, kept beside the display text in orderStatusName.
		 */
		@SerializedName("order_status")
		private String orderStatus;
		@SerializedName("order_status_name")
		private String orderStatusName;
		@SerializedName("item")
		private List<Item> item;

		public String getId() {
			return id;
		}

		public String getOrderId() {
			return orderId;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getOrderAmount() {
			return orderAmount;
		}

		public String getGoodSum() {
			return goodSum;
		}

		public String getOrderStatus() {
			return orderStatus;
		}

		public String getOrderStatusName() {
			return orderStatusName;
		}

		public List<Item> getItem() {
			return item;
		}

		public static class Item implements Serializable {

			@SerializedName("item_img")
			private String itemImg;
			@SerializedName("commodity_name")
			private String commodityName;
			@SerializedName("spec_info")
			private String specInfo;
			@SerializedName("price")
			private String price;
			@SerializedName("unit")
			private String unit;
			@SerializedName("number")
			private String number;

			public String getItemImg() {
				return itemImg;
			}

			public String getCommodityName() {
				return commodityName;
			}

			public String getSpecInfo() {
				return specInfo;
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
