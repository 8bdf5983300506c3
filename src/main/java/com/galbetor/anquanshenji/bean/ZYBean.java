/*
 * An entry for showTypeDialog: the name is shown in the list, and on selection the id and groupId
 * are passed back to the caller.
 */
package com.galbetor.anquanshenji.bean;

public class ZYBean {
	private int id;
	private String name;
	private String groupId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
