/*
 * Holds one money-flow record as plain text and int fields, filled either all at once through the
 * seven-argument constructor or field by field through setters. It does no parsing, arithmetic or
 * checking of its own, and it is Serializable so a whole record can be passed between components.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;

public class FinancialDetailEntity implements Serializable {
	/**
	 * Fixed version id; changing it stops records serialized under the old id from being read
	 * back.
	 */
	private static final long serialVersionUID = 1L;
	private String tradeNo;
	//用来判断流水记录是招金贝的收入还是支出。
	private String userOnte;
	/**
	 * Holds one of the codes listed on getProcessType; it stays 0, which is not a listed code,
	 * until setProcessType is called.
	 */
	private int processType;
	/**
	 * Amounts are kept as text, so any numeric handling is left to callers.
	 */
	private String money;
	private String moneyOrg;
	private String orderMsg;
	private String payType;
	private String time;
	private String orderNo;
	private int payResult;

	/**
	 * Fills only the payment-side fields; tradeNo and userOnte stay null and processType stays 0
	 * until their setters are called.
	 */
	public FinancialDetailEntity(String money, String moneyOrg, String orderMsg, String payType, String time, String orderNo, int payResult) {
		this.money = money;
		this.moneyOrg = moneyOrg;
		this.orderMsg = orderMsg;
		this.payType = payType;
		this.time = time;
		this.orderNo = orderNo;
		this.payResult = payResult;
	}
	

	/**
	 * Leaves every field at its default for callers that build the record through setters.
	 */
	public FinancialDetailEntity() {
	}


	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getUserOnte() {
		return userOnte;
	}

	public void setUserOnte(String userOnte) {
		this.userOnte = userOnte;
	}

	/**
	 *
	 * @return 1:充值 2:提现  3：转账 4:返利，兑现   5、二维码收入   6、中心到会员返金贝  7、二维码提现
	 */
	public int getProcessType() {
		return processType;
	}

	public void setProcessType(int processType) {
		this.processType = processType;
	}

	public String getMoney() {
		return money;
	}
	
	public void setMoney(String money) {
		this.money = money;
	}
	
	public String getMoneyOrg() {
		return moneyOrg;
	}
	
	public void setMoneyOrg(String moneyOrg) {
		this.moneyOrg = moneyOrg;
	}
	
	public String getOrderMsg() {
		return orderMsg;
	}
	
	public void setOrderMsg(String orderMsg) {
		this.orderMsg = orderMsg;
	}
	
	public String getPayType() {
		return payType;
	}
	
	public void setPayType(String payType) {
		this.payType = payType;
	}
	
	public String getTime() {
		return time;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	
	public String getOrderNo() {
		return orderNo;
	}
	
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	
	public int getPayResult() {
		return payResult;
	}
	
	public void setPayResult(int payResult) {
		this.payResult = payResult;
	}
	
	

}
