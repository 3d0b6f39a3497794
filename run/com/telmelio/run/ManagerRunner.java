package com.telmelio.run;

import java.util.Properties;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs under the manager program: the same code and R, from the resource APK whose manifest package ends in
 * "manager" (built beside the customer one by the pom).
 */
public class ManagerRunner extends RobolectricTestRunner {

	public ManagerRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	protected boolean isManager() {
		return true;
	}

	@Override
	protected Properties getBuildSystemApiProperties() {
		Properties p = new Properties();
		p.putAll(super.getBuildSystemApiProperties());
		if (isManager()) {
			p.setProperty("android_resource_apk", p.getProperty("android_resource_apk").replace("app.ap_", "manager.ap_"));
		}
		return p;
	}
}
