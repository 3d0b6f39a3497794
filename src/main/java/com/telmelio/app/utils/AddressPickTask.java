package com.telmelio.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telmelio.app.entity.CityInfo;

import java.util.List;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/**
 * Picks province, city and county, one list after the other, from the area tree that
 * CityInfo.saveCityInfo stored. Runs on the main thread.
 */
public class AddressPickTask {

    private Activity mActivity;
    private boolean mHideProvince;
    private boolean mHideCounty;
    private Callback mCallback;

    public AddressPickTask(Activity activity) {
        mActivity = activity;
    }

    /**
     * Hidden: the first province is taken without asking.
     */
    public void setHideProvince(boolean hideProvince) {
        mHideProvince = hideProvince;
    }

    /**
     * Hidden: no county is asked for, and the callback gets null for it.
     */
    public void setHideCounty(boolean hideCounty) {
        mHideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * @param names the province, city and county names to show checked; an empty or unknown name
     *              checks nothing in its list
     */
    public void execute(final String... names) {
        CityInfo cityInfo = CityInfo.getCityInfo(mActivity);
        if (cityInfo == null || cityInfo.getData() == null || cityInfo.getData().isEmpty()) {
            mCallback.onAddressInitFailed();
            return;
        }
        if (mHideProvince) {
            pickCity(cityInfo.getData().get(0), names);
        } else {
            pick("选择省份", cityInfo.getData(), names[0], new OnPicked() {
                @Override
                public void onPicked(CityInfo.Data province) {
                    pickCity(province, names);
                }
            });
        }
    }

    private void pickCity(final CityInfo.Data province, final String... names) {
        pick("选择城市", province.getChild(), names[1], new OnPicked() {
            @Override
            public void onPicked(final CityInfo.Data city) {
                // A city without counties ends the pick with a null county, as a hidden county does.
                if (mHideCounty || city.getChild() == null || city.getChild().isEmpty()) {
                    mCallback.onAddressPicked(new Province(province.getAreaId(), province.getAreaName()),
                            new City(city.getAreaId(), city.getAreaName()), null);
                    return;
                }
                pick("选择区县", city.getChild(), names[2], new OnPicked() {
                    @Override
                    public void onPicked(CityInfo.Data county) {
                        mCallback.onAddressPicked(new Province(province.getAreaId(), province.getAreaName()),
                                new City(city.getAreaId(), city.getAreaName()),
                                new County(county.getAreaId(), county.getAreaName()));
                    }
                });
            }
        });
    }

    /**
     * Shows the areas as a single-choice list; a tap closes it and hands the area on.
     */
    private void pick(String title, final List<CityInfo.Data> areas, String checkedName, final OnPicked onPicked) {
        String[] items = new String[areas.size()];
        int checked = -1;
        for (int i = 0; i < items.length; i++) {
            items[i] = areas.get(i).getAreaName();
            if (TextUtils.equals(items[i], checkedName)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(mActivity)
                .setTitle(title)
                .setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onPicked.onPicked(areas.get(which));
                    }
                })
                .show();
    }

    private interface OnPicked {
        void onPicked(CityInfo.Data area);
    }

    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }
}
