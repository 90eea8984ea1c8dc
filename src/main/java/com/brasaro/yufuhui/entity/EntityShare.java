/*
 * Bundles what is needed to share a moment or article: its id, title, content, image data, image,
 * an article-or-moment flag, the customer id, and lists of EntityMoments and EntityProductMaps.
 * Both lists start as empty ArrayLists, so their getters return a non-null list until a setter
 * replaces it. The class has no logic beyond storing and returning values.
 */
package com.brasaro.yufuhui.entity;

import java.util.ArrayList;

public class EntityShare {
	private int momentId;

	 
	// 文章标题
	private String momentTitle;
	// 文章正文
	private String momentContent;
 	private String momentImagData;
	private String momentimg;
 
	/**
	 * The setter for this flag is named setIsArtMoment, while the getter is isArtMoment.
	 */
	private boolean isArtMoment;// 文章还是动态
 

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	// 艺术家ID
	private int customerId;
	
	

	/**
	 * 时间轴
	 */
	private ArrayList<EntityMoments> entityMomentsList = new ArrayList<EntityMoments>();
	/**
	 * 产品
	 */
	private ArrayList<EntityProductMaps> productList = new ArrayList<EntityProductMaps>();

	public int getMomentId() {
		return momentId;
	}

	public void setMomentId(int momentId) {
		this.momentId = momentId;
	}

	 

	public String getMomentTitle() {
		return momentTitle;
	}

	public void setMomentTitle(String momentTitle) {
		this.momentTitle = momentTitle;
	}

	public String getMomentContent() {
		return momentContent;
	}

	public void setMomentContent(String momentContent) {
		this.momentContent = momentContent;
	}

	public String getMomentImagData() {
		return momentImagData;
	}
  
	public void setMomentImagData(String momentImagData) {
		this.momentImagData = momentImagData;
	}

	public String getMomentimg() {
		return momentimg;
	}

	public void setMomentimg(String momentimg) {
		this.momentimg = momentimg;
	}

	public boolean isArtMoment() {
		return isArtMoment;
	}

	public void setIsArtMoment(boolean isArtMoment) {
		this.isArtMoment = isArtMoment;
	}

	/**
	 * Returns the stored list itself, so adding to or removing from it changes this object's
	 * contents.
	 */
	public ArrayList<EntityMoments> getEntityMomentsList() {
		return entityMomentsList;
	}

	/**
	 * Keeps the given reference instead of copying it. Passing null makes getEntityMomentsList
	 * return null from then on.
	 */
	public void setEntityMomentsList(
			ArrayList<EntityMoments> entityMomentsList) {
		this.entityMomentsList = entityMomentsList;
	}

	public ArrayList<EntityProductMaps> getProductList() {
		return productList;
	}

	public void setProductList(ArrayList<EntityProductMaps> productList) {
		this.productList = productList;
	}

	 
}
