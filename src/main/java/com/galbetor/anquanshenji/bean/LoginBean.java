/*
 * Holds the two login tokens and the user name. It has getters only, so nothing in this class
 * assigns them.
 */
package com.galbetor.anquanshenji.bean;

public class LoginBean {

	/**
	 * access_token : 登录令牌
	 * refresh_token : 刷新令牌
	 * name : 用户名
	 */

	private String access_token;
	private String refresh_token;
	private String name;

	public String getAccess_token() {
		return access_token;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public String getName() {
		return name;
	}
}
