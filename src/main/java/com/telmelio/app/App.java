/*
 * Application object that keeps itself in a static field, loads the saved login token into
 * Api.TOKEN and starts a once-a-second timer. The timer posts SECOND on EventBus every tick and
 * NEWS on every fifth tick. Its static helpers round prices to two decimals and tell the client
 * build from the manager build by package name. They also bind goods-list rows whose add button
 * opens BuyInItem.
 */
package com.telmelio.app;

import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import com.telmelio.app.entity.CommodityInfoInfo;
import com.telmelio.app.entity.LoginInfo;
import com.telmelio.app.event.NEWS;
import com.telmelio.app.event.SECOND;
import com.telmelio.app.ui.index.BuyInItem;
import com.telmelio.app.utils.Api;
import com.telmelio.app.widgets.AddAndMinusViewInItem;

import java.math.BigDecimal;

import belvelia.library.ui.base.BaseListAdapter;
import belvelia.library.utils.ImgLoader;

import org.greenrobot.eventbus.EventBus;

public class App extends Application {

	/**
	 * Set in onCreate; the static getters return null before that.
	 */
	static App mApp;
	public static boolean DEBUG = false;

	public static App getApplication() {
		return mApp;
	}

	public static App getContext() {
		return mApp;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mApp = this;

		// Restores the token last stored by LoginInfo.saveToken, so requests after a restart carry
		// it.
		Api.TOKEN = LoginInfo.getToken(this);
		// Posts SECOND every second and NEWS every fifth second
		mSecondTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
			@Override
			public void onTick(long l) {
				mScondCount++;

				EventBus.getDefault().post(new SECOND());

				// Ticks 5, 10, 15 and so on post NEWS right after that tick's SECOND.
				if (mScondCount % 5 == 0) {
					EventBus.getDefault().post(new NEWS());
				}

			}

			// With a Long.MAX_VALUE duration this is not reached in practice.
			@Override
			public void onFinish() {

			}
		}.start();
	}

	public static float readable(float price) {
		// From the float's shortest decimal form, so 2.675f rounds to 2.68, not from its binary value.
		BigDecimal bigDecimal = new BigDecimal(Float.toString(price));

		// Rounds half-up to two places: 12.345 becomes 12.35 and 12.344 becomes 12.34.
		return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
				.floatValue();
	}

	public static boolean isUserClient() {
		// A package name ending in "manager" marks the manager build and anything else the client;
		// mApp must already be set by onCreate.
		return !getApplication().getPackageName().endsWith("manager");
	}

	int mScondCount;
	CountDownTimer mSecondTimer;

	public static void initGoodList(final Context context,
			final CommodityInfoInfo.Data item, int position, View convertView) {
		ImageView iv = BaseListAdapter.findViewById(convertView, R.id.iv_logo);

		ImgLoader.display(iv, item.getImgs());

		BaseListAdapter.fastText(convertView, R.id.tv_1, item.getCommodityName());
		BaseListAdapter.fastText(convertView, R.id.tv_2, item.getCommoditySubtitle());
		// For tourists getPrice gives "--", so the text reads "￥--/" plus the unit.
		BaseListAdapter.fastText(convertView, R.id.tv_3, "￥" + item.getPrice() + "/"
				+ item.getUnit());

		AddAndMinusViewInItem mAddMinus = BaseListAdapter.findViewById(convertView,
				R.id.add_minus);
		mAddMinus.setAddListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BuyInItem.start(context, item.getCommodityId());
			}
		});
	}

	/**
	 * Only wires the add button, for rows whose other views are filled elsewhere.
	 */
	public static void initGoodListAdd(final Context context,
			final String commodityId, View convertView) {
		AddAndMinusViewInItem mAddMinus = BaseListAdapter.findViewById(convertView,
				R.id.add_minus);
		mAddMinus.setAddListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BuyInItem.start(context, commodityId);
			}
		});
	}
}
