/*
 * Checks one start rule: when external storage reports 10 MiB or less free, MainActivity finishes
 * during setup.
 */
package com.almero.app.appsplay;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.almero.app.appsplay.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowStatFs;


/** The rules the store's start rests on. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartRulesTest extends AppTest {

	private static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

	@Test
	public void storeClosesWithTenMebibytesOrLessFree() throws Exception {
		AppHarness.start();
		// 2560 blocks of 4 KiB are exactly 10 MiB.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 2560, 2560);
		// The free-space check runs during setup, so finishing can be asserted as soon as it
		// returns.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, LAUNCH).setup().get();
		assertTrue(main.isFinishing());
	}
}
