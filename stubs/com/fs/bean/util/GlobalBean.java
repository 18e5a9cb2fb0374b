// Stand-in for the framework class com.fs.bean.util.GlobalBean.
package com.fs.bean.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Request-scoped values of a page: action, section, program, groups and a map of variables.
 */
public class GlobalBean {

	private String fsAction;

	private String fsSection;

	private String fsProg;

	private String fsGroup;

	private String fsProggroup;

	private final Map<String, String> vars = new HashMap<>();

	public GlobalBean() {
	}

	public String getFsAction() {
		return fsAction;
	}

	public String getFsGroup() {
		return fsGroup;
	}

	public String getFsProg() {
		return fsProg;
	}

	public String getFsProggroup() {
		return fsProggroup;
	}

	public String getFsSection() {
		return fsSection;
	}

	public String getFsVar(String name) {
		return vars.get(name);
	}

	public boolean isCreateAction() {
		return "create".equals(fsAction);
	}

	/**
	 * Copies the accessor's user into the variable fsUser.
	 */
	public void obtain(AccessorBean accessor) {
		setFsVar("fsUser", accessor.getFsUser());
	}

	/**
	 * Copies the session's String attributes into the variables.
	 */
	public void obtain(jakarta.servlet.http.HttpSession session) {
		for (String name : Collections.list(session.getAttributeNames())) {
			Object value = session.getAttribute(name);
			if (value instanceof String) setFsVar(name, (String) value);
		}
	}

	public void obtain(javax.servlet.http.HttpSession session) {
		for (String name : Collections.list(session.getAttributeNames())) {
			Object value = session.getAttribute(name);
			if (value instanceof String) setFsVar(name, (String) value);
		}
	}

	/**
	 * Copies each request parameter and header into the variables, and the parameter fsAction,
	 * when the request has it, into the action.
	 */
	public void scrape(jakarta.servlet.http.HttpServletRequest request) {
		for (String name : Collections.list(request.getParameterNames())) setFsVar(name, request.getParameter(name));
		for (String name : Collections.list(request.getHeaderNames())) setFsVar(name, request.getHeader(name));
		if (request.getParameter("fsAction") != null) setFsAction(request.getParameter("fsAction"));
	}

	public void scrape(javax.servlet.http.HttpServletRequest request) {
		for (String name : Collections.list(request.getParameterNames())) setFsVar(name, request.getParameter(name));
		for (String name : Collections.list(request.getHeaderNames())) setFsVar(name, request.getHeader(name));
		if (request.getParameter("fsAction") != null) setFsAction(request.getParameter("fsAction"));
	}

	public void setFsAction(String fsAction) {
		this.fsAction = fsAction;
	}

	public void setFsGroup(String fsGroup) {
		this.fsGroup = fsGroup;
	}

	public void setFsProg(String fsProg) {
		this.fsProg = fsProg;
	}

	public void setFsProggroup(String fsProggroup) {
		this.fsProggroup = fsProggroup;
	}

	public void setFsSection(String fsSection) {
		this.fsSection = fsSection;
	}

	public void setFsVar(String name, String value) {
		vars.put(name, value);
	}
}
