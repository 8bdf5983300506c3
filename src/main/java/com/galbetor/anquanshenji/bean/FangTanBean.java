/*
 * Holds one interview record as plain String fields with matching getters and setters that do no
 * validation, so any field may be null or empty.
 */
package com.galbetor.anquanshenji.bean;

public class FangTanBean {

	/**
	 * id : 访谈id
	 * viewTimes : 访谈时间
	 * viewUserNum : 访谈人数
	 * viewUsers : 访谈人员
	 * userUnit : 单位
	 * userJob : 岗位
	 * content : 访谈内容
	 */

	private String id;
	/**
	 * The time is free text; no date format is enforced here.
	 */
	private String viewTimes;
	/**
	 * The head count is kept as a String, so arithmetic needs parsing and a guard against null or
	 * non-numeric text.
	 */
	private String viewUserNum;
	private String viewUsers;
	private String userUnit;
	private String userJob;
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getViewTimes() {
		return viewTimes;
	}

	public void setViewTimes(String viewTimes) {
		this.viewTimes = viewTimes;
	}

	public String getViewUserNum() {
		return viewUserNum;
	}

	public void setViewUserNum(String viewUserNum) {
		this.viewUserNum = viewUserNum;
	}

	public String getViewUsers() {
		return viewUsers;
	}

	public void setViewUsers(String viewUsers) {
		this.viewUsers = viewUsers;
	}

	public String getUserUnit() {
		return userUnit;
	}

	public void setUserUnit(String userUnit) {
		this.userUnit = userUnit;
	}

	public String getUserJob() {
		return userJob;
	}

	public void setUserJob(String userJob) {
		this.userJob = userJob;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
