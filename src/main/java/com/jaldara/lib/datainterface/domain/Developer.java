/*
 * Holds one developer's profile data and lets Android pass it between components as a Parcel.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * exactly that order. The famousgame array travels as its count followed by each string. CREATOR
 * is what the framework calls to rebuild instances, and getCreator returns that same object.
 */
package com.jaldara.lib.datainterface.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 此类表示开发者
 * 
 */
public class Developer implements Parcelable {
	int devId;
	String name;
	int appcount;
	String icon;
	String[] famousgame;
	/**
	 * Kept equal to famousgame's length only by setFamousgame; writeToParcel loops on this count,
	 * not on the array itself.
	 */
	int famousgameCount; // current list size
	String info;
	int views;
	int istopdev;

	public String[] getFamousgame() {
		return famousgame;
	}

	public void setFamousgame(String[] famousgame) {
		this.famousgame = famousgame;
		// A null array counts as zero entries, so writeToParcel then writes a count of 0 and no
		// strings.
		this.famousgameCount = (famousgame == null ? 0 : famousgame.length);
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public int getViews() {
		return views;
	}

	public void setViews(int views) {
		this.views = views;
	}

	public int getIstopdev() {
		return istopdev;
	}

	public void setIstopdev(int istopdev) {
		this.istopdev = istopdev;
	}

	public static Parcelable.Creator<Developer> getCreator() {
		return CREATOR;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public Developer() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(devId);
		dest.writeString(name);
		dest.writeInt(appcount);
		dest.writeString(icon);
		// The count goes first so the reader knows how many strings follow; for example, two names
		// write 2, then each name in turn.
		dest.writeInt(famousgameCount);
		if (famousgameCount != 0) {
			for (int i = 0; i < famousgameCount; i++) {
				dest.writeString(famousgame[i]);
			}
		}
		dest.writeString(info);
		dest.writeInt(views);
		dest.writeInt(istopdev);
	}

	public Developer(Parcel source) {
		devId = source.readInt();
		name = source.readString();
		appcount = source.readInt();
		icon = source.readString();
		famousgameCount = source.readInt();
		// With a count of 0 the array stays null, so an empty array that is written out comes back
		// as null.
		if (famousgameCount != 0) {
			famousgame = new String[famousgameCount];
			for (int i = 0; i < famousgameCount; i++) {
				famousgame[i] = source.readString();
			}
		}
		info = source.readString();
		views = source.readInt();
		istopdev = source.readInt();
	}

	public int getDevId() {
		return devId;
	}

	public void setDevId(int devId) {
		this.devId = devId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAppcount() {
		return appcount;
	}

	public void setAppcount(int appcount) {
		this.appcount = appcount;
	}

	public static final Parcelable.Creator<Developer> CREATOR = new Parcelable.Creator<Developer>() {
		public Developer createFromParcel(Parcel source) {
			return new Developer(source);
		}

		public Developer[] newArray(int size) {
			return new Developer[size];
		}
	};
}
