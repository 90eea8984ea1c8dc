/*
 * Carries a server time string and a list of article items, each with an id, title, summary,
 * praise, source, date, image addresses and its own server time. The classes only store and return
 * values; nothing here parses or checks them.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GsonEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String servertime;

	public List<Data> getNewList() {
		return NewList;
	}

	public void setNewList(List<Data> newList) {
		NewList = newList;
	}

	/**
	 * Starts as an empty list rather than null, so callers can iterate before any data is set;
	 * getNewList returns this same list object, and setNewList replaces it.
	 */
	private List<Data> NewList = new ArrayList<Data>();

	public String getServertime() {
		return servertime;
	}

	public void setServertime(String servertime) {
		this.servertime = servertime;
	}

	/**
	 * Non-static inner class, so each Data keeps a reference to an enclosing GsonEntity and can
	 * only be created through one; serializing a Data also serializes that outer object.
	 */
	public class Data implements Serializable {
		private static final long serialVersionUID = -3187569065066209546L;
		public String ID;
		public String Title;
		public String Summary;
		public String Praise;
		public String Source;
		public String InDate;
		/**
		 * The array is stored and returned as is, so changes made through it by a caller show up
		 * in this item.
		 */
		public String[] ImageSrc;
		public String ServerTime;

		public String getServerTime() {
			return ServerTime;
		}

		public void setServerTime(String serverTime) {
			ServerTime = serverTime;
		}

		public String getID() {
			return ID;
		}

		public void setID(String iD) {
			ID = iD;
		}

		public String getTitle() {
			return Title;
		}

		public void setTitle(String title) {
			Title = title;
		}

		public String getSummary() {
			return Summary;
		}

		public void setSummary(String summary) {
			Summary = summary;
		}

		public String getInDate() {
			return InDate;
		}

		public void setInDate(String inDate) {
			InDate = inDate;
		}

		public String getPraise() {
			return Praise;
		}

		public void setPraise(String praise) {
			Praise = praise;
		}

		public String getSource() {
			return Source;
		}

		public void setSource(String source) {
			Source = source;
		}

		public String[] getImageSrc() {
			return ImageSrc;
		}

		public void setImageSrc(String[] imageSrc) {
			ImageSrc = imageSrc;
		}
	}
}
