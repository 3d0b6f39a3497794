package com.telmelio.app.entity;

import com.google.gson.annotations.SerializedName;

import belvelia.library.utils.BaseEntity;

/**
 * Gson reply of address insert and save: the id of the stored address.
 */
public class AddressInsertInfo extends BaseEntity {

	@SerializedName("data")
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {

		@SerializedName("addr_id")
		private String addr_id;

		public String getAddr_id() {
			return addr_id;
		}
	}
}
