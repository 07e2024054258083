package kr.co.dratelix.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class DisplayInfo {

	// 디바이스 해상도
	int width = 0;
	int height = 0;
	int density = 0;
	String scaledWidth = "";


	/**
	 * 해상도 정보 얻기
	 */
	public DisplayInfo(Activity context) {

		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);

		this.width = dm.widthPixels;
		this.height = dm.heightPixels;
		// Example: width 1080 and densityDpi 480 give 1080/480/2 = 1.125, cut to one decimal, so
		// scaledWidth is "1.1".
		this.density = dm.densityDpi;

		// width / density / 2 값을 소수점 둘째 자리부터 버림
		this.scaledWidth = String.valueOf(Math.floor((float)this.width / (float)this.density
				/ 2f * 10f) / 10f);
	}

	
	/**
	 * 스케일 조절된 폭 얻기
	 * */
	public final String getScaledWidth() {

		return scaledWidth;
	}

}
