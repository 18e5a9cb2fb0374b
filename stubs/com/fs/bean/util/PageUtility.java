// Stand-in for the framework class com.fs.bean.util.PageUtility.
package com.fs.bean.util;

/**
 * Page helpers for the jakarta and the javax servlet API.
 */
public class PageUtility {

	/**
	 * Hidden inputs fsAction and fsProg from the request's fsGlobal.
	 */
	public static String createControl(jakarta.servlet.http.HttpServletRequest request, jakarta.servlet.http.HttpServletResponse response) {
		return createControl((GlobalBean) request.getAttribute("fsGlobal"));
	}

	public static String createControl(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) {
		return createControl((GlobalBean) request.getAttribute("fsGlobal"));
	}

	private static String createControl(GlobalBean fsGlobal) {
		String action = fsGlobal == null ? null : fsGlobal.getFsAction();
		String prog = fsGlobal == null ? null : fsGlobal.getFsProg();
		return "<input type=\"hidden\" name=\"fsAction\" value=\"" + (action == null ? "" : BeanUtility.preserveXML(action)) + "\"/>\n"
			+ "<input type=\"hidden\" name=\"fsProg\" value=\"" + (prog == null ? "" : BeanUtility.preserveXML(prog)) + "\"/>\n";
	}

	/**
	 * A script tag for each comma-separated name in the global variable.
	 */
	public static String createScripts(String variable, jakarta.servlet.http.HttpServletRequest request, jakarta.servlet.http.HttpServletResponse response) {
		return createTags(variable, "<script type=\"text/javascript\" src=\"", "\"></script>\n");
	}

	public static String createScripts(String variable, javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) {
		return createTags(variable, "<script type=\"text/javascript\" src=\"", "\"></script>\n");
	}

	/**
	 * A stylesheet tag for each comma-separated name in the global variable.
	 */
	public static String createStyles(String variable) {
		return createTags(variable, "<link rel=\"stylesheet\" type=\"text/css\" href=\"", "\" />\n");
	}

	private static String createTags(String variable, String head, String tail) {
		StringBuilder buf = new StringBuilder();
		Object names = GlobalVariable.getVariable(variable);
		if (names != null) {
			for (String name : BeanUtility.split(names.toString())) {
				if (name.trim().length() > 0) buf.append(head).append(name.trim()).append(tail);
			}
		}
		return buf.toString();
	}

	/**
	 * The session attribute default_language, else EN.
	 */
	public static String getDefaultLanguage(jakarta.servlet.http.HttpServletRequest request) {
		jakarta.servlet.http.HttpSession session = request.getSession(false);
		Object language = session == null ? null : session.getAttribute("default_language");
		return language == null ? "EN" : language.toString();
	}

	public static String getDefaultLanguage(javax.servlet.http.HttpServletRequest request) {
		javax.servlet.http.HttpSession session = request.getSession(false);
		Object language = session == null ? null : session.getAttribute("default_language");
		return language == null ? "EN" : language.toString();
	}

	public static boolean includeFooter(jakarta.servlet.http.HttpServletRequest request) {
		return !"false".equals(request.getParameter("fsFooter"));
	}

	public static boolean includeFooter(javax.servlet.http.HttpServletRequest request) {
		return !"false".equals(request.getParameter("fsFooter"));
	}

	public static boolean includeHeader(jakarta.servlet.http.HttpServletRequest request) {
		return !"false".equals(request.getParameter("fsHeader"));
	}

	public static boolean includeHeader(javax.servlet.http.HttpServletRequest request) {
		return !"false".equals(request.getParameter("fsHeader"));
	}

	public static boolean includeMenu(jakarta.servlet.http.HttpServletRequest request) {
		return !"false".equals(request.getParameter("fsMenu"));
	}

	public static boolean includeMenu(javax.servlet.http.HttpServletRequest request) {
		return !"false".equals(request.getParameter("fsMenu"));
	}

	/**
	 * Sets the no-cache headers on the response.
	 */
	public static void initialPage(jakarta.servlet.http.HttpServletRequest request, jakarta.servlet.http.HttpServletResponse response) {
		response.setHeader("Cache-Control", "no-cache, no-store, must-revalidate");
		response.setHeader("Pragma", "no-cache");
		response.setDateHeader("Expires", 0);
	}

	public static void initialPage(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) {
		response.setHeader("Cache-Control", "no-cache, no-store, must-revalidate");
		response.setHeader("Pragma", "no-cache");
		response.setDateHeader("Expires", 0);
	}

	/**
	 * Plain stand-in for the framework's own page check: lets the page through.
	 */
	public static boolean validate(jakarta.servlet.http.HttpServletRequest request, jakarta.servlet.http.HttpServletResponse response) {
		return true;
	}

	public static boolean validate(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) {
		return true;
	}
}
