package com.telmelio.app.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import belvelia.library.utils.BaseEntity;

/**
 * Gson reply holding the user's messages under "data". The manager program reads the same shape.
 */
public class MessageInfo extends BaseEntity {

	@SerializedName("data")
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public static class Data {

		@SerializedName("createtime")
		private String createtime;
		@SerializedName("contents")
		private String contents;

		public String getCreatetime() {
			return createtime;
		}

		public String getContents() {
			return contents;
		}
	}
}
