/*
 * Opens a screen that shows the billingactivity_main layout and holds no state or logic of its
 * own.
 */
package kr.co.dratelix.util;

import android.app.Activity;
import android.os.Bundle;

import com.almero.app.appsplay.R;

public class UtilActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Android throws an exception if an Activity's onCreate does not call the superclass
		// version.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.billingactivity_main);

	}

}
