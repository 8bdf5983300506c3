/*
 * Pairs an audit-group id with a JSON string kept unparsed; both are stored and returned exactly
 * as given.
 */
package com.galbetor.anquanshenji.bean;

public class DanWeiBean {

	/**
	 * 单位列表缓存：审计组id + 该组 scene 接口返回的json
	 */

	private String groupId;
	private String content;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
