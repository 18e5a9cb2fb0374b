// Stand-in for the framework class com.fs.bean.util.PermissionBean.
package com.fs.bean.util;

/**
 * The rights granted on one program, as a comma-separated list.
 */
public class PermissionBean {

	private String rights = "";

	public String getRights() {
		return rights;
	}

	/**
	 * Copies the other bean's rights.
	 */
	public void obtain(PermissionBean permission) {
		rights = permission.rights;
	}

	public void setRights(String rights) {
		this.rights = rights;
	}
}
