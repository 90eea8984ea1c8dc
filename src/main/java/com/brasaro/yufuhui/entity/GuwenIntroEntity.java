/*
 * Holds one question and a consultant's answer to it, with the asker's and consultant's names and
 * images, vote counts and an action value, all filled from a server JSON object by parseJSON. The
 * comment after each field names the JSON key it is read from, and the getters and setters expose
 * the values unchanged.
 */
package com.brasaro.yufuhui.entity;

import com.brasaro.yufuhui.util.JSONUtil;

import org.json.JSONObject;

public class GuwenIntroEntity {
	/**
	 * The question id is stored as a number, while the answer id is kept as text.
	 */
	private int questionId;//QuestionId
	private String answerId;//AnswerId
	/**
	 * Read from ActionType and stored as given; no meaning is given to its values in this class.
	 */
	private int attitude;//ActionType
	private int youyongCount;//UsefulCount
	private int wuyongCount;//UnUsefulCount
	private String customerID;//CustomerId
	private String consultantId;//ConsultantId
	private String askQuestion;//QuestionContent
	private String askName;//LoginName
	private String guwenName;//ConsultantName
	private String guwenAnswer;//AnswerContent
	private String guwenImage;//ConsultantImg
	private String askImage;//ImageName

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public int getYouyongCount() {
		return youyongCount;
	}

	public void setYouyongCount(int youyongCount) {
		this.youyongCount = youyongCount;
	}

	public int getWuyongCount() {
		return wuyongCount;
	}

	public void setWuyongCount(int wuyongCount) {
		this.wuyongCount = wuyongCount;
	}


	public String getCustomerID() {
		return customerID;
	}

	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}

	public String getConsultantId() {
		return consultantId;
	}

	public void setConsultantId(String consultantId) {
		this.consultantId = consultantId;
	}

	public String getGuwenImage() {
		return guwenImage;
	}

	public void setGuwenImage(String guwenImage) {
		this.guwenImage = guwenImage;
	}

	public String getGuwenName() {
		return guwenName;
	}

	public void setGuwenName(String guwenName) {
		this.guwenName = guwenName;
	}

	public String getGuwenAnswer() {
		return guwenAnswer;
	}

	public void setGuwenAnswer(String guwenAnswer) {
		this.guwenAnswer = guwenAnswer;
	}

	public String getAskImage() {
		return askImage;
	}

	public void setAskImage(String askImage) {
		this.askImage = askImage;
	}

	public String getAskName() {
		return askName;
	}

	public void setAskName(String askName) {
		this.askName = askName;
	}

	public String getAskQuestion() {
		return askQuestion;
	}

	public void setAskQuestion(String askQuestion) {
		this.askQuestion = askQuestion;
	}

	public int getAttitude() {
		return attitude;
	}

	public void setAttitude(int attitude) {
		this.attitude = attitude;
	}
	/**
	 * Overwrites all thirteen fields from the given object, so a reused instance keeps nothing
	 * from an earlier answer; numbers fall back to 0 and most strings to empty text.
	 */
	public void parseJSON(JSONObject data) {
		// Keys are case-sensitive and must match the server's spelling exactly, such as
		// UnUsefulCount below.
		questionId = JSONUtil.getInt(data, "QuestionId", 0);
		attitude = JSONUtil.getInt(data, "ActionType", 0);
		// Unlike the other ids, a missing answer id falls back to "0" rather than empty text.
		answerId = JSONUtil.getString(data, "AnswerId", "0");
		youyongCount = JSONUtil.getInt(data, "UsefulCount", 0);
		wuyongCount = JSONUtil.getInt(data, "UnUsefulCount", 0);
		customerID = JSONUtil.getString(data, "CustomerId", "");
		consultantId = JSONUtil.getString(data, "ConsultantId", "");
		askQuestion = JSONUtil.getString(data, "QuestionContent", "");
		askName = JSONUtil.getString(data, "LoginName", "");
		guwenName = JSONUtil.getString(data, "ConsultantName", "");
		guwenAnswer = JSONUtil.getString(data, "AnswerContent", "");
		guwenImage = JSONUtil.getString(data, "ConsultantImg", "");
		askImage = JSONUtil.getString(data, "ImageName", "");
		askQuestion = JSONUtil.getString(data, "QuestionContent", "");
	}

	public String getAnswerId() {
		return answerId;
	}

	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}
}
