/*
 * A person in a pick list, with an int user id, a name, and a checked flag that starts false and
 * changes only through setChecked.
 */
package com.galbetor.anquanshenji.bean;

public class RenYuanBean {

	/**
	 * userId : 人员id
	 * name : 姓名
	 */

	private int userId;
	private String name;
	private boolean checked;//是否选中

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
