package com.almero.app.appsplay;

import org.junit.After;

/** A test of the app: each stands for one run of the app's process, which ends with the test. */
public abstract class AppTest {

	@After
	public void endProcess() throws Exception {
		AppHarness.endProcess();
	}
}
