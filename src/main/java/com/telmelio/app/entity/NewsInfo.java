/*
 * Parses one page of the news list with Gson: "data" is an array, and each entry gives an id,
 * title, title image and creation time, all as strings.
 */
package com.telmelio.app.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import belvelia.library.utils.BaseEntity;

/**
 * Gson reply holding one page of news under "data".
 */
public class NewsInfo extends BaseEntity {

	/**
	 * Null, not empty, when the reply lacks "data".
	 */
	@SerializedName("data")
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public static class Data {

		@SerializedName("id")
		private String id;
		@SerializedName("title")
		private String title;
		@SerializedName("title_img")
		private String titleImg;
		@SerializedName("createtime")
		private String createtime;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getTitleImg() {
			return titleImg;
		}

		public String getCreatetime() {
			return createtime;
		}
	}
}
