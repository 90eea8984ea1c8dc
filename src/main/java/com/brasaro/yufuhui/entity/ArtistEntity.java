/*
 * Extends SpecialEntity with an artist's details: a time value, type name, name, id, attention
 * flag and domain name, each behind a plain getter and setter.
 */
package com.brasaro.yufuhui.entity;

public class ArtistEntity extends SpecialEntity {
	private long staticTime;
	/**
	 * These strings start as empty strings rather than null, but authorId has no initial value and
	 * stays null until set.
	 */
	private String authorTypeName = "";
	private String authorName = "";
	private String authorId;
	private boolean isAttention;
	private String AuthorDomainName="";

	public long getStaticTime() {
		return staticTime;
	}

	public void setStaticTime(long staticTime) {
		this.staticTime = staticTime;
	}

	public String getAuthorTypeName() {
		return authorTypeName;
	}

	public void setAuthorTypeName(String authorTypeName) {
		this.authorTypeName = authorTypeName;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public String getAuthorId() {
		return authorId;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public boolean getIsAttention() {
		return isAttention;
	}

	/**
	 * This setter takes a boxed Boolean and unboxes it into the primitive field, so passing null
	 * throws NullPointerException.
	 */
	public void setIsAttention(Boolean isAttention) {
		this.isAttention = isAttention;
	}

	public String getAuthorDomainName() {
		return AuthorDomainName;
	}

	public void setAuthorDomainName(String authorDomainName) {
		AuthorDomainName = authorDomainName;
	}
}
