/*
 * Carries one topic's id, counts, texts, picture paths, date, type and author, and passes it
 * between Android components as a Parcel. writeToParcel writes the three ints first and then eight
 * strings, and the Parcel constructor reads them back in exactly that order. CREATOR rebuilds
 * instances through that constructor. topicDate is kept as a string and is never parsed.
 */
package com.jaldara.lib.datainterface.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class Topic implements Parcelable {
	private int topicId;
	private String topicName;
	private String topicInfo;
	private String topicPic;
	private String topicPicAndroid; //topicpicandroid 专题配图的android版
	private int topicAppCount; // 专题中的应用数量
	private int topicPageView; // 专题被浏览次数
	private String topicDate; // 专题生成时间

	private String topicPicIcon;// 新增专题图标
	private String topicType;// 话题类型
	private String topicAuthor;// 话题编辑者
	
	
	
	/**
	 * The no-argument constructor leaves every field at its default, so each field is filled
	 * through its setter.
	 */
	public Topic() {
	}

	public String getTopicType() {
		return topicType;
	}

	public void setTopicType(String topicType) {
		this.topicType = topicType;
	}

	public String getTopicAuthor() {
		return topicAuthor;
	}

	public void setTopicAuthor(String topicAuthor) {
		this.topicAuthor = topicAuthor;
	}

	public String getTopicPicIcon() {
		return topicPicIcon;
	}

	public void setTopicPicIcon(String topicPicIcon) {
		this.topicPicIcon = topicPicIcon;
	}

	public String getTopicPicAndroid() {
		return topicPicAndroid;
	}

	public void setTopicPicAndroid(String topicPicAndroid) {
		this.topicPicAndroid = topicPicAndroid;
	}

	public int getTopicId() {
		return topicId;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public String getTopicInfo() {
		return topicInfo;
	}

	public void setTopicInfo(String topicInfo) {
		this.topicInfo = topicInfo;
	}

	public String getTopicPic() {
		return topicPic;
	}

	public void setTopicPic(String topicPic) {
		this.topicPic = topicPic;
	}

	public int getTopicAppCount() {
		return topicAppCount;
	}

	public void setTopicAppCount(int topicAppCount) {
		this.topicAppCount = topicAppCount;
	}

	public String getTopicDate() {
		return topicDate;
	}

	public void setTopicDate(String topicDate) {
		this.topicDate = topicDate;
	}

	public int getTopicPageView() {
		return topicPageView;
	}

	public void setTopicPageView(int topicPageView) {
		this.topicPageView = topicPageView;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(topicId);
		dest.writeInt(topicAppCount);
		dest.writeInt(topicPageView);
		dest.writeString(topicName);
		dest.writeString(topicInfo);
		dest.writeString(topicPic);
		// Only this field has null replaced by an empty string, so a null topicPicAndroid comes
		// back as "" while the other null strings come back as null.
		dest.writeString(topicPicAndroid==null?"":topicPicAndroid);
		dest.writeString(topicDate);
		dest.writeString(topicPicIcon);
		dest.writeString(topicType);
		dest.writeString(topicAuthor);
	}

	/**
	 * Reads must match writeToParcel in both order and type. Swapping two reads, or adding a field
	 * on one side only, shifts the values: for example, topicName would receive topicInfo's text.
	 */
	public Topic(Parcel source) {
		topicId = source.readInt();
		topicAppCount = source.readInt();
		topicPageView = source.readInt();
		topicName = source.readString();
		topicInfo = source.readString();
		topicPic = source.readString();
		topicPicAndroid=source.readString();
		topicDate = source.readString();
		topicPicIcon = source.readString();
		topicType = source.readString();
		topicAuthor = source.readString();

	}

	/**
	 * The Android framework uses this to rebuild a Topic, or an array of them, from a Parcel, so
	 * the field must keep the name CREATOR.
	 */
	public static final Parcelable.Creator<Topic> CREATOR = new Parcelable.Creator<Topic>() {
		public Topic createFromParcel(Parcel source) {
			return new Topic(source);
		}

		public Topic[] newArray(int size) {
			return new Topic[size];
		}
	};

}
