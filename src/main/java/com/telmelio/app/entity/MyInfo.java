/*
 * Parses the profile reply with Gson: "data" is a single object of five strings (company, real
 * name, mobile, avatar and inviter code). Each is null when its key is absent.
 */
package com.telmelio.app.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import belvelia.library.utils.BaseEntity;

/**
 * Gson reply holding the customer's profile.
 */
public class MyInfo extends BaseEntity {

	@SerializedName("data")
	private Data data;

	public Data getData() {
		return data;
	}

	/**
	 * Serializable, so the whole profile can go into a Bundle or Intent as one object.
	 */
	public static class Data implements Serializable {

		@SerializedName("company")
		private String company;
		@SerializedName("realname")
		private String realname;
		@SerializedName("mobile")
		private String mobile;
		@SerializedName("avatar")
		private String avatar;
		@SerializedName("inviter_code")
		private String inviterCode;

		public String getCompany() {
			return company;
		}

		public String getRealname() {
			return realname;
		}

		public String getMobile() {
			return mobile;
		}

		public String getAvatar() {
			return avatar;
		}

		public String getInviterCode() {
			return inviterCode;
		}
	}
}
