/*
 * Represents one user in the "my follows" list: id, name, avatar, whether the current user already
 * follows them, and whether they are the logged-in user. parseJSON overwrites all five fields from
 * one JSON object.
 */
package com.brasaro.yufuhui.entity;

import com.brasaro.yufuhui.util.JSONUtil;

import org.json.JSONObject;

/**
 * 我的》关注fragment实体类
 * 
 * 
 */
public class EntityUserCare {
	private String CustomerId;
	private String CustomerName;
	private String HeaderImage;
	/**
	 * 当前用户是否已经关注此用户
	 */
	private boolean isCollected;
	/**
	 * 是否是登录用户
	 */
	private boolean isLoginUser;
	public String getCustomerId() {
		return CustomerId;
	}
	public void setCustomerId(String customerId) {
		CustomerId = customerId;
	}
	public String getCustomerName() {
		return CustomerName;
	}
	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}
	public String getHeaderImage() {
		return HeaderImage;
	}
	public void setHeaderImage(String headerImage) {
		HeaderImage = headerImage;
	}
	public boolean isCollected() {
		return isCollected;
	}
	public void setCollected(boolean isCollected) {
		this.isCollected = isCollected;
	}
	public boolean isLoginUser() {
		return isLoginUser;
	}
	public void setLoginUser(boolean isLoginUser) {
		this.isLoginUser = isLoginUser;
	}
	public void parseJSON(JSONObject o) {
		CustomerId = JSONUtil.getString(o,"CustomerId","");
		CustomerName = JSONUtil.getString(o,"CustomerName","");
		// The server key is HeadImage while the field is HeaderImage.
		HeaderImage = JSONUtil.getString(o,"HeadImage","");
		// Both flags fall back to false when their keys are absent.
		isLoginUser = JSONUtil.getBoolean(o,"IsLoginUser",false);
		isCollected = JSONUtil.getBoolean(o,"IsCollected",false);
	}
	 
}
