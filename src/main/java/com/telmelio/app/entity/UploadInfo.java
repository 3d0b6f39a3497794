package com.telmelio.app.entity;

import com.google.gson.annotations.SerializedName;

import belvelia.library.utils.BaseEntity;

/**
 * Gson reply of an image upload: the address of the stored image.
 */
public class UploadInfo extends BaseEntity {

	@SerializedName("data")
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {

		@SerializedName("url")
		private String url;

		public String getUrl() {
			return url;
		}
	}
}
