/*
 * Plain holder for a version check's result: updatePath for a newer version, plus ntTitle, ntMsg,
 * picPath, ntPath and ntId for the promoted app. Every field is a String that starts as null and
 * is read and written only through its getter and setter.
 */
package com.calrotia.chaodai2048.model;

/**
 * 版本检查的结果：新版本地址，以及推广的应用
 */
public class GameInfosVersionModel {
	private String updatePath;
	private String ntTitle;
	private String ntMsg;
	private String picPath;
	private String ntPath;
	private String ntId;

	public String getUpdatePath() {
		return updatePath;
	}

	public void setUpdatePath(String updatePath) {
		this.updatePath = updatePath;
	}

	public String getNtTitle() {
		return ntTitle;
	}

	public void setNtTitle(String ntTitle) {
		this.ntTitle = ntTitle;
	}

	public String getNtMsg() {
		return ntMsg;
	}

	public void setNtMsg(String ntMsg) {
		this.ntMsg = ntMsg;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getNtPath() {
		return ntPath;
	}

	public void setNtPath(String ntPath) {
		this.ntPath = ntPath;
	}

	public String getNtId() {
		return ntId;
	}

	public void setNtId(String ntId) {
		this.ntId = ntId;
	}
}
