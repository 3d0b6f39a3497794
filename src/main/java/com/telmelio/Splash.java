/*
 * Launch screen that opens the client or the manager login, chosen by App.isUserClient, then
 * closes itself.
 */
package com.telmelio;

import android.os.Bundle;

import com.telmelio.app.App;
import com.telmelio.app.ui.user.Login;

import belvelia.library.ui.base.BaseAct;

public class Splash extends BaseAct {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		hideTitle();
		if(App.isUserClient()){
			Login.start(getActivity());
		} else {
			com.telmelio.manager.ui.user.Login.start(getActivity());
		}
		// Finishing keeps back from the login screen from returning here.
		finish();
	}

}
