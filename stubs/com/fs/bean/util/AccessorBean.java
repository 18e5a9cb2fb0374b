// Stand-in for the framework class com.fs.bean.util.AccessorBean.
package com.fs.bean.util;

import com.fs.bean.BeanException;
import com.fs.bean.SessionException;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user: user, user name, variables, access key and the permissions per program.
 */
public class AccessorBean {

	private String fsUser;

	private String fsUserName;

	private String fsKey;

	private final Map<String, String> vars = new HashMap<>();

	private final Map<String, PermissionBean> permissions = new HashMap<>();

	public String getFsKey() {
		return fsKey;
	}

	public String getFsUser() {
		return fsUser;
	}

	public String getFsUserName() {
		return fsUserName;
	}

	public String getFsVar(String name) {
		return vars.get(name);
	}

	/**
	 * The permission held for the program, or null.
	 */
	public PermissionBean getPermission(String progid, String group) {
		return permissions.get(progid);
	}

	/**
	 * True when the accessor holds a non-blank key.
	 */
	public boolean isValid() {
		return fsKey != null && fsKey.trim().length() > 0;
	}

	public void setFsKey(String fsKey) {
		this.fsKey = fsKey;
	}

	public void setFsUser(String fsUser) {
		this.fsUser = fsUser;
	}

	public void setFsUserName(String fsUserName) {
		this.fsUserName = fsUserName;
	}

	public void setFsVar(String name, String value) {
		vars.put(name, value);
	}

	public void setPermission(String progid, PermissionBean permission) {
		permissions.put(progid, permission);
	}

	public void validate(jakarta.servlet.http.HttpServletRequest request) throws SessionException {
		if (!isValid()) throw new SessionException("Session not valid", -9800);
	}

	public void validate(javax.servlet.http.HttpServletRequest request) throws SessionException {
		if (!isValid()) throw new SessionException("Session not valid", -9800);
	}

	/**
	 * True when a permission is held for the program; otherwise false, or a BeanException when
	 * throwing is asked for.
	 */
	public boolean validate(String progid, String group, boolean throwing) throws BeanException {
		if (permissions.containsKey(progid)) return true;
		if (throwing) throw new BeanException("No permission on program " + progid, "PERMISSION", -8800);
		return false;
	}
}
