/*
 * Parcelable type with no fields: writeToParcel writes nothing and CREATOR rebuilds each instance
 * through the private constructor, so every unparcelled item is a fresh empty object.
 */
package com.mivorio.dev677622.app705508;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable
{
	public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator()
	{
		@Override
		public final AudioItem createFromParcel(Parcel source)
		{
			return new AudioItem();
		}

		@Override
		public final AudioItem[] newArray(int size)
		{
			return new AudioItem[size];
		}
	};

	private AudioItem()
	{
	}

	@Override
	public final int describeContents()
	{
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags)
	{

	}
}
