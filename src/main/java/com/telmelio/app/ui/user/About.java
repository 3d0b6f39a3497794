/*
 * Screen that only sets its title, opened from any Context through start. No content layout is
 * added here, so it shows just what BaseAct sets up.
 */
package com.telmelio.app.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telmelio.app.ui.BaseAct;

public class About extends BaseAct {
    public static void start(Context context) {
        Intent starter = new Intent(context, About.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitle("关于我们");
    }
}
