package com.telmelio.app.entity;

import com.google.gson.annotations.SerializedName;

import belvelia.library.utils.BaseEntity;

/**
 * Gson reply of the pay request: for Alipay "data" is the order-info string.
 */
public class PayIndexInfo extends BaseEntity {

	@SerializedName("data")
	private String data;

	public String getData() {
		return data;
	}
}
