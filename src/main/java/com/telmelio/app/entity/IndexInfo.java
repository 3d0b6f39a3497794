/*
 * Parses the home-page reply with Gson into one Data object. It holds a flash-sale switch and its
 * timing, the city name, and five lists: sale items, banners, category tiles, news titles and
 * recommended commodities, each a nested static class. Fields mirror JSON keys through
 * SerializedName and stay strings; only isEnableKill turns its flag into a boolean. Any list whose
 * key is missing stays null rather than empty, so each getter's result needs a null check before
 * use.
 */
package com.telmelio.app.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import belvelia.library.utils.BaseEntity;

/**
 * Gson reply for the home page: flash sale, banners, the three category tiles, news titles and
 * the recommendations.
 */
public class IndexInfo extends BaseEntity {

	@SerializedName("data")
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {

		/**
		 * Raw flag text, read only through isEnableKill.
		 */
		@SerializedName("enable_kill")
		private String enableKill;
		/**
		 * Remaining seconds of the flash sale, as text.
		 */
		@SerializedName("kill_time")
		private String killTime;
		/**
		 * End of the sale, kept as the server sends it; nothing here relates it to killTime.
		 */
		@SerializedName("kill_end_time")
		private String killEndTime;
		@SerializedName("city_name")
		private String cityName;
		@SerializedName("kill_info")
		private List<KillInfo> killInfo;
		@SerializedName("banner")
		private List<Banner> banner;
		@SerializedName("three_info")
		private List<ThreeInfo> threeInfo;
		@SerializedName("article")
		private List<Article> article;
		@SerializedName("tj_info")
		private List<TjInfo> tjInfo;

		// "1" means a flash sale is running
		public boolean isEnableKill() {
			// Only the exact string "1" enables the sale; null, "0" or "true" all read as off.
			return (null != enableKill && enableKill.equals("1"));
		}

		public String getKillTime() {
			return killTime;
		}

		public String getKillEndTime() {
			return killEndTime;
		}

		public String getCityName() {
			return cityName;
		}

		public List<KillInfo> getKillInfo() {
			return killInfo;
		}

		public List<Banner> getBanner() {
			return banner;
		}

		public List<ThreeInfo> getThreeInfo() {
			return threeInfo;
		}

		public List<Article> getArticle() {
			return article;
		}

		public List<TjInfo> getTjInfo() {
			return tjInfo;
		}

		/**
		 * One flash-sale tile: name, spec, sale and regular price, unit and a single image string.
		 * Unlike TjInfo it carries no commodity id.
		 */
		public static class KillInfo {

			@SerializedName("commodity_name")
			private String commodityName;
			@SerializedName("spec_info")
			private String specInfo;
			@SerializedName("kill_price")
			private String killPrice;
			@SerializedName("price")
			private String price;
			@SerializedName("unit")
			private String unit;
			@SerializedName("imgs")
			private String imgs;

			public String getCommodityName() {
				return commodityName;
			}

			public String getSpecInfo() {
				return specInfo;
			}

			public String getKillPrice() {
				return killPrice;
			}

			public String getPrice() {
				return price;
			}

			public String getUnit() {
				return unit;
			}

			public String getImgs() {
				return imgs;
			}
		}

		/**
		 * Banner image plus its link string, both kept as received.
		 */
		public static class Banner {

			@SerializedName("img_url")
			private String imgUrl;
			@SerializedName("link_url")
			private String linkUrl;

			public String getImgUrl() {
				return imgUrl;
			}

			public String getLinkUrl() {
				return linkUrl;
			}
		}

		public static class ThreeInfo {

			@SerializedName("imgs")
			private String imgs;
			@SerializedName("title")
			private String title;
			/**
			 * The list type that BigCate asks for.
			 */
			@SerializedName("model")
			private String model;

			public String getImgs() {
				return imgs;
			}

			public String getTitle() {
				return title;
			}

			public String getModel() {
				return model;
			}
		}

		/**
		 * A news title row holding only the id and the title; the article body is not part of this
		 * reply.
		 */
		public static class Article {

			@SerializedName("id")
			private String id;
			@SerializedName("title")
			private String title;

			public String getId() {
				return id;
			}

			public String getTitle() {
				return title;
			}
		}

		/**
		 * A recommended commodity. Unlike KillInfo it carries commodity_id and has no kill price.
		 */
		public static class TjInfo {

			@SerializedName("commodity_id")
			private String commodityId;
			@SerializedName("commodity_name")
			private String commodityName;
			@SerializedName("spec_info")
			private String specInfo;
			@SerializedName("imgs")
			private String imgs;
			@SerializedName("price")
			private String price;
			@SerializedName("unit")
			private String unit;

			public String getCommodityId() {
				return commodityId;
			}

			public String getCommodityName() {
				return commodityName;
			}

			public String getSpecInfo() {
				return specInfo;
			}

			public String getImgs() {
				return imgs;
			}

			public String getPrice() {
				return price;
			}

			public String getUnit() {
				return unit;
			}
		}
	}
}
