/*
 * Holds one problem record as plain fields, each with a getter and setter, plus an isChecked flag
 * stored beside the data. No accessor computes or checks anything: each one reads or writes one
 * field as given, so null, empty or duplicate values pass straight through. Every field starts
 * null except isChecked, which starts false.
 */
package com.galbetor.anquanshenji.bean;

public class BFHListBean {
	private String id;

	private String majorId;

	//要素
	private String factorId;
	//知识
	private String itemId;

	private String problemDesc;
	private String rectSuggest;
	/**
	 * A String rather than a boolean, so any text is accepted here and callers decide what it
	 * means.
	 */
	private String isMajorDanger;
	private String majorDangerBasis;
	/**
	 * The ids stay one String, and nothing in this class splits them.
	 */
	private String majorDangerBasisIds;
	//典型级别：
	private String typicalLevelType;
	private String typicalLevelBasis;
	private String typicalLevelBasisIds;
	/**
	 * Under JavaBeans naming, isChecked() and setChecked() describe a property called checked,
	 * while the field is named isChecked. A mapper that works from field names sees the field name
	 * instead.
	 */
	private boolean isChecked;

	/**
	 * Typed as Object, so it keeps whatever value was set. A reader must check the runtime type
	 * before casting.
	 */
	private Object creater;
	private String statu;
	/**
	 * createTime is a String but updateTime is an Object, so the two timestamps cannot be handled
	 * the same way without a type check.
	 */
	private String createTime;
	private Object updateTime;

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMajorId() {
		return majorId;
	}

	public void setMajorId(String majorId) {
		this.majorId = majorId;
	}

	public String getFactorId() {
		return factorId;
	}

	public void setFactorId(String factorId) {
		this.factorId = factorId;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getProblemDesc() {
		return problemDesc;
	}

	public void setProblemDesc(String problemDesc) {
		this.problemDesc = problemDesc;
	}

	public String getRectSuggest() {
		return rectSuggest;
	}

	public void setRectSuggest(String rectSuggest) {
		this.rectSuggest = rectSuggest;
	}

	public String getIsMajorDanger() {
		return isMajorDanger;
	}

	public void setIsMajorDanger(String isMajorDanger) {
		this.isMajorDanger = isMajorDanger;
	}

	public String getMajorDangerBasis() {
		return majorDangerBasis;
	}

	public void setMajorDangerBasis(String majorDangerBasis) {
		this.majorDangerBasis = majorDangerBasis;
	}

	public String getMajorDangerBasisIds() {
		return majorDangerBasisIds;
	}

	public void setMajorDangerBasisIds(String majorDangerBasisIds) {
		this.majorDangerBasisIds = majorDangerBasisIds;
	}

	public String getTypicalLevelType() {
		return typicalLevelType;
	}

	public void setTypicalLevelType(String typicalLevelType) {
		this.typicalLevelType = typicalLevelType;
	}

	public String getTypicalLevelBasis() {
		return typicalLevelBasis;
	}

	public void setTypicalLevelBasis(String typicalLevelBasis) {
		this.typicalLevelBasis = typicalLevelBasis;
	}

	public String getTypicalLevelBasisIds() {
		return typicalLevelBasisIds;
	}

	public void setTypicalLevelBasisIds(String typicalLevelBasisIds) {
		this.typicalLevelBasisIds = typicalLevelBasisIds;
	}

	public Object getCreater() {
		return creater;
	}

	public void setCreater(Object creater) {
		this.creater = creater;
	}

	public String getStatu() {
		return statu;
	}

	public void setStatu(String statu) {
		this.statu = statu;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public Object getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Object updateTime) {
		this.updateTime = updateTime;
	}
}
