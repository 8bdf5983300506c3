/*
 * Wraps the user's app profile, keeping only the avatar address; both levels expose getters only.
 */
package com.galbetor.anquanshenji.bean;

public class UserBean {

	/**
	 * appUser : {"avatar":"头像地址"}
	 */

	private AppUserBean appUser;

	public AppUserBean getAppUser() {
		return appUser;
	}

	public static class AppUserBean {
		private String avatar;

		public String getAvatar() {
			return avatar;
		}
	}
}
