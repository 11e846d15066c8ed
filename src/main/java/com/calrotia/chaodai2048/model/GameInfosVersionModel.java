package com.calrotia.chaodai2048.model;

/**
 * 版本检查的结果：新版本地址，以及推广的应用
 */
public class GameInfosVersionModel {
	private String UpdatePath;
	private String NtTitle;
	private String NtMsg;
	private String PicPath;
	private String NtPath;
	private String NtId;

	public String getUpdatePath() {
		return UpdatePath;
	}

	public void setUpdatePath(String updatePath) {
		UpdatePath = updatePath;
	}

	public String getNtTitle() {
		return NtTitle;
	}

	public void setNtTitle(String ntTitle) {
		NtTitle = ntTitle;
	}

	public String getNtMsg() {
		return NtMsg;
	}

	public void setNtMsg(String ntMsg) {
		NtMsg = ntMsg;
	}

	public String getPicPath() {
		return PicPath;
	}

	public void setPicPath(String picPath) {
		PicPath = picPath;
	}

	public String getNtPath() {
		return NtPath;
	}

	public void setNtPath(String ntPath) {
		NtPath = ntPath;
	}

	public String getNtId() {
		return NtId;
	}

	public void setNtId(String ntId) {
		NtId = ntId;
	}
}
