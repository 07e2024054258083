/*
 * Parcelable creator for ExViewPager.SaveState. It rebuilds a state object from a parcel and
 * allocates typed arrays of it, as Android state restoration requires.
 */
package com.almero.app.appsplay.ui.comp;

import android.os.Parcel;
import android.os.Parcelable;

final class SaveStateCreator implements Parcelable.Creator
{

	SaveStateCreator()
	{
	}

	public final Object createFromParcel(Parcel parcel)
	{
		return new com.almero.app.appsplay.ui.comp.ExViewPager.SaveState(parcel, (byte)0);
	}

	public final Object[] newArray(int i)
	{
		return new com.almero.app.appsplay.ui.comp.ExViewPager.SaveState[i];
	}
}
