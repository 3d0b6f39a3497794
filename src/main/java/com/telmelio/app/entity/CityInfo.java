package com.telmelio.app.entity;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import belvelia.library.utils.AFile;
import belvelia.library.utils.BaseEntity;

/**
 * Gson reply holding the area tree: provinces, their cities under "child", and the cities'
 * counties under "child" again. It is stored on the device for the address picker.
 */
public class CityInfo extends BaseEntity {

	private static final String KEY_CITY = "CITY";

	public static void saveCityInfo(Context context, CityInfo cityInfo) {
		AFile.get(context, KEY_CITY).put(KEY_CITY, cityInfo);
	}

	/**
	 * Null when nothing has been stored yet.
	 */
	public static CityInfo getCityInfo(Context context) {
		return (CityInfo) AFile.get(context, KEY_CITY).getAsObject(KEY_CITY);
	}

	@SerializedName("data")
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public static class Data implements Serializable {

		@SerializedName("area_id")
		private String areaId;
		@SerializedName("area_name")
		private String areaName;
		@SerializedName("child")
		private List<Data> child;

		public String getAreaId() {
			return areaId;
		}

		public String getAreaName() {
			return areaName;
		}

		public List<Data> getChild() {
			return child;
		}
	}
}
