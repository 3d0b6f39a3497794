/*
 * Parses the flash-sale list reply with Gson: "data" is an object whose "list_info" array becomes
 * ListInfo entries, one per commodity. All prices arrive and stay as strings; unlike
 * ComodityViewInfo, nothing here converts them to floats.
 */
package com.telmelio.app.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import belvelia.library.utils.BaseEntity;

/**
 * Gson reply holding the flash-sale commodities under "data.list_info".
 */
public class CommodityKillInfo extends BaseEntity {

	@SerializedName("data")
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {

		@SerializedName("list_info")
		private List<ListInfo> listInfo;

		public List<ListInfo> getListInfo() {
			return listInfo;
		}

		public static class ListInfo {

			@SerializedName("commodity_id")
			private String commodityId;
			@SerializedName("commodity_name")
			private String commodityName;
			@SerializedName("commodity_subtitle")
			private String commoditySubtitle;
			/**
			 * "imgs" is a single string here, not a list, so each entry carries one image value.
			 */
			@SerializedName("imgs")
			private String imgs;
			/**
			 * The sale price sits beside the regular price. Both stay text and are null when their
			 * key is absent from the reply.
			 */
			@SerializedName("kill_price")
			private String killPrice;
			@SerializedName("price")
			private String price;
			@SerializedName("unit")
			private String unit;

			public String getCommodityId() {
				return commodityId;
			}

			public String getCommodityName() {
				return commodityName;
			}

			public String getCommoditySubtitle() {
				return commoditySubtitle;
			}

			public String getImgs() {
				return imgs;
			}

			public String getKillPrice() {
				return killPrice;
			}

			public String getPrice() {
				return price;
			}

			public String getUnit() {
				return unit;
			}
		}
	}
}
