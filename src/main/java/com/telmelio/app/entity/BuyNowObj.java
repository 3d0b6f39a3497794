/*
 * Serializable holder for one buy-now choice: product id, SKU id, quantity and the product's data.
 */
package com.telmelio.app.entity;

import java.io.Serializable;

public class BuyNowObj implements Serializable {

	/**
	 * The "0" default is always overwritten by the constructor.
	 */
	public String product_sku_id = "0", product_id;
	public int goods_sum;
	public ComodityViewInfo.Data good;

	public BuyNowObj(String product_id, String product_sku_id,
			int goods_sum, ComodityViewInfo.Data good) {
		this.product_id = product_id;
		this.product_sku_id = product_sku_id;
		this.goods_sum = goods_sum;
		this.good = good;
	}
}
