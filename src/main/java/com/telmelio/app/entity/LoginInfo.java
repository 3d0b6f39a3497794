/*
 * Stores phone, password and token through AFile, each opened with its key as both store name and
 * entry key. It also models the login response, whose data holds the token. App.onCreate reads the
 * stored token into Api.TOKEN.
 */
package com.telmelio.app.entity;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import belvelia.library.utils.AFile;
import belvelia.library.utils.BaseEntity;

public class LoginInfo extends BaseEntity {

	private static final String KEY_PWD = "PWD";
	private static final String KEY_PHONE = "PHONE";
	private static final String KEY_TOKEN = "TOKEN";

	public static void savePwd(Context context, String pwd) {
		AFile.get(context, KEY_PWD).put(KEY_PWD, pwd);
	}

	public static String getPwd(Context context) {
		return AFile.get(context, KEY_PWD).getAsString(KEY_PWD);
	}

	public static void savePhone(Context context, String phone) {
		AFile.get(context, KEY_PHONE).put(KEY_PHONE, phone);
	}

	public static String getPhone(Context context) {
		return AFile.get(context, KEY_PHONE).getAsString(KEY_PHONE);
	}

	public static void saveToken(Context context, String token) {
		AFile.get(context, KEY_TOKEN).put(KEY_TOKEN, token);
	}

	/**
	 * Writes an empty string, which hasToken treats the same as no token.
	 */
	public static void clearToken(Context context) {
		saveToken(context, "");
	}

	/**
	 * False for a null or empty token; any other string, even spaces, counts as present.
	 */
	public static boolean hasToken(Context context) {
		String token = getToken(context);
		if (null == token || token.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

	public static String getToken(Context context) {
		return AFile.get(context, KEY_TOKEN).getAsString(KEY_TOKEN);
	}

	/**
	 * Null when the response has no "data" key.
	 */
	@SerializedName("data")
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {

		@SerializedName("token")
		private String token;

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}
	}
}
