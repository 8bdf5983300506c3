/*
 * Mirrors a problem record whose sample JSON sits in the Javadoc. It uses int for numeric codes,
 * String for text and times, and Object where the value's type is not fixed. Accessors only read
 * or write fields. An int field that was never set reads as 0, so a missing value cannot be told
 * from a real 0, while Object, String and List fields start null.
 */
package com.galbetor.anquanshenji.bean;

import java.util.List;

public class TestBEan {

	/**
	 * problemId : 5208
	 * unitId : 1
	 * majorId : 102720
	 * factorId : 102720
	 * itemId : 3113
	 * relProblemId : 0
	 * problemDesc : 出入口宽度不够
	 * rectSuggest : 整改
	 * problemCat : 4
	 * isMajorDanger : 0
	 * majorDangerBasis : 重大的
	 * majorDangerBasisIds : 的
	 * typicalLevelType : 0
	 * typicalLevelBasis : 典型的
	 * typicalLevelBasisIds : 的
	 * creater : 9698
	 * statu : 0
	 * createTime : 2019-11-22 14:45:53
	 * updateTime : 2019-11-22 14:45:53
	 * sceneImgs : []
	 * sceneSoundRecords : []
	 */

	private int problemId;
	private int unitId;
	/**
	 * majorId is Object even though the sample gives a number, while factorId, with the same
	 * sample value 102720, is an int. Code reading both must handle majorId's runtime type
	 * separately.
	 */
	private Object majorId;
	private int factorId;
	private int itemId;
	private int relProblemId;
	private String problemDesc;
	private String rectSuggest;
	private int problemCat;
	/**
	 * isMajorDanger and typicalLevelType are int here (sample 0) but String in BFHListBean, so
	 * copying between the two needs a conversion.
	 */
	private int isMajorDanger;
	/**
	 * The basis fields are Object although the sample shows text such as 重大的, so a reader must
	 * check the type before treating them as strings.
	 */
	private Object majorDangerBasis;
	private Object majorDangerBasisIds;
	private int typicalLevelType;
	private Object typicalLevelBasis;
	private Object typicalLevelBasisIds;
	/**
	 * creater is an int here but an Object in BFHListBean.
	 */
	private int creater;
	private int statu;
	/**
	 * Both timestamps stay as text in the sample's yyyy-MM-dd HH:mm:ss layout, and nothing here
	 * parses or compares them.
	 */
	private String createTime;
	private String updateTime;
	/**
	 * Wildcard lists, empty in the sample. Elements read back only as Object, and nothing but null
	 * can be added through this type.
	 */
	private List<?> sceneImgs;
	private List<?> sceneSoundRecords;

	public int getProblemId() {
		return problemId;
	}

	public void setProblemId(int problemId) {
		this.problemId = problemId;
	}

	public int getUnitId() {
		return unitId;
	}

	public void setUnitId(int unitId) {
		this.unitId = unitId;
	}

	public Object getMajorId() {
		return majorId;
	}

	public void setMajorId(Object majorId) {
		this.majorId = majorId;
	}

	public int getFactorId() {
		return factorId;
	}

	public void setFactorId(int factorId) {
		this.factorId = factorId;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public int getRelProblemId() {
		return relProblemId;
	}

	public void setRelProblemId(int relProblemId) {
		this.relProblemId = relProblemId;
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

	public int getProblemCat() {
		return problemCat;
	}

	public void setProblemCat(int problemCat) {
		this.problemCat = problemCat;
	}

	public int getIsMajorDanger() {
		return isMajorDanger;
	}

	public void setIsMajorDanger(int isMajorDanger) {
		this.isMajorDanger = isMajorDanger;
	}

	public Object getMajorDangerBasis() {
		return majorDangerBasis;
	}

	public void setMajorDangerBasis(Object majorDangerBasis) {
		this.majorDangerBasis = majorDangerBasis;
	}

	public Object getMajorDangerBasisIds() {
		return majorDangerBasisIds;
	}

	public void setMajorDangerBasisIds(Object majorDangerBasisIds) {
		this.majorDangerBasisIds = majorDangerBasisIds;
	}

	public int getTypicalLevelType() {
		return typicalLevelType;
	}

	public void setTypicalLevelType(int typicalLevelType) {
		this.typicalLevelType = typicalLevelType;
	}

	public Object getTypicalLevelBasis() {
		return typicalLevelBasis;
	}

	public void setTypicalLevelBasis(Object typicalLevelBasis) {
		this.typicalLevelBasis = typicalLevelBasis;
	}

	public Object getTypicalLevelBasisIds() {
		return typicalLevelBasisIds;
	}

	public void setTypicalLevelBasisIds(Object typicalLevelBasisIds) {
		this.typicalLevelBasisIds = typicalLevelBasisIds;
	}

	public int getCreater() {
		return creater;
	}

	public void setCreater(int creater) {
		this.creater = creater;
	}

	public int getStatu() {
		return statu;
	}

	public void setStatu(int statu) {
		this.statu = statu;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public List<?> getSceneImgs() {
		return sceneImgs;
	}

	public void setSceneImgs(List<?> sceneImgs) {
		this.sceneImgs = sceneImgs;
	}

	public List<?> getSceneSoundRecords() {
		return sceneSoundRecords;
	}

	public void setSceneSoundRecords(List<?> sceneSoundRecords) {
		this.sceneSoundRecords = sceneSoundRecords;
	}
}
