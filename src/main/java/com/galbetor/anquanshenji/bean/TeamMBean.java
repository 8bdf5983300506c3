/*
 * One class stands for both an audit unit and an audit group, so each use reads only the fields
 * that apply to it.
 */
package com.galbetor.anquanshenji.bean;

public class TeamMBean {

	/**
	 * 审计单位（scene）: id, groupId, name, status(1 已完结), isTop(1 已置顶)
	 * 审计组（teamlists）: groupId, name, tipNum(未完成待办数)
	 */

	private String id;
	private String groupId;
	private String name;
	/**
	 * Int fields start at 0. The unit list switches labels only on the value 1, so an unset status
	 * reads as in progress and an unset isTop reads as not pinned.
	 */
	private int status;
	private int isTop;
	private int tipNum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIsTop() {
		return isTop;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public int getTipNum() {
		return tipNum;
	}

	public void setTipNum(int tipNum) {
		this.tipNum = tipNum;
	}
}
