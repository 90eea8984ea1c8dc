/*
 * Holds one special (a timed sale session) parsed from JSON, with its start and end converted to
 * milliseconds and a sign-up state code derived from curTime. Callers must set curTime before
 * calling parseJson, because parseJson only reads it.
 */
package com.brasaro.yufuhui.entity;

import com.brasaro.yufuhui.util.JSONUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class QuickSpecialEntity implements Serializable {

	private static final long serialVersionUID = -2620445540528353423L;
	public String  speId, name;
	public long startTime, endTime;
	public int needSignNum, curSignNum;
	public int isSpecialCanSign;
	public long staticCurTime, curTime;
	public long leftStartTime, leftEndTime;
	public boolean isSigned;
	
	/**
	 * With startTime = 1,000,000 ms: a curTime below 700,000 gives 1, from 700,000 to 1,000,000
	 * gives 0, up to endTime gives 2, and after that gives 3.
	 */
	public void parseJson(JSONObject obj) {
		speId = JSONUtil.getString(obj, "SpecialID", "");
		name = JSONUtil.getString(obj, "SpecialName", "");
		// The response gives Unix seconds, so both bounds are scaled by 1000; for example,
		// 1,500,000,000 becomes 1,500,000,000,000 ms.
		startTime = 1000 * JSONUtil.getLong(obj, "UnixStartTime", 0);
		endTime = 1000 * JSONUtil.getLong(obj, "UnixEndTime", 0);
		needSignNum = JSONUtil.getInt(obj, "MaxSingUp", 0);
		curSignNum = JSONUtil.getInt(obj, "SingUp", 0);
		isSigned = JSONUtil.getBoolean(obj, "IsSingUp", false);
		
		// state derived from curTime relative to the special's start and end times
		if(curTime < (startTime - 5 * 60 * 1000L)) {
			// More than five minutes before the start.
			isSpecialCanSign = 1;
		} else if(curTime <= startTime) {
			isSpecialCanSign = 0;
		}  else if(curTime <= endTime) {
			isSpecialCanSign = 2;
		} else {
			isSpecialCanSign = 3;
		}
	}
}
