/*
 * Mutable record for one skin: a numeric id, name, author, description, image URL, skin URL, file
 * name and version, each with a plain getter and setter. No field is checked or given a default,
 * so the strings stay null and the id stays 0 until set.
 */
package com.iflytek.business.operation.entity;

public class NetworkSkinInfoItem {
	private int mId;
	private String mName;
	private String mAuthor;
	private String mDesc;
	private String mImageUrl;
	private String mSkinUrl;
	private String mFileName;
	private String mVersion;

	public int getId() {
		return this.mId;
	}

	public void setId(int id) {
		this.mId = id;
	}

	public String getName() {
		return this.mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getAuthor() {
		return this.mAuthor;
	}

	public void setAuthor(String author) {
		this.mAuthor = author;
	}

	public String getDesc() {
		return this.mDesc;
	}

	public void setDesc(String desc) {
		this.mDesc = desc;
	}

	public String getImageUrl() {
		return this.mImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.mImageUrl = imageUrl;
	}

	public String getSkinUrl() {
		return this.mSkinUrl;
	}

	public void setSkinUrl(String skinUrl) {
		this.mSkinUrl = skinUrl;
	}

	public String getFileName() {
		return this.mFileName;
	}

	public void setFileName(String fileName) {
		this.mFileName = fileName;
	}

	public String getVersion() {
		return this.mVersion;
	}

	public void setVersion(String version) {
		this.mVersion = version;
	}
}
