/*
 * Holds the filter options of a category as parsed by Gson: "data" is one object with two arrays,
 * "brand_info" and "breed_info". Each entry keeps only its "type_name" text.
 */
package com.telmelio.app.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import belvelia.library.utils.BaseEntity;

/**
 * Gson reply with the brand and kind filter options of a category.
 */
public class CommodityBrainPowerInfo extends BaseEntity {

	@SerializedName("data")
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {

		@SerializedName("brand_info")
		private List<BrandInfo> brandInfo;
		@SerializedName("breed_info")
		private List<BreedInfo> breedInfo;

		public List<BrandInfo> getBrandInfo() {
			return brandInfo;
		}

		public List<BreedInfo> getBreedInfo() {
			return breedInfo;
		}

		/**
		 * BrandInfo and BreedInfo read the same key but are separate types, one for each of the
		 * two arrays.
		 */
		public static class BrandInfo {

			@SerializedName("type_name")
			private String typeName;

			public String getTypeName() {
				return typeName;
			}
		}

		public static class BreedInfo {

			@SerializedName("type_name")
			private String typeName;

			public String getTypeName() {
				return typeName;
			}
		}
	}
}
