/*
 * Parses the detail of one order with Gson into a single Data object: the goods total, freight and
 * order total, the consignee's name, phone and address, and a note.
 */
package com.telmelio.app.entity;

import com.google.gson.annotations.SerializedName;

import belvelia.library.utils.BaseEntity;

/**
 * Gson reply holding the amounts, consignee and note of one order.
 */
public class OrderShow extends BaseEntity {

	@SerializedName("data")
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {

		/**
		 * The three amounts stay as strings. No arithmetic is done on them here; they are exposed
		 * as received.
		 */
		@SerializedName("goods_amount")
		private String goodsAmount;
		@SerializedName("cost_freight")
		private String costFreight;
		@SerializedName("order_amount")
		private String orderAmount;
		@SerializedName("consignee")
		private String consignee;
		@SerializedName("consignee_phone")
		private String consigneePhone;
		@SerializedName("consignee_address")
		private String consigneeAddress;
		/**
		 * Null when the reply has no "note" key.
		 */
		@SerializedName("note")
		private String note;

		public String getGoodsAmount() {
			return goodsAmount;
		}

		public String getCostFreight() {
			return costFreight;
		}

		public String getOrderAmount() {
			return orderAmount;
		}

		public String getConsignee() {
			return consignee;
		}

		public String getConsigneePhone() {
			return consigneePhone;
		}

		public String getConsigneeAddress() {
			return consigneeAddress;
		}

		public String getNote() {
			return note;
		}
	}
}
