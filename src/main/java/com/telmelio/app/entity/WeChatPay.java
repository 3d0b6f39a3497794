package com.telmelio.app.entity;

import com.google.gson.annotations.SerializedName;

import belvelia.library.utils.BaseEntity;

/**
 * Gson reply of the pay request for WeChat: the fields of the WeChat PayReq.
 */
public class WeChatPay extends BaseEntity {

	@SerializedName("data")
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {

		@SerializedName("appid")
		private String appid;
		@SerializedName("partnerid")
		private String partnerid;
		@SerializedName("prepayid")
		private String prepayid;
		@SerializedName("noncestr")
		private String noncestr;
		@SerializedName("timestamp")
		private String timestamp;
		/**
		 * "package" is a Java keyword, hence the X.
		 */
		@SerializedName("package")
		private String packageX;
		@SerializedName("sign")
		private String sign;

		public String getAppid() {
			return appid;
		}

		public String getPartnerid() {
			return partnerid;
		}

		public String getPrepayid() {
			return prepayid;
		}

		public String getNoncestr() {
			return noncestr;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public String getPackageX() {
			return packageX;
		}

		public String getSign() {
			return sign;
		}
	}
}
