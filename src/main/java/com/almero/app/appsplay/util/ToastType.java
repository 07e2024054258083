/*
 * Shows a custom toast by inflating the layout tied to an enum constant, putting the first message
 * string into that layout's text view, and showing the result through one Toast kept in a static
 * field.
 */
package com.almero.app.appsplay.util;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.almero.app.appsplay.AppsPlayApplication;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

public enum ToastType {
	DEFAULT_TYPE (new int[]{R.layout.toast_default_layout, R.id.toast_message_textview});		// Toast Layout R.layout, Toast TextView R.id

	private int[] layoutIds;//toast의 대표layout의  xml array
	private static Toast currentToast;

	ToastType(int... layout) {
		layoutIds = layout;
	}

	/**
	 * Returns the id at position inx of the matching constant, so 0 gives the layout and 1 gives
	 * the message view; returns -1 when no constant matches.
	 */
	private static int getResourceId(ToastType toastType, int inx) {

		for (ToastType value:ToastType.values()) {
			if (value.equals(toastType)) {
				return value.layoutIds[inx];
			}
		}
		return -1;
	}

	/*
	 * Param 설명
	 * 1. toastType : 토스트 타입(View 가 등록된 enum Type)
	 * 2. duration : 토스트 노출되는 시간. Toast.LENGTH_SHORT, LENGTH_LONG
	 * 3. sting : toast에 보여져야  message Text...
	 */
	public static void showToast(ToastType toastType, int duration, String... stings) {
		
		try{
			// Uses the inflater of the activity on top of the stack; if that activity is null, the
			// NullPointerException is caught and logged below.
			LayoutInflater inflater = ActivityStackManager.getInstance().peekActivity().activity.getLayoutInflater();
			View layout = inflater.inflate(getResourceId(toastType, 0), null);

			switch (toastType) {

			case DEFAULT_TYPE: //Toast 대표 Layout
				TextView message = ((TextView)layout.findViewById(getResourceId(toastType, 1)));

				// Only the first string is shown; if no string is passed, the index error falls to
				// the last catch.
				message.setText(stings[0]);

				int index = 0;
				boolean flag = false;

				if(layout == null){
					index = 1;
					Logger.traceMark();
				}else{
					flag = true;
				}

				switch(index)
				{
				case 1:
					flag = false;
				}

				if(flag)
				{
					// The Toast is built once with the application context and then reused, so
					// each call replaces its view and duration.
					if(currentToast == null){
						currentToast = new Toast(AppsPlayApplication.getContext());
					}
					currentToast.setView(layout);
					currentToast.setDuration(duration);

					currentToast.show();
				}
				break;
			}//end switch...

		}catch(NullPointerException e){
			e.printStackTrace(); 
			Logger.traceMark();
		}catch(Resources.NotFoundException e){
			
			e.printStackTrace(); 
			String logMessage = "showToast NotFoundException [type]: "+toastType;
			Logger.traceMark();
			
		}catch(Exception e){ 
			e.printStackTrace(); 
		}
	}
}
