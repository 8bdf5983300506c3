/*
 * Holds one audit summary for a major. Every field is a String with a getter and setter, and there
 * are no defaults or checks.
 */
package com.galbetor.anquanshenji.bean;

public class SJBean {

	/**
	 * id : 小结id
	 * dateNumberStr : 日期
	 * majorId : 专业id
	 * majorName : 专业名称
	 * auditSummary : 审计情况
	 * rectSuggest : 整改要求
	 */

	private String id;
	/**
	 * Tab3ListView_Adapter shows this text as it is, and shows empty text when it is null.
	 */
	private String dateNumberStr;
	private String majorId;
	private String majorName;
	private String auditSummary;
	/**
	 * The summary list row does not display this field; only the major name, summary and date
	 * appear there.
	 */
	private String rectSuggest;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDateNumberStr() {
		return dateNumberStr;
	}

	public void setDateNumberStr(String dateNumberStr) {
		this.dateNumberStr = dateNumberStr;
	}

	public String getMajorId() {
		return majorId;
	}

	public void setMajorId(String majorId) {
		this.majorId = majorId;
	}

	public String getMajorName() {
		return majorName;
	}

	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}

	public String getAuditSummary() {
		return auditSummary;
	}

	public void setAuditSummary(String auditSummary) {
		this.auditSummary = auditSummary;
	}

	public String getRectSuggest() {
		return rectSuggest;
	}

	public void setRectSuggest(String rectSuggest) {
		this.rectSuggest = rectSuggest;
	}
}
