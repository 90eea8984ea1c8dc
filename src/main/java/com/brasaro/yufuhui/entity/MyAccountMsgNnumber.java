/*
 * Serializable bundle of one user's account figures: balances, counts and period amounts, plus an
 * int coupon count and an int flag for a linked account. Nearly all money and quantity values are
 * kept as strings, in the form they were received. It has no parsing or logic of its own; each
 * field has a plain getter and setter.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;

public class MyAccountMsgNnumber implements Serializable {
	/**
	 * Fixed stream version; changing it makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 6134196347399688244L;
	private String retMoney;//返利总金额
	/**
	 * Kept as int, while the money and quantity fields around it are strings, so any arithmetic on
	 * those needs parsing first.
	 */
	private int couponNum;//优惠券
	private String account;//'账户余额',
	private String coin;//'金币数量',
	private String point;//'积分数量',
	
	private String paid;//'待支付拍品--当前',
	private String biding;//'竞投中拍品--当前',
	private String save;//'预存保证金--当前',
	
	private String begin;//'伴随时间：开始时间-----可预期',
	private String end;//'伴随时间：结束时间-----可预期',
	private String joined;//'已参与拍品总额--过去',
	private String unpaid;//'成交未付款--过去',
	private String past;//'已成交宝贝金额--过去',
	/**
	 * Int flag rather than a boolean; no specific values are interpreted in this class.
	 */
	private int isbindWechat;//是否绑定微信
	
	public int getIsbindWechat() {
		return isbindWechat;
	}
	public void setIsbindWechat(int isbindWechat) {
		this.isbindWechat = isbindWechat;
	}
	public String getRetMoney() {
		return retMoney;
	}
	public void setRetMoney(String retMoney) {
		this.retMoney = retMoney;
	}
	public int getCouponNum() {
		return couponNum;
	}
	public void setCouponNum(int couponNum) {
		this.couponNum = couponNum;
	}
	/**
	 * The accessors appear before the msgcount field, which is declared a few lines below.
	 */
	public String getMsgcount() {
		return msgcount;
	}
	public void setMsgcount(String msgcount) {
		this.msgcount = msgcount;
	}
	
	/**
	 * A string like the others, so an empty or non-numeric value is stored without any check.
	 */
	private String msgcount;//消息总条数
	
	private String limitPast;
	
	public String getPoint() {
		return point;
	}
	public void setPoint(String point) {
		this.point = point;
	}
	public String getCoin() {
		return coin;
	}
	public void setCoin(String coin) {
		this.coin = coin;
	}
	public String getSave() {
		return save;
	}
	public void setSave(String save) {
		this.save = save;
	}
	public String getBiding() {
		return biding;
	}
	public void setBiding(String biding) {
		this.biding = biding;
	}
	public String getJoined() {
		return joined;
	}
	public void setJoined(String joined) {
		this.joined = joined;
	}
	public String getUnpaid() {
		return unpaid;
	}
	public void setUnpaid(String unpaid) {
		this.unpaid = unpaid;
	}
	public String getPaid() {
		return paid;
	}
	public void setPaid(String paid) {
		this.paid = paid;
	}
	public String getPast() {
		return past;
	}
	public void setPast(String past) {
		this.past = past;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	
	private String paying;
	
	public String getPaying() {
		return paying;
	}
	public void setPaying(String paying) {
		this.paying = paying;
	}
	public String getBegin() {
		return begin;
	}
	public void setBegin(String begin) {
		this.begin = begin;
	}
	public String getEnd() {
		return end;
	}
	public void setEnd(String end) {
		this.end = end;
	}
	
	/** 待付款 */
	private String yWaitPay;

	/** 伴随时间 */
	private String yPaied;

	/** 过去时间 */
	private String yPast;
	
	/**
	 * The bean-style names keep the lowercase y taken from the field yWaitPay, which matters to
	 * anything that maps properties by name.
	 */
	public String getyWaitPay() {
		return yWaitPay;
	}

	public void setyWaitPay(String yWaitPay) {
		this.yWaitPay = yWaitPay;
	}

	/**
	 * Pairs with yPaied; like the other period amounts it is an unchecked string.
	 */
	public String getyPaied() {
		return yPaied;
	}

	public void setyPaied(String yPaied) {
		this.yPaied = yPaied;
	}

	public String getyPast() {
		return yPast;
	}

	public void setyPast(String yPast) {
		this.yPast = yPast;
	}

	/**
	 * Plain accessor; this class gives limitPast no meaning of its own.
	 */
	public String getLimitPast() {
		return limitPast;
	}

	public void setLimitPast(String limitPast) {
		this.limitPast = limitPast;
	}

	
	
}
