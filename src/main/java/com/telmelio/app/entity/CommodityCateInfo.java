package com.telmelio.app.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import belvelia.library.utils.BaseEntity;

/**
 * Gson reply holding the big categories, each with its sub-categories under "child".
 */
public class CommodityCateInfo extends BaseEntity {

	@SerializedName("data")
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public static class Data {

		@SerializedName("cate_name")
		private String cateName;
		/**
		 * An ArrayList, because Cate puts it into a Bundle as a Serializable.
		 */
		@SerializedName("child")
		private ArrayList<Child> child;

		public String getCateName() {
			return cateName;
		}

		public ArrayList<Child> getChild() {
			return child;
		}

		public static class Child implements Serializable {

			@SerializedName("cate_id")
			private String cateId;
			@SerializedName("cate_name")
			private String cateName;

			public String getCateId() {
				return cateId;
			}

			public String getCateName() {
				return cateName;
			}
		}
	}
}
