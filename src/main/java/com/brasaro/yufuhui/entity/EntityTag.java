/*
 * Represents one tag with an agree count and an oppose count, plus the current user's action on
 * it. parseJson fills it from server JSON: it pads the tag name for display and turns the
 * ActionType name into the codes 0, 1 and 2. getPraiseStr builds the short text for the agree
 * count each time it is called.
 */
package com.brasaro.yufuhui.entity;

import com.brasaro.yufuhui.util.JSONUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class EntityTag implements Serializable {
	private static final long serialVersionUID = 1L;

	private String customerId;

	/**
	 * Stores content as given, without the space padding parseJson adds. Oppose count and action
	 * type keep their defaults.
	 */
	public EntityTag(String content, int praiseNum, String tagId) {
		super();
		this.content = content;
		this.praiseNum = praiseNum;
		this.tagId = tagId;
	}

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public EntityTag() {
	}

	/**
	 * 标签serial id
	 */
	private String tagId;

	/**
	 * 标签
	 */
	private String content;

	/**
	 * 赞数
	 */
	private int praiseNum;
	/**
	 * 字符串格式，用于tag显示
	 */
	private String praiseStr;

	/**
	 * 踩数
	 */
	private int againstNum;
	/**
	 * 字符串格式，用于tag显示
	 */
	private String againstStr;

	/**
	 * 操作类型 0 默认；1 赞；2 踩；
	 */
	private int actionType = 0;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public void parseJson(JSONObject json) {
		tagId = JSONUtil.getString(json, "TagId", "0");
		praiseNum = JSONUtil.getInt(json, "AgreeCount", 0);
		againstNum = JSONUtil.getInt(json, "OpposeCount", 0);
		// Adds two spaces on each side of the name for display, so "Ink" is stored as "  Ink  ".
		content = "  " + JSONUtil.getString(json, "TagName", "") + "  ";

		String action = JSONUtil.getString(json, "ActionType", "");
		// An unrecognised ActionType matches none of the cases, so actionType keeps its previous
		// value, which is 0 on a new object.
		switch (action) {
		case "Default": // 未操作
			actionType = 0;
			break;

		case "Agree": // 赞
			actionType = 1;
			break;

		case "Oppose": // 踩
			actionType = 2;
			break;

		default:
			break;
		}
	}

	/**
	 * Recomputes praiseStr on every call, replacing any value given to setPraiseStr. Integer
	 * division drops the remainder: 999 gives "999", 1000 and 1999 give "1k", 25300 gives "25k".
	 */
	public String getPraiseStr() {
		if (praiseNum >= 1000) {
			praiseStr = (praiseNum / 1000) + "k";
		} else {
			praiseStr = praiseNum + "";
		}
		return praiseStr;
	}

	/**
	 * Returns the stored text as set through setAgainstStr; no text is derived from againstNum
	 * here.
	 */
	public String getAgainstStr() {

		return againstStr;
	}

	/**
	 * 赞字符串的格式
	 * 
	 * @param praiseStr
	 */
	public void setPraiseStr(String praiseStr) {
		this.praiseStr = praiseStr;
	}

	/**
	 * 踩字符串的格式
	 * 
	 * @param againstStr
	 */
	public void setAgainstStr(String againstStr) {
		this.againstStr = againstStr;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public int getAgainstNum() {
		return againstNum;
	}

	public void setAgainstNum(int againstNum) {
		this.againstNum = againstNum;
	}

}
