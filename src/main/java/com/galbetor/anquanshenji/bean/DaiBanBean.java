/*
 * Holds one to-do entry, its id, description and creator name, as plain Strings with getters and
 * setters that do no checking, so any of them may be null.
 */
package com.galbetor.anquanshenji.bean;

public class DaiBanBean {

	/**
	 * id : 待办id
	 * tipDesc : 待办描述
	 * createrName : 创建人
	 */

	private String id;
	private String tipDesc;
	private String createrName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTipDesc() {
		return tipDesc;
	}

	public void setTipDesc(String tipDesc) {
		this.tipDesc = tipDesc;
	}

	public String getCreaterName() {
		return createrName;
	}

	public void setCreaterName(String createrName) {
		this.createrName = createrName;
	}
}
