// Stand-in for the framework class com.fs.bean.util.PermissionHandler.
package com.fs.bean.util;

/**
 * The permission of one program, with no rights until it obtains some.
 */
public class PermissionHandler extends PermissionBean {

	private final String progid;

	public PermissionHandler(String progid) {
		this.progid = progid;
	}

	public String getProgid() {
		return progid;
	}
}
