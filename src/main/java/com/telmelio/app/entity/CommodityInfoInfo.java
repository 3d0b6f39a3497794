/*
 * Gson model of a commodity list response. Each Data item holds id, name, images, price, unit,
 * subtitle, stock, SKU title, spec options, sold count, cart id, quantity, a tourist flag and a
 * favorite id. The tourist flag masks the displayed price, while numeric price reads ignore it.
 * Data and SpecInfo implement Serializable, so an item with its spec list can go through Java
 * serialization.
 */
package com.telmelio.app.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import belvelia.library.utils.BaseEntity;

public class CommodityInfoInfo extends BaseEntity {

	/**
	 * Null when the response has no "data" key; App.initGoodList binds one element per row.
	 */
	@SerializedName("data")
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public static class Data implements Serializable {

		@SerializedName("commodity_id")
		private String commodityId;
		@SerializedName("commodity_name")
		private String commodityName;
		@SerializedName("imgs")
		private String imgs;
		@SerializedName("price")
		private String price;
		@SerializedName("unit")
		private String unit;
		@SerializedName("commodity_subtitle")
		private String commoditySubtitle;
		@SerializedName("stock")
		private String stock;
		@SerializedName("title_sku")
		private String titleSku;
		@SerializedName("spec_info")
		private List<SpecInfo> specInfo;
		@SerializedName("sold")
		private String sold;
		@SerializedName("cart_id")
		private String cart_id;
		/**
		 * Stays 1 when the JSON omits goods_sum, since Gson runs Data's no-argument constructor;
		 * getNum and setNum read and write it.
		 */
		@SerializedName("goods_sum")
		private int goods_sum = 1;
		@SerializedName("tourist")
		private String tourist;

		/**
		 * Comes from the JSON "id" key and is separate from commodityId.
		 */
		@SerializedName("id")
		private String favoriteId;

		// "1" means the user is not logged in
		public boolean isTourist() {
			// Only the exact string "1" counts; null, "0" or " 1" give false.
			return (null != tourist && tourist.equals("1"));
		}

		public int getNum() {
			return goods_sum;
		}

		public void setNum(int num) {
			this.goods_sum = num;
		}

		public String getCommodityId() {
			return commodityId;
		}

		public void setCommodityId(String commodityId) {
			this.commodityId = commodityId;
		}

		public String getCommodityName() {
			return commodityName;
		}

		public void setCommodityName(String commodityName) {
			this.commodityName = commodityName;
		}

		public String getImgs() {
			return imgs;
		}

		public void setImgs(String imgs) {
			this.imgs = imgs;
		}

		public String getPrice() {
			// Display price: "--" for tourists, otherwise the raw string, which may be null.
			return isTourist() ? "--" : price;
		}

		public Float getPriceF() {
			// Falls back to 1 when price is null or not a number: "9.90" gives 9.9 and "" gives
			// 1.0. It reads the raw field, so tourists still get the real value.
			Float price = 1F;
			try {
				price = Float.valueOf(this.price);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getUnit() {
			return unit;
		}

		public void setUnit(String unit) {
			this.unit = unit;
		}

		public String getCommoditySubtitle() {
			return commoditySubtitle;
		}

		public void setCommoditySubtitle(String commoditySubtitle) {
			this.commoditySubtitle = commoditySubtitle;
		}

		public String getStock() {
			return stock;
		}

		public void setStock(String stock) {
			this.stock = stock;
		}

		public String getTitleSku() {
			return titleSku;
		}

		public void setTitleSku(String titleSku) {
			this.titleSku = titleSku;
		}

		public List<SpecInfo> getSpecInfo() {
			return specInfo;
		}

		public void setSpecInfo(List<SpecInfo> specInfo) {
			this.specInfo = specInfo;
		}

		public String getSold() {
			return sold;
		}

		public void setSold(String sold) {
			this.sold = sold;
		}

		public String getCart_id() {
			return cart_id;
		}

		public void setCart_id(String cart_id) {
			this.cart_id = cart_id;
		}

		public String getFavoriteId() {
			return favoriteId;
		}

		public void setFavoriteId(String favoriteId) {
			this.favoriteId = favoriteId;
		}

		/**
		 * One spec option of a commodity: product id, price, killPrice, store and spec text, all
		 * strings.
		 */
		public static class SpecInfo implements Serializable {

			@SerializedName("product_id")
			private String productId;
			@SerializedName("price")
			private String price;
			@SerializedName("kill_price")
			private String killPrice;
			@SerializedName("store")
			private String store;
			/**
			 * Here spec_info is a plain string, unlike the list under the same key in Data.
			 */
			@SerializedName("spec_info")
			private String specInfo;

			public String getProductId() {
				return productId;
			}

			public void setProductId(String productId) {
				this.productId = productId;
			}

			public String getPrice() {
				return price;
			}

			public void setPrice(String price) {
				this.price = price;
			}

			public String getStore() {
				return store;
			}

			public void setStore(String store) {
				this.store = store;
			}

			public String getSpecInfo() {
				return specInfo;
			}

			public void setSpecInfo(String specInfo) {
				this.specInfo = specInfo;
			}

			public String getKillPrice() {
				return killPrice;
			}

			public void setKillPrice(String killPrice) {
				this.killPrice = killPrice;
			}
		}
	}
}
