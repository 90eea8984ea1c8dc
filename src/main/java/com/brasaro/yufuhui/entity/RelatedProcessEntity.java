/*
 * Plain holder with public fields and no parsing; callers fill and read the fields directly.
 */
package com.brasaro.yufuhui.entity;

public class RelatedProcessEntity {
	public int processId;
	public int type;
	public int actionType;
	public String typeName;
	public int commentCount;
	public int praiseCount;
	public int visitCount;
	public String mainImg;
	public String title;
}
