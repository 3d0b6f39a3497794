// Stand-in for com.youth.banner.BannerConfig (youth5201314 Banner 1.x): the constants this app passes to Banner.
package com.youth.banner;

import android.view.Gravity;

public class BannerConfig {
    /** Banner style: a row of dots, one for each page. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator position: centred at the bottom (a Gravity value). */
    public static final int CENTER = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
}
