package com.telmelio.app.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import belvelia.library.utils.BaseEntity;

/**
 * Gson reply holding one commodity with its images and SKUs. Prices arrive as strings and are
 * parsed by the helpers below.
 */
public class ComodityViewInfo extends BaseEntity {

	@SerializedName("data")
	private Data data;

	public Data getData() {
		return data;
	}

	/**
	 * Serializable because BuyNowObj holds it.
	 */
	public static class Data implements Serializable {

		@SerializedName("commodity_id")
		private String commodityId;
		@SerializedName("commodity_name")
		private String commodityName;
		@SerializedName("commodity_subtitle")
		private String commoditySubtitle;
		@SerializedName("imgs")
		private List<String> imgs;
		@SerializedName("price")
		private String price;
		@SerializedName("kill_price")
		private String killPrice;
		@SerializedName("unit")
		private String unit;
		@SerializedName("gift")
		private String gift;
		@SerializedName("collection")
		private String collection;
		@SerializedName("tourist")
		private String tourist;
		@SerializedName("sku")
		private List<Sku> sku;

		// "1" means the user is not logged in
		public boolean isTourist() {
			return (null != tourist && tourist.equals("1"));
		}

		// "1" means the user has the commodity among the favorites
		public boolean isCollection() {
			return (null != collection && collection.equals("1"));
		}

		public String getCommodityId() {
			return commodityId;
		}

		public String getCommodityName() {
			return commodityName;
		}

		public String getCommoditySubtitle() {
			return commoditySubtitle;
		}

		public List<String> getImgs() {
			return imgs;
		}

		public String getPrice() {
			return price;
		}

		/**
		 * Falls back to 0 on null or unparsable text.
		 */
		public Float getPriceF() {
			return toFloat(price);
		}

		public String getKillPrice() {
			return killPrice;
		}

		/**
		 * Falls back to 0 on null or unparsable text, so a commodity without a kill price is not a
		 * flash sale.
		 */
		public Float getKillPriceF() {
			return toFloat(killPrice);
		}

		public String getUnit() {
			return unit;
		}

		public String getGift() {
			return gift;
		}

		public List<Sku> getSku() {
			return sku;
		}

		public static class Sku implements Serializable {

			@SerializedName("product_id")
			private String productId;
			@SerializedName("spec_info")
			private String specInfo;
			@SerializedName("price")
			private String price;
			@SerializedName("kill_price")
			private String killPrice;

			public String getProductId() {
				return productId;
			}

			public String getSpecInfo() {
				return specInfo;
			}

			public String getPrice() {
				return price;
			}

			/**
			 * Falls back to 0 on null or unparsable text.
			 */
			public Float getPriceF() {
				return toFloat(price);
			}

			public String getKillPrice() {
				return killPrice;
			}

			/**
			 * Falls back to 0 on null or unparsable text.
			 */
			public Float getKillPriceF() {
				return toFloat(killPrice);
			}
		}
	}

	/**
	 * Falls back to 0 on null or unparsable text.
	 */
	static Float toFloat(String text) {
		Float f = 0F;
		try {
			f = Float.valueOf(text);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return f;
	}
}
