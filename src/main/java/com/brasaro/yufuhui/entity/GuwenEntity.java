/*
 * Represents one consultant profile built by parseJSON, which reads each field from a server JSON
 * object by key through JSONUtil with a fallback value. The getters and setters then expose the
 * stored values unchanged.
 */
package com.brasaro.yufuhui.entity;

import com.brasaro.yufuhui.util.JSONUtil;

import org.json.JSONObject;

public class GuwenEntity {



	private String id;//ConsultantId
	private String name;//ConsultantName
	private String baichuanId ;//BaiChuanId
	//头像
	private String icon;//ConsultantImg
	//简介
	private String info; //ConsultantInfo
	//背景图片
	private String bgImg;// ConsultantBackImg
	//领域分类
	private String field;// ConsultantCategory
	//回答问题总数
	private int answerCount ;// AnswerCount
	//点赞
	private int usefulCount;
	//踩
	private int unusefulCount;

	public int getAnswerCount() {
		return answerCount;
	}
	public void setAnswerCount(int answerCount) {
		this.answerCount = answerCount;
	}
	public int getUsefulCount() {
		return usefulCount;
	}
	public void setUsefulCount(int usefulCount) {
		this.usefulCount = usefulCount;
	}
	public int getUnusefulCount() {
		return unusefulCount;
	}
	public void setUnusefulCount(int unusefulCount) {
		this.unusefulCount = unusefulCount;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getBaichuanId() {
		return baichuanId;
	}
	public void setBaichuanId(String baichuanId) {
		this.baichuanId = baichuanId;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getBgImg() {
		return bgImg;
	}
	public void setBgImg(String bgImg) {
		this.bgImg = bgImg;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getField() {
		return field;
	}
	public void setField(String field) {
		this.field = field;
	}

	/**
	 * Overwrites all ten fields on each call, so a reused instance keeps nothing from an earlier
	 * object; each read passes a fallback of "0" for the id, empty text for the other strings and
	 * 0 for the counts.
	 */
	public void parseJSON(JSONObject data) {
		id = JSONUtil.getString(data, "ConsultantId", "0");
		name = JSONUtil.getString(data, "ConsultantName", "");
		baichuanId = JSONUtil.getString(data, "BaiChuanId", "");
		icon = JSONUtil.getString(data, "ConsultantImg", "");
		field = JSONUtil.getString(data, "ConsultantCategory", "");
		info = JSONUtil.getString(data, "ConsultantInfo", "");
		// Turns each literal backslash followed by n into a real line break, so the text a\nb as
		// sent becomes "a", a newline, then "b".
		info = info.replace("\\n", "\n");
		bgImg = JSONUtil.getString(data, "ConsultantBackImg", "");
		
		answerCount = JSONUtil.getInt(data, "AnswerCount", 0);
		usefulCount = JSONUtil.getInt(data, "UsefulCount", 0);
		// The key is spelled UnUsefulCount with a capital U in the middle; org.json keys are
		// case-sensitive, so it must match exactly.
		unusefulCount = JSONUtil.getInt(data, "UnUsefulCount", 0);
	}
	
	
}
