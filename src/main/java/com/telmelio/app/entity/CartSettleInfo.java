/*
 * Gson model of a cart settlement response. It holds string amounts for freight, payable, order
 * payable and total, plus a gift count, the provider id, the delivery address and one InfoList per
 * cart line. Helpers turn string fields into numbers with fixed fallbacks instead of throwing:
 * showGift for the gift count, getSkuSumI for quantity and getSkuPriceF for unit price.
 */
package com.telmelio.app.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import belvelia.library.utils.BaseEntity;

public class CartSettleInfo extends BaseEntity {

	/**
	 * Stays null when the response has no "data" key, so check it before reading totals.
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

		/**
		 * Amounts stay as the server's strings and are not parsed here, so format or compute with
		 * them at the call site.
		 */
		@SerializedName("cost_freight")
		private String costFreight;
		@SerializedName("pay_amount")
		private String payAmount;
		@SerializedName("order_pay_amount")
		private String orderPayAmount;
		@SerializedName("sum_total")
		private String sumTotal;
		@SerializedName("provider_id")
		private String providerId;
		@SerializedName("address_info")
		private AddressInfo addressInfo;
		@SerializedName("info_list")
		private List<InfoList> infoList;
		/**
		 * Read through showGift rather than comparing the raw string.
		 */
		@SerializedName("gift_sum")
		private String gift_sum;

		public AddressInfo getAddressInfo() {
			return addressInfo;
		}

		public void setAddressInfo(AddressInfo addressInfo) {
			this.addressInfo = addressInfo;
		}

		public String getOrderPayAmount() {
			return orderPayAmount;
		}

		public void setOrderPayAmount(String orderPayAmount) {
			this.orderPayAmount = orderPayAmount;
		}

		public String getCostFreight() {
			return costFreight;
		}

		public void setCostFreight(String costFreight) {
			this.costFreight = costFreight;
		}

		public String getSumTotal() {
			return sumTotal;
		}

		public void setSumTotal(String sumTotal) {
			this.sumTotal = sumTotal;
		}

		public String getPayAmount() {
			return payAmount;
		}

		public void setPayAmount(String payAmount) {
			this.payAmount = payAmount;
		}

		public String getProviderId() {
			return providerId;
		}

		public void setProviderId(String providerId) {
			this.providerId = providerId;
		}

		public List<InfoList> getInfoList() {
			return infoList;
		}

		public void setInfoList(List<InfoList> infoList) {
			this.infoList = infoList;
		}

		public String getGift_sum() {
			return gift_sum;
		}

		public void setGift_sum(String gift_sum) {
			this.gift_sum = gift_sum;
		}

		/**
		 * True only when gift_sum parses as a non-zero integer: "2" gives true, while "0", null,
		 * "" and "1.5" give false because a failed parse leaves sum at 0.
		 */
		public boolean showGift() {
			int sum = 0;
			try {
				sum = Integer.valueOf(gift_sum);
			} catch (Exception e) {
			}
			return sum != 0;
		}

		/**
		 * Delivery address for the order: id, recipient name, mobile number and location text.
		 */
		public static class AddressInfo {

			@SerializedName("addr_id")
			private String addrId;
			@SerializedName("name")
			private String name;
			@SerializedName("mobile")
			private String mobile;
			@SerializedName("location")
			private String location;

			public String getAddrId() {
				return addrId;
			}

			public void setAddrId(String addrId) {
				this.addrId = addrId;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getMobile() {
				return mobile;
			}

			public void setMobile(String mobile) {
				this.mobile = mobile;
			}

			public String getLocation() {
				return location;
			}

			public void setLocation(String location) {
				this.location = location;
			}
		}

		/**
		 * One cart line at settlement: goods title, id and image, cart id, SKU id, price,
		 * quantity, unit and SKU text, all kept as strings.
		 */
		public static class InfoList {

			@SerializedName("goods_title")
			private String goodsTitle;
			@SerializedName("goods_id")
			private String goodsId;
			@SerializedName("imgs")
			private String imgs;
			@SerializedName("cart_id")
			private String cartId;
			@SerializedName("sku_price")
			private String skuPrice;
			@SerializedName("sku_product_id")
			private String skuProductId;
			@SerializedName("sku_sum")
			private String skuSum;
			@SerializedName("unit")
			private String unit;
			@SerializedName("sku_product_text")
			private String skuProductText;

			public String getGoodsTitle() {
				return goodsTitle;
			}

			public void setGoodsTitle(String goodsTitle) {
				this.goodsTitle = goodsTitle;
			}

			public String getGoodsId() {
				return goodsId;
			}

			public void setGoodsId(String goodsId) {
				this.goodsId = goodsId;
			}

			public String getCartId() {
				return cartId;
			}

			public void setCartId(String cartId) {
				this.cartId = cartId;
			}

			public String getSkuSum() {
				return skuSum;
			}

			/**
			 * Quantity as an int, 1 when skuSum is null or not an integer: "3" gives 3 and ""
			 * gives 1; the error is printed, not thrown.
			 */
			public int getSkuSumI() {
				int sum = 1;
				try {
					sum = Integer.valueOf(skuSum);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return sum;
			}

			public void setSkuSum(String skuSum) {
				this.skuSum = skuSum;
			}

			public String getSkuProductId() {
				return skuProductId;
			}

			public void setSkuProductId(String skuProductId) {
				this.skuProductId = skuProductId;
			}

			public String getUnit() {
				return unit;
			}

			public void setUnit(String unit) {
				this.unit = unit;
			}

			public String getImgs() {
				return imgs;
			}

			public void setImgs(String imgs) {
				this.imgs = imgs;
			}

			public String getSkuPrice() {
				return skuPrice;
			}

			/**
			 * Unit price as a Float, 0 when skuPrice is null or not a number: "12.50" gives 12.5.
			 * CommodityInfoInfo.Data.getPriceF falls back to 1 instead.
			 */
			public Float getSkuPriceF() {
				Float price = 0F;
				try {
					price = Float.valueOf(skuPrice);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return price;
			}

			public void setSkuPrice(String skuPrice) {
				this.skuPrice = skuPrice;
			}

			public String getSkuProductText() {
				return skuProductText;
			}

			public void setSkuProductText(String skuProductText) {
				this.skuProductText = skuProductText;
			}
		}
	}
}
