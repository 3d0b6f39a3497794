package com.telmelio.app.entity;

import com.google.gson.annotations.SerializedName;

import belvelia.library.utils.BaseEntity;

/**
 * Gson reply of the order submit: "data" is the new order id.
 */
public class cartSubmitorderInfo extends BaseEntity {

	@SerializedName("data")
	private String data;

	public String getData() {
		return data;
	}
}
