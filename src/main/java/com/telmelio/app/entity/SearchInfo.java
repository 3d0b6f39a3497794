/*
 * Parses the search-page reply with Gson: "data" holds two plain string lists, the hot keywords
 * and the user's past searches. Either list is null when its key is missing.
 */
package com.telmelio.app.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import belvelia.library.utils.BaseEntity;

/**
 * Gson reply holding the hot search words and the user's earlier searches.
 */
public class SearchInfo extends BaseEntity {

	@SerializedName("data")
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {

		@SerializedName("hot_key")
		private List<String> hotKey;
		@SerializedName("historical_records")
		private List<String> historicalRecords;

		public List<String> getHotKey() {
			return hotKey;
		}

		public List<String> getHistoricalRecords() {
			return historicalRecords;
		}
	}
}
