/*
 * Maps an address-list reply onto Java objects through Gson: the top-level "data" array becomes a
 * list of Data, one per stored address. Each JSON key named in a SerializedName annotation fills
 * the field below it. Every value, the ids and the default flag included, is kept as a string, and
 * only getIsDefault turns the flag into a boolean. Setters exist only for the id and the province,
 * city and county fields, so only those can be changed after parsing.
 */
package com.telmelio.app.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import belvelia.library.utils.BaseEntity;

/**
 * Gson reply holding one page of the user's addresses under "data".
 */
public class AddressInfo extends BaseEntity {

	/**
	 * Null, not an empty list, when the reply carries no "data" key, so callers must check before
	 * iterating.
	 */
	@SerializedName("data")
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public static class Data {

		@SerializedName("id")
		private String id;
		@SerializedName("names")
		private String names;
		@SerializedName("mobile")
		private String mobile;
		@SerializedName("area")
		private String area;
		@SerializedName("addr")
		private String addr;
		/**
		 * Kept as the raw string; getIsDefault is the only place it is interpreted.
		 */
		@SerializedName("is_default")
		private String isDefault;
		@SerializedName("province")
		private String province;
		@SerializedName("province_id")
		private String provinceId;
		@SerializedName("citys")
		private String citys;
		@SerializedName("citys_id")
		private String citysId;
		@SerializedName("county")
		private String county;
		@SerializedName("county_id")
		private String countyId;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getNames() {
			return names;
		}

		public String getMobile() {
			return mobile;
		}

		public String getArea() {
			return area;
		}

		public String getAddr() {
			return addr;
		}

		// "1" marks the default address
		public boolean getIsDefault() {
			// The null check comes first, so a missing flag reads as not default. Any value other
			// than exactly "1", such as "0" or "true", also reads as not default.
			return (null != isDefault && isDefault.equals("1"));
		}

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public String getProvinceId() {
			return provinceId;
		}

		public void setProvinceId(String provinceId) {
			this.provinceId = provinceId;
		}

		public String getCitys() {
			return citys;
		}

		public void setCitys(String citys) {
			this.citys = citys;
		}

		public String getCitysId() {
			return citysId;
		}

		public void setCitysId(String citysId) {
			this.citysId = citysId;
		}

		public String getCounty() {
			return county;
		}

		public void setCounty(String county) {
			this.county = county;
		}

		public String getCountyId() {
			return countyId;
		}

		public void setCountyId(String countyId) {
			this.countyId = countyId;
		}
	}
}
