package com.telmelio.app.ui;

import android.os.Bundle;

import com.telmelio.app.event.FINISH;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen base of the customer program. Each screen is registered with EventBus from onCreate to
 * onDestroy, so events posted while it is in the back stack still reach it.
 */
public class BaseAct extends belvelia.library.ui.base.BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Api posts FINISH on a 401 after clearing the token: every screen closes (Login overrides this
     * to stay open, Main to open Login).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void do401(FINISH f) {
        finish();
    }
}
