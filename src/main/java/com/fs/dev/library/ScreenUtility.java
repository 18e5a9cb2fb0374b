/*
 * Helps servlet and JSP screens by building HTML fragments (style links, script tags, title bars,
 * dialog and wait layers), running access checks before a page renders, and preparing per-request
 * beans. Most decisions read beans looked up by name from request or session attributes
 * (fsAccessor, fsGlobal, fsLabel, fsPermission, fsCredential) and application-wide GlobalVariable
 * settings compared against "false" or "true". The usual call order is validate (freeze check,
 * accessor and token checks, credential check, page check), then initial (page setup and scraping
 * request data into fsGlobal), then initialConfig (labels, permissions, program and group on
 * fsGlobal). Methods that take servlet requests come in jakarta.servlet and javax.servlet versions
 * with matching bodies. Instance state is limited to a view-state flag and two helper objects.
 */
package com.fs.dev.library;

import com.fs.bean.BeanException;
import com.fs.bean.SessionException;
import com.fs.bean.util.AccessorBean;
import com.fs.bean.util.BeanFormat;
import com.fs.bean.util.BeanUtility;
import com.fs.bean.util.GlobalBean;
import com.fs.bean.util.GlobalVariable;
import com.fs.bean.util.LabelConfig;
import com.fs.bean.util.PageUtility;
import com.fs.bean.util.PermissionBean;
import com.fs.bean.util.PermissionHandler;
import com.fs.dev.Console;
import com.fs.dev.servlet.TheSessionUpdater;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.math.BigDecimal;
import java.util.Date;
import java.util.StringTokenizer;

@SuppressWarnings("rawtypes")
public class ScreenUtility {
	/**
	 * Written by setViewState, which the initialConfig overloads taking a boolean call (config
	 * reaches them). Read back through isViewState.
	 */
	private boolean viewstate = false;
	/**
	 * Supplies isInset, used by this class's isInset and by the script and style builders to test
	 * a URL against the configured exception list.
	 */
	private BeanUtility butil = new BeanUtility();
	/**
	 * Used by getToday to format the current date with a pattern.
	 */
	private BeanFormat format = new BeanFormat();
	
	/**
	 * Uses the "theme_" prefix for bare style names.
	 */
	public static String createAccessorStyles(AccessorBean fsAccessor, String relativePath) {
		return createAccessorStyles(fsAccessor, relativePath, "theme_");
	}
	
	/**
	 * Turns the accessor's comma-separated fsStyles variable into stylesheet link tags. A token
	 * with no slash is a bare name and goes under css/ with the prefix, gaining .css when it does
	 * not already contain it after its first character. A token with a slash is used as given and
	 * only gets relativePath in front. Example: fsStyles "blue,print.css,lib/x.css", relativePath
	 * "../", prefix "theme_" gives hrefs ../css/theme_blue.css, ../css/theme_print.css and
	 * ../lib/x.css. A null accessor or empty fsStyles gives an empty string; a null prefix counts
	 * as no prefix.
	 */
	public static String createAccessorStyles(AccessorBean fsAccessor, String relativePath, String prefix) {
		if(fsAccessor == null) return "";
		if(relativePath == null) relativePath = "";
		StringBuilder buf = new StringBuilder();
		String fsStyles = fsAccessor.getFsVar("fsStyles");
		if(fsStyles != null && !fsStyles.equals("")) {
			StringTokenizer token = new StringTokenizer(fsStyles, ",");
			int i = 0;
			while(token.hasMoreTokens()) {
				String fsLinker = token.nextToken();
				if(fsLinker.indexOf('/') < 0) {
					if(fsLinker.indexOf(".css") > 0) {
						fsLinker = "css/" + (prefix != null ? prefix : "") + fsLinker;
					}
					else {
						fsLinker = "css/" + (prefix != null ? prefix : "") + fsLinker + ".css";
					}
				}
				// Each link already ends with a newline, so this extra one puts a blank line
				// before every link after the first.
				if(i > 0) buf.append("\n");
				buf.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"").append(relativePath).append(fsLinker).append("\" />\n");
				i++;
			}
		}
		return buf.toString();		
	}

	/**
	 * Takes the first non-blank token from four sources in order: the tokenkey header, the
	 * fsTokenKey request attribute, the fsTokenKey request parameter, then the fsTokenKey cookie.
	 * A blank value at one step falls through to the next. The cookie result is returned
	 * unchecked, so the result can still be null or blank. Example: empty header and parameter
	 * "abc" gives "abc" without reading the cookie.
	 */
	public static String getAccessToken(HttpServletRequest request) {
		String tokenkey = request.getHeader("tokenkey");
		if(tokenkey == null || tokenkey.trim().length() == 0) {
			tokenkey = (String) request.getAttribute("fsTokenKey");
		}
		if(tokenkey == null || tokenkey.trim().length() == 0) {
			tokenkey = request.getParameter("fsTokenKey");
		}
		if(tokenkey == null || tokenkey.trim().length() == 0) {
			tokenkey = CookieManager.getCookieInterface(request, null).getCookie("fsTokenKey");
		}
		return tokenkey;
	}

	/**
	 * javax.servlet version of the same four-step lookup.
	 */
	public static String getAccessToken(javax.servlet.http.HttpServletRequest request) {
		String tokenkey = request.getHeader("tokenkey");
		if(tokenkey == null || tokenkey.trim().length() == 0) {
			tokenkey = (String) request.getAttribute("fsTokenKey");
		}
		if(tokenkey == null || tokenkey.trim().length() == 0) {
			tokenkey = request.getParameter("fsTokenKey");
		}
		if(tokenkey == null || tokenkey.trim().length() == 0) {
			tokenkey = CookieManager.getCookieInterface(request, null).getCookie("fsTokenKey");
		}
		return tokenkey;
	}
	
	/**
	 * Reads only the cookie. validTokenKey compares this value with the one from getAccessToken to
	 * detect a mismatch.
	 */
	public static String getAccessTokenFromCookie(HttpServletRequest request) {
		return CookieManager.getCookieInterface(request, null).getCookie("fsTokenKey");
	}

	/**
	 * javax.servlet version of the cookie-only read.
	 */
	public static String getAccessTokenFromCookie(javax.servlet.http.HttpServletRequest request) {
		return CookieManager.getCookieInterface(request, null).getCookie("fsTokenKey");
	}
	
	/**
	 * Returns defaultValue for a blank key, a missing or blank variable, or any value
	 * Integer.parseInt rejects. The value is not trimmed before parsing. Example: "30" gives 30,
	 * but " 30" passes the blank test, fails parsing and gives defaultValue.
	 */
	public static int getGlobalVariableAsInteger(String key, int defaultValue) {
		if(key == null || key.trim().length() == 0) return defaultValue;
		Object value = GlobalVariable.getVariable(key);
		if(value == null || value.toString().trim().length() <= 0) return defaultValue;
		try {
			return Integer.parseInt(value.toString());
		}
		catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * Returns the request attribute when set, otherwise the session attribute with the same name.
	 * A request attribute therefore shadows a session one. getSession() with no argument creates a
	 * session when none exists. A null request gives null.
	 */
	public static Object getObjectName(HttpServletRequest request, String objectName) {
		if(request == null) return null;
		Object result = request.getAttribute(objectName);
		if(result == null) {
			result = request.getSession().getAttribute(objectName); 
		}
		return result;
	}
	
	/**
	 * javax.servlet version: request attribute first, then session.
	 */
	public static Object getObjectName(javax.servlet.http.HttpServletRequest request, String objectName) {
		if(request == null) return null;
		Object result = request.getAttribute(objectName);
		if(result == null) {
			result = request.getSession().getAttribute(objectName); 
		}
		return result;
	}
	
	/**
	 * Prefers the fsProggroup request parameter and reads the request attribute only when the
	 * parameter is absent. An empty parameter is returned as is, not replaced by the attribute. A
	 * null request gives null.
	 */
	public static String getProgramGroup(HttpServletRequest request) {
		String group = null;
		if(request != null) {
			group = request.getParameter("fsProggroup");
			if(group == null) {
				group = (String) request.getAttribute("fsProggroup");
			}
		}
		return group;
	}
	
	/**
	 * javax.servlet version with the same parameter-then-attribute order.
	 */
	public static String getProgramGroup(javax.servlet.http.HttpServletRequest request) {
		String group = null;
		if(request != null) {
			group = request.getParameter("fsProggroup");
			if(group == null) {
				group = (String) request.getAttribute("fsProggroup");
			}
		}
		return group;
	}
	
	/**
	 * Takes the user id from fsAccessor when it is non-blank, otherwise from the fsCredential
	 * object's user name. Returns null when neither yields one. Both beans are found through
	 * getObjectName, so request attributes win over session ones.
	 */
	public static String getUserId(HttpServletRequest request) {
		String fsuserid = null;
		AccessorBean fsAccessor = (AccessorBean) getObjectName(request, "fsAccessor");
		if(fsAccessor != null) {
			fsuserid = fsAccessor.getFsUser();
		}
		if(fsuserid == null || fsuserid.trim().length() <= 0) {
			Credential credential = (Credential)getObjectName(request, "fsCredential");
			if(credential != null) {
				fsuserid = credential.getUserName();
			}
		}
		return fsuserid;
	}
	
	/**
	 * javax.servlet version with the same accessor-then-credential fallback.
	 */
	public static String getUserId(javax.servlet.http.HttpServletRequest request) {
		String fsuserid = null;
		AccessorBean fsAccessor = (AccessorBean) getObjectName(request, "fsAccessor");
		if(fsAccessor != null) {
			fsuserid = fsAccessor.getFsUser();
		}
		if(fsuserid == null || fsuserid.trim().length() <= 0) {
			Credential credential = (Credential)getObjectName(request, "fsCredential");
			if(credential != null) {
				fsuserid = credential.getUserName();
			}
		}
		return fsuserid;
	}
	
	public static void initialPage(HttpServletRequest request, HttpServletResponse response) {
		PageUtility.initialPage(request, response);
	}

	public static void initialPage(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) {
		PageUtility.initialPage(request, response);
	}
	
	/**
	 * Inline binding is on unless INLINE_BINDING is exactly "false" (case-sensitive); a missing
	 * variable means on. It decides whether generated markup carries inline style and onclick
	 * attributes, or only ids and classes.
	 */
	public static boolean isInlineBinding() {
		Object inlineBinding = GlobalVariable.getVariable("INLINE_BINDING");
		return (inlineBinding == null || !"false".equals(inlineBinding.toString()));
	}
	
	/**
	 * Boolean.parseBoolean ignores case, so "TRUE" counts. A missing variable or any other text
	 * gives false.
	 */
	public static boolean isProjectApplication() {
		Object project = GlobalVariable.getVariable("PROJECT_APPLICATION");
		if(project != null) {
			return Boolean.parseBoolean(project.toString());
		}
		return false;
	}

	/**
	 * Case-insensitive comparison with BOOTSTRAP_VERSION, without trimming, so "4" does not match
	 * " 4". A blank version or a missing variable gives false.
	 */
	public static boolean isUsingBootStrap(String version) {
		if(version == null || version.trim().length() <= 0) return false;
		Object bootstrap = GlobalVariable.getVariable("BOOTSTRAP_VERSION");
		if(bootstrap != null) {
			return version.equalsIgnoreCase(bootstrap.toString());
		}
		return false;
	}
	
	/**
	 * Prints getChecked for value "1" against comparators "0" and "1". With a comparator the test
	 * is case-insensitive equality, so the output lines read "0=" and "1=checked".
	 */
	public static void main(String[] args) {
		ScreenUtility fsScreen = new ScreenUtility();
		String value = "1";
		Console.out.println("0=" + fsScreen.getChecked(value, "0"));
		Console.out.println("1=" + fsScreen.getChecked(value, "1"));
	}
	
	/**
	 * Gives a token to an accessor that is not yet valid. The token from getAccessToken becomes
	 * the accessor's key, and start() is called on a new TheSessionUpdater built from the token
	 * and the current session id. A null fsAccessor is looked up from request or session first.
	 * Nothing changes when no accessor is found, when it is already valid, or when the token is
	 * blank.
	 */
	public static void obtainToken(HttpServletRequest request, HttpServletResponse response, AccessorBean fsAccessor) {
		if(fsAccessor == null) {
			fsAccessor = (AccessorBean) getObjectName(request, "fsAccessor");
		}
		if(fsAccessor != null) {
			if (!fsAccessor.isValid()) {
				String tokenkey = getAccessToken(request);
				if (tokenkey != null && tokenkey.trim().length() > 0) {
					fsAccessor.setFsKey(tokenkey);
					TheSessionUpdater updater = new TheSessionUpdater(tokenkey, request.getSession().getId());
					updater.start();
				} 
			}
		}
	}

	/**
	 * javax.servlet version: same lookup, key assignment and updater start.
	 */
	public static void obtainToken(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response, AccessorBean fsAccessor) {
		if(fsAccessor == null) {
			fsAccessor = (AccessorBean) getObjectName(request, "fsAccessor");
		}
		if(fsAccessor != null) {
			if (!fsAccessor.isValid()) {
				String tokenkey = getAccessToken(request);
				if (tokenkey != null && tokenkey.trim().length() > 0) {
					fsAccessor.setFsKey(tokenkey);
					TheSessionUpdater updater = new TheSessionUpdater(tokenkey, request.getSession().getId());
					updater.start();
				} 
			}
		}
	}
	
	/**
	 * Fills in the token as obtainToken does, then calls validate(request) on the accessor. An
	 * exception from that call is caught here and goes no further, so a failed validation does not
	 * stop the caller. Nothing happens without an fsAccessor.
	 */
	public static void tryAccess(HttpServletRequest request, HttpServletResponse response) throws Exception {
		AccessorBean fsAccessor = (AccessorBean) getObjectName(request, "fsAccessor");
		if(fsAccessor != null) {
			obtainToken(request, response, fsAccessor);
			try {
				fsAccessor.validate(request);
			} catch (Exception ex) {
			}
		}
	}
	
	/**
	 * javax.servlet version; exceptions from validate(request) are caught the same way.
	 */
	public static void tryAccess(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws Exception {
		AccessorBean fsAccessor = (AccessorBean) getObjectName(request, "fsAccessor");
		if(fsAccessor != null) {
			obtainToken(request, response, fsAccessor);
			try {
				fsAccessor.validate(request);
			} catch (Exception ex) {
			}
		}
	}
	
	/**
	 * An empty program id skips the per-program check at the end of the three-argument form.
	 */
	public static void validateAccessor(HttpServletRequest request, HttpServletResponse response) throws Exception {
		validateAccessor(request, response, "");
	}
	
	/**
	 * Runs the accessor checks in a fixed order: obtainToken, then validate(request), whose
	 * exceptions reach the caller. Next comes the token/cookie consistency check unless it is
	 * switched off, then the per-program check when progid is non-blank. Nothing is checked when
	 * no fsAccessor is in the request or session.
	 */
	public static void validateAccessor(HttpServletRequest request, HttpServletResponse response, String progid) throws Exception {
		AccessorBean fsAccessor = (AccessorBean) getObjectName(request, "fsAccessor");
		if(fsAccessor != null) {
			obtainToken(request, response, fsAccessor);
			fsAccessor.validate(request);
			// A global VALID_COOKIE_TOKEN of "false" is copied onto the request. The test below
			// then lets the check be switched off either application-wide or per request by
			// setting the attribute beforehand.
			Object validcookie = GlobalVariable.getVariable("VALID_COOKIE_TOKEN");
			if(validcookie != null && "false".equalsIgnoreCase(validcookie.toString())) {
				request.setAttribute("VALID_COOKIE_TOKEN", "false");
			}
			validcookie = request.getAttribute("VALID_COOKIE_TOKEN");
			// Any value other than "false" (any case), including a missing one, keeps the check
			// on. validateTokenKey throws when the header/attribute/parameter token and the cookie
			// differ.
			if(validcookie == null || !"false".equalsIgnoreCase(validcookie.toString())) {
				validateTokenKey(request, response);
			}
			if(progid != null && progid.trim().length() > 0) {
				// Same pattern for the program check. A global VALID_APPLICATION_ALLOWANCE of
				// "false" becomes the request attribute VALID_APPLICATION "false", and either
				// source makes the method return before the program check.
				Object valid = GlobalVariable.getVariable("VALID_APPLICATION_ALLOWANCE");
				if(valid != null && "false".equalsIgnoreCase(valid.toString())) {
					request.setAttribute("VALID_APPLICATION", "false");
				}
				Object validApp = request.getAttribute("VALID_APPLICATION");
				if(validApp != null && "false".equalsIgnoreCase(validApp.toString())) return;
				String group = getProgramGroup(request);
				// Checks the accessor against this program and the fsProggroup group. Every call
				// to the accessor's three-argument validate in this class passes true as the last
				// argument.
				fsAccessor.validate(progid, group, true);
			}
		}
	}
	
	/**
	 * javax.servlet version; an empty program id skips the program check.
	 */
	public static void validateAccessor(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws Exception {
		validateAccessor(request, response, "");
	}

	/**
	 * javax.servlet version of the three-argument form. It uses the same step order and the same
	 * VALID_COOKIE_TOKEN and VALID_APPLICATION request attributes.
	 */
	public static void validateAccessor(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response, String progid) throws Exception {
		AccessorBean fsAccessor = (AccessorBean) getObjectName(request, "fsAccessor");
		if(fsAccessor != null) {
			obtainToken(request, response, fsAccessor);
			fsAccessor.validate(request);
			Object validcookie = GlobalVariable.getVariable("VALID_COOKIE_TOKEN");
			if(validcookie != null && "false".equalsIgnoreCase(validcookie.toString())) {
				request.setAttribute("VALID_COOKIE_TOKEN", "false");
			}
			validcookie = request.getAttribute("VALID_COOKIE_TOKEN");
			if(validcookie == null || !"false".equalsIgnoreCase(validcookie.toString())) {
				validateTokenKey(request, response);
			}			
			if(progid != null && progid.trim().length() > 0) {
				Object valid = GlobalVariable.getVariable("VALID_APPLICATION_ALLOWANCE");
				if(valid != null && "false".equalsIgnoreCase(valid.toString())) {
					request.setAttribute("VALID_APPLICATION", "false");
				}
				Object validApp = request.getAttribute("VALID_APPLICATION");
				if(validApp != null && "false".equalsIgnoreCase(validApp.toString())) return;
				String group = getProgramGroup(request);
				fsAccessor.validate(progid, group, true);
			}
		}
	}

	/**
	 * Enforced only when VALID_CREDENTIAL is "true" in any case. AuthenticationHandler must then
	 * return a credential, or a SessionException with code -9900 is thrown. With the flag missing
	 * or any other value, the method returns without checking.
	 */
	public static void validateCredential(HttpServletRequest request, HttpServletResponse response, String progid) throws Exception {
		Object valid = GlobalVariable.getVariable("VALID_CREDENTIAL");
		if(valid != null && valid.toString().equalsIgnoreCase("true")) {
			Credential credential = AuthenticationHandler.getCredential(request, response);
			if(credential == null) {
				throw new SessionException("Credential not valid", -9900);
			}
		}
	}
	
	/**
	 * javax.servlet version of the credential gate.
	 */
	public static void validateCredential(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response, String progid) throws Exception {
		Object valid = GlobalVariable.getVariable("VALID_CREDENTIAL");
		if(valid != null && valid.toString().equalsIgnoreCase("true")) {
			Credential credential = AuthenticationHandler.getCredential(request, response);
			if(credential == null) {
				throw new SessionException("Credential not valid", -9900);
			}
		}
	}
	
	/**
	 * An empty progid skips the per-program accessor check but keeps the token, credential and
	 * page checks.
	 */
	public static void validatePage(HttpServletRequest request, HttpServletResponse response) throws Exception {
		validatePage(request, response, "");
	}
	
	/**
	 * Three gates in a fixed order: accessor and token checks, credential check, then
	 * PageUtility.validate. The first failure throws and the later gates do not run.
	 */
	public static void validatePage(HttpServletRequest request, HttpServletResponse response, String progid) throws Exception {
		validateAccessor(request, response, progid);
		validateCredential(request, response, progid);
		PageUtility.validate(request, response);
	}
	
	public static void validatePage(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws Exception {
		validatePage(request, response, "");
	}

	/**
	 * javax.servlet version with the same three gates in the same order.
	 */
	public static void validatePage(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response, String progid) throws Exception {
		validateAccessor(request, response, progid);
		validateCredential(request, response, progid);
		PageUtility.validate(request, response);
	}
	
	/**
	 * Converts a false from validTokenKey into a BeanException on field "tokenkey" with the code
	 * shown; otherwise returns true.
	 */
	public static boolean validateTokenKey(HttpServletRequest request, HttpServletResponse response) throws Exception {
		if(!validTokenKey(request, response)) throw new BeanException("Access token conflict", "tokenkey", -20220729);
		return true;
	}

	public static boolean validateTokenKey(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws Exception {
		if(!validTokenKey(request, response)) throw new BeanException("Access token conflict", "tokenkey", -20220729);
		return true;
	}
	
	/**
	 * Returns false only when a valid accessor exists and a non-blank token from getAccessToken
	 * differs (case-sensitive) from a non-blank fsTokenKey cookie. Example: header "A" and cookie
	 * "B" gives false. With no header, attribute or parameter, getAccessToken falls back to the
	 * cookie itself, so both sides match and the result is true. A missing or invalid accessor, a
	 * blank token or a blank cookie also gives true.
	 */
	public static boolean validTokenKey(HttpServletRequest request, HttpServletResponse response) throws Exception {
		AccessorBean fsAccessor = (AccessorBean) getObjectName(request, "fsAccessor");
		if(fsAccessor != null) {
			if (fsAccessor.isValid()) {
				String tokenkey = getAccessToken(request);
				if (tokenkey != null && tokenkey.trim().length() > 0) {
					String cookiekey = getAccessTokenFromCookie(request);
					if (cookiekey != null && cookiekey.trim().length() > 0) {
						if (!tokenkey.equals(cookiekey)) return false;
					}
				} 
			}
		}
		return true;
	}

	/**
	 * javax.servlet version of the header/cookie comparison.
	 */
	public static boolean validTokenKey(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws Exception {
		AccessorBean fsAccessor = (AccessorBean) getObjectName(request, "fsAccessor");
		if(fsAccessor != null) {
			if (fsAccessor.isValid()) {
				String tokenkey = getAccessToken(request);
				if (tokenkey != null && tokenkey.trim().length() > 0) {
					String cookiekey = getAccessTokenFromCookie(request);
					if (cookiekey != null && cookiekey.trim().length() > 0) {
						if (!tokenkey.equals(cookiekey)) return false;
					}
				} 
			}
		}
		return true;
	}

	/**
	 * Instance entry point for tryAccess; returns true whenever tryAccess returns.
	 */
	public boolean access(HttpServletRequest request, HttpServletResponse response) throws Exception {
		tryAccess(request, response);
		return true;
	}
	
	public boolean access(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws Exception {
		tryAccess(request, response);
		return true;
	}
	
	/**
	 * Returns the CSS declaration that hides an element while fsGlobal reports a create action,
	 * else an empty string. fsGlobal must not be null.
	 */
	public String checkCreateAction(GlobalBean fsGlobal) {
		return (fsGlobal.isCreateAction() ? "display:none" : "");
	}
	
	/**
	 * Null-aware ordering: two nulls are equal and null sorts below any number. compareTo ignores
	 * scale, so 1.0 and 1.00 are equal. Every compare* helper below relies on this ordering.
	 */
	public int compareDecimal(BigDecimal aValue, BigDecimal bValue) {
		if(aValue == null && bValue == null) return 0;
		if(aValue == null) return -1;
		if(bValue == null) return 1;
		return aValue.compareTo(bValue);
	}
	
	/**
	 * BigDecimal.valueOf(double) goes through the double's string form, so 0.1 compares as exactly
	 * 0.1 rather than its binary expansion. Two nulls count as equal and give validProperty.
	 */
	public String compareEqual(Double aValue, Double bValue, String validProperty, String notValidProperty) {
		BigDecimal bgAValue = (aValue == null ? null : BigDecimal.valueOf(aValue.doubleValue()));
		BigDecimal bgBValue = (bValue == null ? null : BigDecimal.valueOf(bValue.doubleValue()));
		return (compareDecimal(bgAValue, bgBValue) == 0 ? validProperty : notValidProperty);
	}

	/**
	 * Returns validProperty when the values are numerically equal or both null, regardless of
	 * scale.
	 */
	public String compareEqual(BigDecimal aValue, BigDecimal bValue, String validProperty, String notValidProperty) {
		return (compareDecimal(aValue, bValue) == 0 ? validProperty : notValidProperty);
	}
	
	/**
	 * Long values convert to BigDecimal exactly before comparing, so no precision is lost.
	 */
	public String compareEqual(Long aValue, Long bValue, String validProperty, String notValidProperty) {
		BigDecimal bgAValue = (aValue == null ? null : BigDecimal.valueOf(aValue.longValue()));
		BigDecimal bgBValue = (bValue == null ? null : BigDecimal.valueOf(bValue.longValue()));
		return (compareDecimal(bgAValue, bgBValue) == 0 ? validProperty : notValidProperty);
	}
	
	/**
	 * Null counts as smaller than any number. Example: (5.0, null) gives validProperty, while
	 * (null, null) gives notValidProperty because they compare equal.
	 */
	public String compareGreaterThan(Double aValue, Double bValue, String validProperty, String notValidProperty) {
		BigDecimal bgAValue = (aValue == null ? null : BigDecimal.valueOf(aValue.doubleValue()));
		BigDecimal bgBValue = (bValue == null ? null : BigDecimal.valueOf(bValue.doubleValue()));
		return (compareDecimal(bgAValue, bgBValue) > 0 ? validProperty : notValidProperty);
	}

	public String compareGreaterThan(BigDecimal aValue, BigDecimal bValue, String validProperty, String notValidProperty) {
		return (compareDecimal(aValue, bValue) > 0 ? validProperty : notValidProperty);
	}

	/**
	 * Long version; a null second value makes any non-null first value greater.
	 */
	public String compareGreaterThan(Long aValue, Long bValue, String validProperty, String notValidProperty) {
		BigDecimal bgAValue = (aValue == null ? null : BigDecimal.valueOf(aValue.longValue()));
		BigDecimal bgBValue = (bValue == null ? null : BigDecimal.valueOf(bValue.longValue()));
		return (compareDecimal(bgAValue, bgBValue) > 0 ? validProperty : notValidProperty);
	}
	
	/**
	 * Includes equality, so (null, null) gives validProperty and (null, 0.0) gives
	 * notValidProperty.
	 */
	public String compareGreaterThanOrEqual(Double aValue, Double bValue, String validProperty, String notValidProperty) {
		BigDecimal bgAValue = (aValue == null ? null : BigDecimal.valueOf(aValue.doubleValue()));
		BigDecimal bgBValue = (bValue == null ? null : BigDecimal.valueOf(bValue.doubleValue()));
		return (compareDecimal(bgAValue, bgBValue) >= 0 ? validProperty : notValidProperty);
	}
	
	public String compareGreaterThanOrEqual(BigDecimal aValue, BigDecimal bValue, String validProperty, String notValidProperty) {
		return (compareDecimal(aValue, bValue) >= 0 ? validProperty : notValidProperty);
	}

	public String compareGreaterThanOrEqual(Long aValue, Long bValue, String validProperty, String notValidProperty) {
		BigDecimal bgAValue = (aValue == null ? null : BigDecimal.valueOf(aValue.longValue()));
		BigDecimal bgBValue = (bValue == null ? null : BigDecimal.valueOf(bValue.longValue()));
		return (compareDecimal(bgAValue, bgBValue) >= 0 ? validProperty : notValidProperty);
	}
	
	/**
	 * Example: (null, 3.0) makes compareDecimal return -1, so the result is validProperty.
	 */
	public String compareLesserThan(Double aValue, Double bValue, String validProperty, String notValidProperty) {
		BigDecimal bgAValue = (aValue == null ? null : BigDecimal.valueOf(aValue.doubleValue()));
		BigDecimal bgBValue = (bValue == null ? null : BigDecimal.valueOf(bValue.doubleValue()));
		return (compareDecimal(bgAValue, bgBValue) < 0 ? validProperty : notValidProperty);
	}

	public String compareLesserThan(BigDecimal aValue, BigDecimal bValue, String validProperty, String notValidProperty) {
		return (compareDecimal(aValue, bValue) < 0 ? validProperty : notValidProperty);
	}

	public String compareLesserThan(Long aValue, Long bValue, String validProperty, String notValidProperty) {
		BigDecimal bgAValue = (aValue == null ? null : BigDecimal.valueOf(aValue.longValue()));
		BigDecimal bgBValue = (bValue == null ? null : BigDecimal.valueOf(bValue.longValue()));
		return (compareDecimal(bgAValue, bgBValue) < 0 ? validProperty : notValidProperty);
	}
	
	/**
	 * (null, null) and (2.0, 2.00) both give validProperty, because equality counts and scale is
	 * ignored.
	 */
	public String compareLesserThanOrEqual(Double aValue, Double bValue, String validProperty, String notValidProperty) {
		BigDecimal bgAValue = (aValue == null ? null : BigDecimal.valueOf(aValue.doubleValue()));
		BigDecimal bgBValue = (bValue == null ? null : BigDecimal.valueOf(bValue.doubleValue()));
		return (compareDecimal(bgAValue, bgBValue) <= 0 ? validProperty : notValidProperty);
	}
	
	public String compareLesserThanOrEqual(BigDecimal aValue, BigDecimal bValue, String validProperty, String notValidProperty) {
		return (compareDecimal(aValue, bValue) <= 0 ? validProperty : notValidProperty);
	}

	public String compareLesserThanOrEqual(Long aValue, Long bValue, String validProperty, String notValidProperty) {
		BigDecimal bgAValue = (aValue == null ? null : BigDecimal.valueOf(aValue.longValue()));
		BigDecimal bgBValue = (bValue == null ? null : BigDecimal.valueOf(bValue.longValue()));
		return (compareDecimal(bgAValue, bgBValue) <= 0 ? validProperty : notValidProperty);
	}
	
	/**
	 * Null and 0.0 are not equal, so (null, 0.0) gives validProperty.
	 */
	public String compareNotEqual(Double aValue, Double bValue, String validProperty, String notValidProperty) {
		BigDecimal bgAValue = (aValue == null ? null : BigDecimal.valueOf(aValue.doubleValue()));
		BigDecimal bgBValue = (bValue == null ? null : BigDecimal.valueOf(bValue.doubleValue()));
		return (compareDecimal(bgAValue, bgBValue) != 0 ? validProperty : notValidProperty);
	}
	
	public String compareNotEqual(BigDecimal aValue, BigDecimal bValue, String validProperty, String notValidProperty) {
		return (compareDecimal(aValue, bValue) != 0 ? validProperty : notValidProperty);
	}
	
	public String compareNotEqual(Long aValue, Long bValue, String validProperty, String notValidProperty) {
		BigDecimal bgAValue = (aValue == null ? null : BigDecimal.valueOf(aValue.longValue()));
		BigDecimal bgBValue = (bValue == null ? null : BigDecimal.valueOf(bValue.longValue()));
		return (compareDecimal(bgAValue, bgBValue) != 0 ? validProperty : notValidProperty);
	}
	
	/**
	 * Without a program id the per-program accessor check and the label and permission loading are
	 * skipped. The freeze, token, credential and page checks still run.
	 */
	public boolean config(HttpServletRequest request, HttpServletResponse response) throws Exception {
		return config(null, request, response, false, true);
	}

	public boolean config(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws Exception {
		return config(null, request, response, false, true);
	}
	
	public boolean config(String progid, HttpServletRequest request, HttpServletResponse response) throws Exception {
		return config(progid, request, response, false, true);
	}
	
	public boolean config(String progid, HttpServletRequest request, HttpServletResponse response, boolean viewstate) throws Exception {
		return config(progid, request, response, viewstate, true);		
	}
	
	/**
	 * With validate set, the freeze check runs first. The full validate chain (which repeats the
	 * freeze check) runs unless VALID_ALLOWANCE is "false" in any case. initialConfig then records
	 * viewstate and prepares labels, permissions and fsGlobal. Returns true, or throws from a
	 * failed check.
	 */
	public boolean config(String progid, HttpServletRequest request, HttpServletResponse response, boolean viewstate, boolean validate) throws Exception {
		if(validate) {
			validateFreezing(request, response);
			Object valid = GlobalVariable.getVariable("VALID_ALLOWANCE");
			if(valid == null || !"false".equalsIgnoreCase(valid.toString())) {
				validate(request, response, progid);
			}
		}
		initialConfig(progid, request, response, viewstate);
		return true;
	}
	
	public boolean config(String progid, javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws Exception {
		return config(progid, request, response, false, true);
	}
	
	public boolean config(String progid, javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response, boolean viewstate) throws Exception {
		return config(progid, request, response, viewstate, true);		
	}
	
	/**
	 * javax.servlet version with the same validation and configuration order.
	 */
	public boolean config(String progid, javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response, boolean viewstate, boolean validate) throws Exception {
		if(validate) {
			validateFreezing(request, response);
			Object valid = GlobalVariable.getVariable("VALID_ALLOWANCE");
			if(valid == null || !"false".equalsIgnoreCase(valid.toString())) {
				validate(request, response, progid);
			}
		}
		initialConfig(progid, request, response, viewstate);
		return true;
	}
	
	public String createControl(HttpServletRequest request, HttpServletResponse response) {
		return PageUtility.createControl(request, response);
	}
	
	public String createControl(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) {
		return PageUtility.createControl(request, response);
	}
	
	/**
	 * Emits the version placeholder plus hidden message, accept and file dialog containers with
	 * fixed ids. With inline binding they are hidden by an inline display:none style; otherwise by
	 * the fa-hidden class.
	 */
	public String createDialogLayer() {
		boolean inline = isInlineBinding();
		StringBuilder buf = new StringBuilder();
		buf.append("<div id=\"fsversionlayer\"></div>").append("\n");
		if(inline) {
			buf.append("<div id=\"fsdialoglayer\" style=\"display:none;\"><span id=\"fsmsgbox\"></span></div>").append("\n");
			buf.append("<div id=\"fsacceptlayer\" style=\"display:none;\"><span id=\"fsacceptbox\"></span></div>").append("\n");	
			buf.append("<div id=\"fsfiledialoglayer\" style=\"display:none;\"><div id=\"fsfiledialogbox\"></div></div>").append("\n");
		}
		else {
			buf.append("<div id=\"fsdialoglayer\" class=\"fa-hidden\"><span id=\"fsmsgbox\"></span></div>").append("\n");
			buf.append("<div id=\"fsacceptlayer\" class=\"fa-hidden\"><span id=\"fsacceptbox\"></span></div>").append("\n");	
			buf.append("<div id=\"fsfiledialoglayer\" class=\"fa-hidden\"><div id=\"fsfiledialogbox\"></div></div>").append("\n");
		}
		return buf.toString();
	}
	
	public String createHeaderLayer(HttpServletRequest request, String pid, String title) {
		return createHeaderLayer(request, pid, title, null);
	}
	
	public String createHeaderLayer(HttpServletRequest request, String pid, String title, String addon) {
		return createHeaderLayer(request, pid, title, addon, null);
	}
	
	/**
	 * Uses the Bootstrap 4 layout when BOOTSTRAP_VERSION is "4", otherwise the version 3 layout.
	 */
	public String createHeaderLayer(HttpServletRequest request, String pid, String title, String addon, String displayID) {
		if(isBootStrapV4()) {
			return createHeaderLayerV4(request, pid, title, addon, displayID);
		}
		else {
			return createHeaderLayerV3(request, pid, title, addon, displayID);
		}
	}
	
	public String createHeaderLayer(javax.servlet.http.HttpServletRequest request, String pid, String title) {
		return createHeaderLayer(request, pid, title, null);
	}
	
	public String createHeaderLayer(javax.servlet.http.HttpServletRequest request, String pid, String title, String addon) {
		return createHeaderLayer(request, pid, title, addon, null);
	}
	
	public String createHeaderLayer(javax.servlet.http.HttpServletRequest request, String pid, String title, String addon, String displayID) {
		if(isBootStrapV4()) {
			return createHeaderLayerV4(request, pid, title, addon, displayID);
		}
		else {
			return createHeaderLayerV3(request, pid, title, addon, displayID);
		}
	}
	
	/**
	 * Builds the page title bar with a dropdown under the program id. The request parameter
	 * fsCaption "false" (any case) suppresses the whole bar. Labels come from fsLabel when
	 * present, otherwise from built-in English text. displayID falls back to pid and is
	 * upper-cased. pid must not be null, since it is upper- and lower-cased. title, pid and addon
	 * are written into the markup as given.
	 */
	public String createHeaderLayerV3(HttpServletRequest request, String pid, String title, String addon, String displayID) {
		if(request != null) {
			String fsCaption = request.getParameter("fsCaption");
			if("false".equalsIgnoreCase(fsCaption)) return "";
		}
		String versionlabel = "View Version";
		String inclabel = "Increase Font Size";
		String declabel = "Decrease Font Size";
		LabelConfig fsLabel = null;
		Object object = getObjectName(request, "fsLabel");
		if(object != null) {
			fsLabel = (LabelConfig)object;
		}
		if(fsLabel != null) {
			// With a label config, the version fallback text is "Version Information" rather than
			// the "View Version" used without one.
			versionlabel = fsLabel.getText("fsviewversion_label", "Version Information");
			inclabel = fsLabel.getText("fsincreasefont_label", "Increase Font Size");
			declabel = fsLabel.getText("fsdecreasefont_label", "Decrease Font Size");
		}
		// A blank displayID is replaced by pid. Example: pid "su01", displayID null shows "SU01";
		// the h1 title attribute gets "su01".
		if(displayID != null && displayID.trim().length() > 0) displayID = displayID.toUpperCase();
		else displayID = pid.toUpperCase();
		boolean addedOn = (addon != null && addon.trim().length() > 0);
		Object fontcontrol = GlobalVariable.getVariable("DISPLAY_FONT_CONTROL");
		// Each DISPLAY_* flag hides its part only when it is exactly "false" (case-sensitive);
		// missing means shown.
		boolean notDisplayed = (fontcontrol != null && "false".equals(fontcontrol.toString()));
		Object versioncontrol = GlobalVariable.getVariable("DISPLAY_VERSION_CONTROL");
		boolean versionNotDisplayed = (versioncontrol != null && "false".equals(versioncontrol.toString()));
		Object programcontrol = GlobalVariable.getVariable("DISPLAY_PROGRAM_CONTROL");
		boolean programNotDisplayed = (programcontrol != null && "false".equals(programcontrol.toString()));
		boolean inline = isInlineBinding();
		StringBuilder buf = new StringBuilder();
		buf.append("<div class=\"header-layer\">\n");
		buf.append("	<h1 class=\"page-header-title\" title=\"").append(pid.toLowerCase()).append("\">\n");
		buf.append("		<div class=\"navbar-header\"><label id=\"programheadertitle\">").append(title).append("</label></div>\n");
		if(!programNotDisplayed) {
			buf.append("		<nav id=\"fsprogramcontrolbar\" class=\"navbar\">\n");
			buf.append("			<ul id=\"fsprogramcontrollayer\" class=\"navbar-nav navbar-right program-control-layer\">\n");
			buf.append("				<li class=\"dropdown user-dropdown\"><a href=\"javascript:void(0)\" id=\"fsprogramidlinker\" class=\"program-linker dropdown-toggle\" data-toggle=\"dropdown\"><span id=\"fsprogramid\">").append(displayID).append("</span>");
			// The caret follows the font control flag alone, even when version entries or an addon
			// fill the dropdown.
			if(!notDisplayed) buf.append("<b class=\"caret\"></b>");
			buf.append("</a>\n");
			// The dropdown list appears when there is an addon or when font or version entries are
			// shown. Example: font and version hidden with addon "<li>x</li>" gives a list holding
			// only the addon; with no addon as well, no list is written.
			if(addedOn || (!notDisplayed || !versionNotDisplayed)) {
				buf.append("					<ul class=\"dropdown-menu\">\n");
				// With font controls on, the list holds an optional version entry and then the
				// increase and decrease entries. With font controls off, only the version entry
				// can appear.
				if(!notDisplayed) {
					if(!versionNotDisplayed) {
						buf.append("						<li><a href=\"javascript:void(0)\" id=\"viewversionlinker\" class=\"viewversion-linker\" data-pid=\"").append(pid).append("\"");
						// Inline binding adds onclick calls; otherwise the anchor carries only its
						// id, class and data-pid attribute.
						if(inline) buf.append(" onclick=\"viewVersion('").append(pid).append("')\"");
						buf.append("><i class=\"fa fa-info-circle fa-class\" aria-hidden=\"true\"></i>&nbsp;<span id=\"fsviewversion_label\">").append(versionlabel).append("</span></a></li>\n");
					}
					buf.append("						<li><a href=\"javascript:void(0)\" id=\"increasefontlinker\" class=\"increase-linker\"");
					if(inline) buf.append(" onclick=\"increaseFontSize()\"");
					buf.append("><i class=\"fa fa-plus-square fa-class\" aria-hidden=\"true\"></i>&nbsp;<span id=\"fsincreasefont_label\">").append(inclabel).append("</span></a></li>\n");
					buf.append("						<li><a href=\"javascript:void(0)\" id=\"decreasefontlinker\" class=\"decrease-linker\"");
					if(inline) buf.append(" onclick=\"decreaseFontSize()\"");
					buf.append("><i class=\"fa fa-minus-square fa-class\" aria-hidden=\"true\"></i>&nbsp;<span id=\"fsdecreasefont_label\">").append(declabel).append("</span></a></li>\n");
				}
				else if(!versionNotDisplayed) {
					buf.append("						<li><a href=\"javascript:void(0)\" id=\"viewversionlinker\" class=\"viewversion-linker\" data-pid=\"").append(pid).append("\"");
					if(inline) buf.append(" onclick=\"viewVersion('").append(pid).append("')\"");
					buf.append("><i class=\"fa fa-info-circle fa-class\" aria-hidden=\"true\"></i>&nbsp;<span id=\"fsviewversion_label\">").append(versionlabel).append("</span></a></li>\n");
				}			
				// addon is appended as raw markup inside the list, after the built-in entries.
				if(addedOn) buf.append("						").append(addon);
				buf.append("					</ul>\n");
			}
			buf.append("				</li>\n");
			buf.append("			</ul>\n");
			buf.append("		</nav>\n");
		}
		buf.append("	</h1>\n");
		buf.append("</div>\n");
		return buf.toString();
	}
	
	/**
	 * javax.servlet version of the Bootstrap 3 title bar, with the same flags, labels and
	 * fallbacks.
	 */
	public String createHeaderLayerV3(javax.servlet.http.HttpServletRequest request, String pid, String title, String addon, String displayID) {
		if(request != null) {
			String fsCaption = request.getParameter("fsCaption");
			if("false".equalsIgnoreCase(fsCaption)) return "";
		}
		String versionlabel = "View Version";
		String inclabel = "Increase Font Size";
		String declabel = "Decrease Font Size";
		LabelConfig fsLabel = null;
		Object object = getObjectName(request, "fsLabel");
		if(object != null) {
			fsLabel = (LabelConfig)object;
		}
		if(fsLabel != null) {
			versionlabel = fsLabel.getText("fsviewversion_label", "Version Information");
			inclabel = fsLabel.getText("fsincreasefont_label", "Increase Font Size");
			declabel = fsLabel.getText("fsdecreasefont_label", "Decrease Font Size");
		}
		if(displayID != null && displayID.trim().length() > 0) displayID = displayID.toUpperCase();
		else displayID = pid.toUpperCase();
		boolean addedOn = (addon != null && addon.trim().length() > 0);
		Object fontcontrol = GlobalVariable.getVariable("DISPLAY_FONT_CONTROL");
		boolean notDisplayed = (fontcontrol != null && "false".equals(fontcontrol.toString()));
		Object versioncontrol = GlobalVariable.getVariable("DISPLAY_VERSION_CONTROL");
		boolean versionNotDisplayed = (versioncontrol != null && "false".equals(versioncontrol.toString()));
		Object programcontrol = GlobalVariable.getVariable("DISPLAY_PROGRAM_CONTROL");
		boolean programNotDisplayed = (programcontrol != null && "false".equals(programcontrol.toString()));
		boolean inline = isInlineBinding();
		StringBuilder buf = new StringBuilder();
		buf.append("<div class=\"header-layer\">\n");
		buf.append("	<h1 class=\"page-header-title\" title=\"").append(pid.toLowerCase()).append("\">\n");
		buf.append("		<div class=\"navbar-header\"><label id=\"programheadertitle\">").append(title).append("</label></div>\n");
		if(!programNotDisplayed) {
			buf.append("		<nav id=\"fsprogramcontrolbar\" class=\"navbar\">\n");
			buf.append("			<ul id=\"fsprogramcontrollayer\" class=\"navbar-nav navbar-right program-control-layer\">\n");
			buf.append("				<li class=\"dropdown user-dropdown\"><a href=\"javascript:void(0)\" id=\"fsprogramidlinker\" class=\"program-linker dropdown-toggle\" data-toggle=\"dropdown\"><span id=\"fsprogramid\">").append(displayID).append("</span>");
			if(!notDisplayed) buf.append("<b class=\"caret\"></b>");
			buf.append("</a>\n");
			if(addedOn || (!notDisplayed || !versionNotDisplayed)) {
				buf.append("					<ul class=\"dropdown-menu\">\n");
				if(!notDisplayed) {
					if(!versionNotDisplayed) {
						buf.append("						<li><a href=\"javascript:void(0)\" id=\"viewversionlinker\" class=\"viewversion-linker\" data-pid=\"").append(pid).append("\"");
						if(inline) buf.append(" onclick=\"viewVersion('").append(pid).append("')\"");
						buf.append("><i class=\"fa fa-info-circle fa-class\" aria-hidden=\"true\"></i>&nbsp;<span id=\"fsviewversion_label\">").append(versionlabel).append("</span></a></li>\n");
					}
					buf.append("						<li><a href=\"javascript:void(0)\" id=\"increasefontlinker\" class=\"increase-linker\"");
					if(inline) buf.append(" onclick=\"increaseFontSize()\"");
					buf.append("><i class=\"fa fa-plus-square fa-class\" aria-hidden=\"true\"></i>&nbsp;<span id=\"fsincreasefont_label\">").append(inclabel).append("</span></a></li>\n");
					buf.append("						<li><a href=\"javascript:void(0)\" id=\"decreasefontlinker\" class=\"decrease-linker\"");
					if(inline) buf.append(" onclick=\"decreaseFontSize()\"");
					buf.append("><i class=\"fa fa-minus-square fa-class\" aria-hidden=\"true\"></i>&nbsp;<span id=\"fsdecreasefont_label\">").append(declabel).append("</span></a></li>\n");
				}
				else if(!versionNotDisplayed) {
					buf.append("						<li><a href=\"javascript:void(0)\" id=\"viewversionlinker\" class=\"viewversion-linker\" data-pid=\"").append(pid).append("\"");
					if(inline) buf.append(" onclick=\"viewVersion('").append(pid).append("')\"");
					buf.append("><i class=\"fa fa-info-circle fa-class\" aria-hidden=\"true\"></i>&nbsp;<span id=\"fsviewversion_label\">").append(versionlabel).append("</span></a></li>\n");
				}			
				if(addedOn) buf.append("						").append(addon);
				buf.append("					</ul>\n");
			}
			buf.append("				</li>\n");
			buf.append("			</ul>\n");
			buf.append("		</nav>\n");
		}
		buf.append("	</h1>\n");
		buf.append("</div>\n");
		return buf.toString();
	}
	
	/**
	 * Bootstrap 4 layout: the nav wraps the title h1, the control list follows it with ml-auto,
	 * and the menu uses dropdown-menu-right. The other rules match the version 3 builder:
	 * fsCaption suppression, label fallbacks, DISPLAY_* flags and raw addon.
	 */
	public String createHeaderLayerV4(HttpServletRequest request, String pid, String title, String addon, String displayID) {
		if(request != null) {
			String fsCaption = request.getParameter("fsCaption");
			if("false".equalsIgnoreCase(fsCaption)) return "";
		}
		String versionlabel = "View Version";
		String inclabel = "Increase Font Size";
		String declabel = "Decrease Font Size";
		LabelConfig fsLabel = null;
		Object object = getObjectName(request, "fsLabel");
		if(object != null) {
			fsLabel = (LabelConfig)object;
		}
		if(fsLabel != null) {
			versionlabel = fsLabel.getText("fsviewversion_label", "Version Information");
			inclabel = fsLabel.getText("fsincreasefont_label", "Increase Font Size");
			declabel = fsLabel.getText("fsdecreasefont_label", "Decrease Font Size");
		}
		if(displayID != null && displayID.trim().length() > 0) displayID = displayID.toUpperCase();
		else displayID = pid.toUpperCase();
		boolean addedOn = (addon != null && addon.trim().length() > 0);
		Object fontcontrol = GlobalVariable.getVariable("DISPLAY_FONT_CONTROL");
		boolean notDisplayed = (fontcontrol != null && "false".equals(fontcontrol.toString()));
		Object versioncontrol = GlobalVariable.getVariable("DISPLAY_VERSION_CONTROL");
		boolean versionNotDisplayed = (versioncontrol != null && "false".equals(versioncontrol.toString()));
		Object programcontrol = GlobalVariable.getVariable("DISPLAY_PROGRAM_CONTROL");
		boolean programNotDisplayed = (programcontrol != null && "false".equals(programcontrol.toString()));
		boolean inline = isInlineBinding();
		StringBuilder buf = new StringBuilder();
		buf.append("<div class=\"header-layer\">\n");
		// Unlike the version 3 layout, the nav is written even when DISPLAY_PROGRAM_CONTROL is
		// "false", because it also holds the title.
		buf.append("	<nav id=\"fsprogramcontrolbar\" class=\"navbar navbar-expand-sm navbar-top navbar-header-title\">\n");
		buf.append("		<h1 class=\"page-header-title\" title=\"").append(pid.toLowerCase()).append("\">\n");
		buf.append("			<div class=\"navbar-header\"><label id=\"programheadertitle\">").append(title).append("</label></div>\n");
		buf.append("		</h1>\n");
		// Only the program id dropdown is removed when program control is hidden; the nav opened
		// above is closed after this block either way.
		if(!programNotDisplayed) {
			buf.append("			<ul id=\"fsprogramcontrollayer\" class=\"navbar-nav navbar-right ml-auto program-control-layer\">\n");
			buf.append("				<li class=\"dropdown user-dropdown\"><a href=\"javascript:void(0)\" id=\"fsprogramidlinker\" class=\"program-linker dropdown-toggle\" data-toggle=\"dropdown\"><span id=\"fsprogramid\">").append(displayID).append("</span>");
			if(!notDisplayed) buf.append("<b class=\"caret\"></b>");
			buf.append("</a>\n");
			if(addedOn || (!notDisplayed || !versionNotDisplayed)) {
				buf.append("					<ul class=\"dropdown-menu dropdown-menu-right\">\n");
				if(!notDisplayed) {
					if(!versionNotDisplayed) {
						buf.append("						<li><a href=\"javascript:void(0)\" id=\"viewversionlinker\" class=\"viewversion-linker\" data-pid=\"").append(pid).append("\"");
						if(inline) buf.append(" onclick=\"viewVersion('").append(pid).append("')\"");
						buf.append("><i class=\"fa fa-info-circle fa-class\" aria-hidden=\"true\"></i>&nbsp;<span id=\"fsviewversion_label\">").append(versionlabel).append("</span></a></li>\n");
					}
					buf.append("						<li><a href=\"javascript:void(0)\" id=\"increasefontlinker\" class=\"increase-linker\"");
					if(inline) buf.append(" onclick=\"increaseFontSize()\"");
					buf.append("><i class=\"fa fa-plus-square fa-class\" aria-hidden=\"true\"></i>&nbsp;<span id=\"fsincreasefont_label\">").append(inclabel).append("</span></a></li>\n");
					buf.append("						<li><a href=\"javascript:void(0)\" id=\"decreasefontlinker\" class=\"decrease-linker\"");
					if(inline) buf.append(" onclick=\"decreaseFontSize()\"");
					buf.append("><i class=\"fa fa-minus-square fa-class\" aria-hidden=\"true\"></i>&nbsp;<span id=\"fsdecreasefont_label\">").append(declabel).append("</span></a></li>\n");
				}
				else if(!versionNotDisplayed) {
					buf.append("						<li><a href=\"javascript:void(0)\" id=\"viewversionlinker\" class=\"viewversion-linker\" data-pid=\"").append(pid).append("\"");
					if(inline) buf.append(" onclick=\"viewVersion('").append(pid).append("')\"");
					buf.append("><i class=\"fa fa-info-circle fa-class\" aria-hidden=\"true\"></i>&nbsp;<span id=\"fsviewversion_label\">").append(versionlabel).append("</span></a></li>\n");
				}			
				if(addedOn) buf.append("						").append(addon);
				buf.append("					</ul>\n");
			}
			buf.append("				</li>\n");
			buf.append("			</ul>\n");
		}
		buf.append("	</nav>\n");
		buf.append("</div>\n");
		return buf.toString();
	}
	
	/**
	 * javax.servlet version of the Bootstrap 4 title bar.
	 */
	public String createHeaderLayerV4(javax.servlet.http.HttpServletRequest request, String pid, String title, String addon, String displayID) {
		if(request != null) {
			String fsCaption = request.getParameter("fsCaption");
			if("false".equalsIgnoreCase(fsCaption)) return "";
		}
		String versionlabel = "View Version";
		String inclabel = "Increase Font Size";
		String declabel = "Decrease Font Size";
		LabelConfig fsLabel = null;
		Object object = getObjectName(request, "fsLabel");
		if(object != null) {
			fsLabel = (LabelConfig)object;
		}
		if(fsLabel != null) {
			versionlabel = fsLabel.getText("fsviewversion_label", "Version Information");
			inclabel = fsLabel.getText("fsincreasefont_label", "Increase Font Size");
			declabel = fsLabel.getText("fsdecreasefont_label", "Decrease Font Size");
		}
		if(displayID != null && displayID.trim().length() > 0) displayID = displayID.toUpperCase();
		else displayID = pid.toUpperCase();
		boolean addedOn = (addon != null && addon.trim().length() > 0);
		Object fontcontrol = GlobalVariable.getVariable("DISPLAY_FONT_CONTROL");
		boolean notDisplayed = (fontcontrol != null && "false".equals(fontcontrol.toString()));
		Object versioncontrol = GlobalVariable.getVariable("DISPLAY_VERSION_CONTROL");
		boolean versionNotDisplayed = (versioncontrol != null && "false".equals(versioncontrol.toString()));
		Object programcontrol = GlobalVariable.getVariable("DISPLAY_PROGRAM_CONTROL");
		boolean programNotDisplayed = (programcontrol != null && "false".equals(programcontrol.toString()));
		boolean inline = isInlineBinding();
		StringBuilder buf = new StringBuilder();
		buf.append("<div class=\"header-layer\">\n");
		buf.append("	<nav id=\"fsprogramcontrolbar\" class=\"navbar navbar-expand-sm navbar-top navbar-header-title\">\n");
		buf.append("		<h1 class=\"page-header-title\" title=\"").append(pid.toLowerCase()).append("\">\n");
		buf.append("			<div class=\"navbar-header\"><label id=\"programheadertitle\">").append(title).append("</label></div>\n");
		buf.append("		</h1>\n");
		if(!programNotDisplayed) {
			buf.append("			<ul id=\"fsprogramcontrollayer\" class=\"navbar-nav navbar-right ml-auto program-control-layer\">\n");
			buf.append("				<li class=\"dropdown user-dropdown\"><a href=\"javascript:void(0)\" id=\"fsprogramidlinker\" class=\"program-linker dropdown-toggle\" data-toggle=\"dropdown\"><span id=\"fsprogramid\">").append(displayID).append("</span>");
			if(!notDisplayed) buf.append("<b class=\"caret\"></b>");
			buf.append("</a>\n");
			if(addedOn || (!notDisplayed || !versionNotDisplayed)) {
				buf.append("					<ul class=\"dropdown-menu dropdown-menu-right\">\n");
				if(!notDisplayed) {
					if(!versionNotDisplayed) {
						buf.append("						<li><a href=\"javascript:void(0)\" id=\"viewversionlinker\" class=\"viewversion-linker\" data-pid=\"").append(pid).append("\"");
						if(inline) buf.append(" onclick=\"viewVersion('").append(pid).append("')\"");
						buf.append("><i class=\"fa fa-info-circle fa-class\" aria-hidden=\"true\"></i>&nbsp;<span id=\"fsviewversion_label\">").append(versionlabel).append("</span></a></li>\n");
					}
					buf.append("						<li><a href=\"javascript:void(0)\" id=\"increasefontlinker\" class=\"increase-linker\"");
					if(inline) buf.append(" onclick=\"increaseFontSize()\"");
					buf.append("><i class=\"fa fa-plus-square fa-class\" aria-hidden=\"true\"></i>&nbsp;<span id=\"fsincreasefont_label\">").append(inclabel).append("</span></a></li>\n");
					buf.append("						<li><a href=\"javascript:void(0)\" id=\"decreasefontlinker\" class=\"decrease-linker\"");
					if(inline) buf.append(" onclick=\"decreaseFontSize()\"");
					buf.append("><i class=\"fa fa-minus-square fa-class\" aria-hidden=\"true\"></i>&nbsp;<span id=\"fsdecreasefont_label\">").append(declabel).append("</span></a></li>\n");
				}
				else if(!versionNotDisplayed) {
					buf.append("						<li><a href=\"javascript:void(0)\" id=\"viewversionlinker\" class=\"viewversion-linker\" data-pid=\"").append(pid).append("\"");
					if(inline) buf.append(" onclick=\"viewVersion('").append(pid).append("')\"");
					buf.append("><i class=\"fa fa-info-circle fa-class\" aria-hidden=\"true\"></i>&nbsp;<span id=\"fsviewversion_label\">").append(versionlabel).append("</span></a></li>\n");
				}			
				if(addedOn) buf.append("						").append(addon);
				buf.append("					</ul>\n");
			}
			buf.append("				</li>\n");
			buf.append("			</ul>\n");
		}
		buf.append("	</nav>\n");
		buf.append("</div>\n");
		return buf.toString();
	}
	
	/**
	 * Builds script tags from the IMPORT_SCRIPTS global variable through PageUtility.
	 */
	public String createImportScripts(String pid, HttpServletRequest request, HttpServletResponse response) {
		return createScripts("IMPORT_SCRIPTS", request, response, pid);
	}
	
	public String createImportScripts(String pid, javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) {
		return createScripts("IMPORT_SCRIPTS", request, response, pid);
	}
	
	/**
	 * Uses the MAIN_SCRIPTS variable instead of IMPORT_SCRIPTS.
	 */
	public String createMainScripts(HttpServletRequest request, HttpServletResponse response) {
		return createScripts("MAIN_SCRIPTS", request, response);
	}
	
	public String createMainScripts(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) {
		return createScripts("MAIN_SCRIPTS", request, response);
	}
	
	public String createScripts(HttpServletRequest request, HttpServletResponse response) {
		return createScripts(request, response, null);
	}
	
	public String createScripts(HttpServletRequest request, HttpServletResponse response, String pid) {
		return createScripts("IMPORT_SCRIPTS", request, response, pid);
	}
	
	/**
	 * Turns a comma-separated list of script URLs into script tags with a cache-busting query.
	 * When ALWAYS_RANDOM_SCRIPTS is missing or anything but "false", every URL gets ?<current
	 * millis>. Otherwise URLs matched in EXCEPTION_SCRIPTS still get the timestamp, and the rest
	 * get ?<VERSION_SCRIPTS> when that is set, or no query. Example: random off, VERSION_SCRIPTS
	 * "7", list "a.js,b.js" with b.js excepted gives a.js?7 and b.js?<millis>.
	 */
	public String createScripts(HttpServletRequest request, String addingScripts) {
		Object alwaysRandomize = GlobalVariable.getVariable("ALWAYS_RANDOM_SCRIPTS");
		// The casts assume these variables hold strings; any other type throws ClassCastException.
		String fsExceptions = (String) GlobalVariable.getVariable("EXCEPTION_SCRIPTS");
		String versionScripts = (String) GlobalVariable.getVariable("VERSION_SCRIPTS");
		boolean hasExceptions = (fsExceptions != null && fsExceptions.trim().length() > 0);
		boolean isAlwayRandomize = (alwaysRandomize == null || !"false".equalsIgnoreCase(alwaysRandomize.toString()));
		boolean hasVersion = (versionScripts != null && versionScripts.trim().length() > 0);
		// Read once, so all tags produced by one call share the same timestamp.
		long curtime = System.currentTimeMillis();
		StringBuilder buf = new StringBuilder();
		if(addingScripts != null && addingScripts.trim().length() > 0) {
			// StringTokenizer skips empty tokens, so "a.js,,b.js" yields two tags. Spaces around
			// commas stay part of the URL.
			StringTokenizer token = new StringTokenizer(addingScripts, ",");
			while(token.hasMoreTokens()) {
				String fsScript = token.nextToken();
				// Randomizing wins over both the exception list and the version string.
				if(isAlwayRandomize) {
					buf.append("<script type=\"text/javascript\" src=\"").append(fsScript).append("?").append(curtime).append("\"></script>\n");
				}
				else {
					boolean found = false;
					if(hasExceptions) {
						found = butil.isInset(fsScript, fsExceptions);
					}
					if(found) {
						buf.append("<script type=\"text/javascript\" src=\"").append(fsScript).append("?").append(curtime).append("\"></script>\n");
					}
					else {
						if(hasVersion) {
							buf.append("<script type=\"text/javascript\" src=\"").append(fsScript).append("?").append(versionScripts).append("\"></script>\n");
						}
						else {
							buf.append("<script type=\"text/javascript\" src=\"").append(fsScript).append("\"></script>\n");
						}
					}
				}
			}
		}
		return buf.toString();
	}
	
	public String createScripts(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) {
		return createScripts(request, response, null);
	}
	
	public String createScripts(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response, String pid) {
		return createScripts("IMPORT_SCRIPTS", request, response, pid);
	}
	
	/**
	 * javax.servlet version with the same randomize, exception and version rules.
	 */
	public String createScripts(javax.servlet.http.HttpServletRequest request, String addingScripts) {
		Object alwaysRandomize = GlobalVariable.getVariable("ALWAYS_RANDOM_SCRIPTS");
		String fsExceptions = (String) GlobalVariable.getVariable("EXCEPTION_SCRIPTS");
		String versionScripts = (String) GlobalVariable.getVariable("VERSION_SCRIPTS");
		boolean hasExceptions = (fsExceptions != null && fsExceptions.trim().length() > 0);
		boolean isAlwayRandomize = (alwaysRandomize == null || !"false".equalsIgnoreCase(alwaysRandomize.toString()));
		boolean hasVersion = (versionScripts != null && versionScripts.trim().length() > 0);
		long curtime = System.currentTimeMillis();
		StringBuilder buf = new StringBuilder();
		if(addingScripts != null && addingScripts.trim().length() > 0) {
			StringTokenizer token = new StringTokenizer(addingScripts, ",");
			while(token.hasMoreTokens()) {
				String fsScript = token.nextToken();
				if(isAlwayRandomize) {
					buf.append("<script type=\"text/javascript\" src=\"").append(fsScript).append("?").append(curtime).append("\"></script>\n");
				}
				else {
					boolean found = false;
					if(hasExceptions) {
						found = butil.isInset(fsScript, fsExceptions);
					}
					if(found) {
						buf.append("<script type=\"text/javascript\" src=\"").append(fsScript).append("?").append(curtime).append("\"></script>\n");
					}
					else {
						if(hasVersion) {
							buf.append("<script type=\"text/javascript\" src=\"").append(fsScript).append("?").append(versionScripts).append("\"></script>\n");
						}
						else {
							buf.append("<script type=\"text/javascript\" src=\"").append(fsScript).append("\"></script>\n");
						}
					}
				}
			}
		}
		return buf.toString();
	}
	
	public String createScripts(String variable, HttpServletRequest request, HttpServletResponse response) {
		return createScripts(variable, request, response, null);
	}
	
	/**
	 * Only variable, request and response go to PageUtility, which builds the tags from the named
	 * variable.
	 */
	public String createScripts(String variable, HttpServletRequest request, HttpServletResponse response, String pid) {
		return PageUtility.createScripts(variable, request, response);
	}
	
	public String createScripts(String variable, javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) {
		return createScripts(variable, request, response, null);
	}
	
	public String createScripts(String variable, javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response, String pid) {
		return PageUtility.createScripts(variable, request, response);
	}

	/**
	 * Builds style links from the IMPORT_STYLES variable through PageUtility.
	 */
	public String createStyles() {
		return createStyles("IMPORT_STYLES");
	}
	
	/**
	 * Same rules as the script builder, for stylesheet links. ALWAYS_RANDOM_STYLES controls the
	 * timestamp, EXCEPTION_STYLES always gets the timestamp when randomizing is off, and
	 * VERSION_STYLES is the fixed query otherwise. Example: random off, no exceptions, no version,
	 * "a.css" gives href "a.css" with no query.
	 */
	public String createStyles(HttpServletRequest request, String addingStyles) {
		Object alwaysRandomize = GlobalVariable.getVariable("ALWAYS_RANDOM_STYLES");
		String fsExceptions = (String) GlobalVariable.getVariable("EXCEPTION_STYLES");
		String versionStyles = (String) GlobalVariable.getVariable("VERSION_STYLES");
		boolean hasExceptions = (fsExceptions != null && fsExceptions.trim().length() > 0);
		boolean isAlwayRandomize = (alwaysRandomize == null || !"false".equalsIgnoreCase(alwaysRandomize.toString()));
		boolean hasVersion = (versionStyles != null && versionStyles.trim().length() > 0);
		long curtime = System.currentTimeMillis();
		StringBuilder buf = new StringBuilder();
		if(addingStyles != null && addingStyles.trim().length() > 0) {
			StringTokenizer token = new StringTokenizer(addingStyles, ",");
			while(token.hasMoreTokens()) {
				String fsLinker = token.nextToken();
				if(isAlwayRandomize) {
					buf.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"").append(fsLinker).append("?").append(curtime).append("\" />\n");
				}
				else {
					boolean found = false;
					if(hasExceptions) {
						found = butil.isInset(fsLinker, fsExceptions);
					}
					if(found) {
						buf.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"").append(fsLinker).append("?").append(curtime).append("\" />\n");
					}
					else {
						if(hasVersion) {
							buf.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"").append(fsLinker).append("?").append(versionStyles).append("\" />\n");
						}
						else {
							buf.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"").append(fsLinker).append("\" />\n");
						}
					}
				}
			}
		}
		return buf.toString();
	}
	
	/**
	 * javax.servlet version of the stylesheet builder.
	 */
	public String createStyles(javax.servlet.http.HttpServletRequest request, String addingStyles) {
		Object alwaysRandomize = GlobalVariable.getVariable("ALWAYS_RANDOM_STYLES");
		String fsExceptions = (String) GlobalVariable.getVariable("EXCEPTION_STYLES");
		String versionStyles = (String) GlobalVariable.getVariable("VERSION_STYLES");
		boolean hasExceptions = (fsExceptions != null && fsExceptions.trim().length() > 0);
		boolean isAlwayRandomize = (alwaysRandomize == null || !"false".equalsIgnoreCase(alwaysRandomize.toString()));
		boolean hasVersion = (versionStyles != null && versionStyles.trim().length() > 0);
		long curtime = System.currentTimeMillis();
		StringBuilder buf = new StringBuilder();
		if(addingStyles != null && addingStyles.trim().length() > 0) {
			StringTokenizer token = new StringTokenizer(addingStyles, ",");
			while(token.hasMoreTokens()) {
				String fsLinker = token.nextToken();
				if(isAlwayRandomize) {
					buf.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"").append(fsLinker).append("?").append(curtime).append("\" />\n");
				}
				else {
					boolean found = false;
					if(hasExceptions) {
						found = butil.isInset(fsLinker, fsExceptions);
					}
					if(found) {
						buf.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"").append(fsLinker).append("?").append(curtime).append("\" />\n");
					}
					else {
						if(hasVersion) {
							buf.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"").append(fsLinker).append("?").append(versionStyles).append("\" />\n");
						}
						else {
							buf.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"").append(fsLinker).append("\" />\n");
						}
					}
				}
			}
		}
		return buf.toString();
	}
	
	/**
	 * PageUtility builds the links from the global variable named here.
	 */
	public String createStyles(String variable) {
		return PageUtility.createStyles(variable);
	}
	
	public String createTheme() {
		return createTheme("DEFAULT_THEME");
	}
	
	/**
	 * Reads the theme name from the global variable named by themeKey. With relative true, a bare
	 * name is linked through ../css/. A blank key gives an empty string; a missing variable also
	 * ends in an empty string through createThemeStyle.
	 */
	public String createTheme(String themeKey) {
		return createTheme(themeKey, true);
	}
	
	public String createTheme(String themeKey, boolean relative) {
		if(themeKey != null && themeKey.trim().length() > 0) {
			String theme = (String) GlobalVariable.getVariable(themeKey);
			return createThemeStyle(theme, relative);
		}
		return "";
	}
	
	/**
	 * Main-page variant: reads DEFAULT_THEME_MAIN and links bare names through css/ without the
	 * ../ step.
	 */
	public String createThemeMain() {
		return createTheme("DEFAULT_THEME_MAIN", false);
	}
	
	public String createThemeStyle(String theme) {
		return createThemeStyle(theme, "theme_", true);
	}
	
	public String createThemeStyle(String theme, boolean relative) {
		return createThemeStyle(theme, "theme_", relative);
	}
	
	/**
	 * A theme containing ".css" after its first character (checked in lower case) is linked as
	 * given. Anything else becomes css/<prefix><theme>.css, with ../ in front when relative.
	 * Example: "blue", prefix "theme_", relative true gives ../css/theme_blue.css; "skins/x.CSS"
	 * is linked unchanged. A blank theme gives an empty string.
	 */
	public String createThemeStyle(String theme, String prefix, boolean relative) {
		if(theme != null && theme.trim().length() > 0) {
			// Lower-casing first means ".CSS" also counts as a full file name.
			if(theme.toLowerCase().indexOf(".css") > 0) {
				return "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + theme + "\" />\n";
			}
			else {
				if(relative) {
					theme = "../css/" + (prefix != null ? prefix : "") + theme + ".css";
				}
				else {
					theme = "css/" + (prefix != null ? prefix : "") + theme + ".css";
				}
				return "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + theme + "\" />\n";
			}
		}
		return "";
	}

	/**
	 * Uses ../ as the path prefix in front of each link.
	 */
	public String createUserStyles(AccessorBean fsAccessor) {
		return createUserStyles(fsAccessor, "../");
	}
	
	public String createUserStyles(AccessorBean fsAccessor, String relativePath) {
		return createUserStyles(fsAccessor, relativePath, "theme_");
	}
	
	/**
	 * Instance wrapper around the static createAccessorStyles, with the same bare-name and slash
	 * rules.
	 */
	public String createUserStyles(AccessorBean fsAccessor, String relativePath, String prefix) {
		return createAccessorStyles(fsAccessor, relativePath, prefix);
	}
	
	public String createWaitLayer() {
		return createWaitLayer("../images/waiting.gif");
	}
	
	/**
	 * Wraps the wait image in a 50px-square container. With inline binding the container is hidden
	 * and placed top-left with a high z-index by inline style; otherwise only the fs-wait-layer
	 * class is set. waitImage is used as the src unchanged.
	 */
	public String createWaitLayer(String waitImage) {
		StringBuilder buf = new StringBuilder();
		boolean inline = isInlineBinding();
		if(inline) {
			buf.append("<div id=\"fswaitlayer\" style=\"display:none; position:absolute; left:1px; top:1px; z-Index:9999;\"><img id=\"waitImage\" class=\"waitimgclass\" src=\"").append(waitImage).append("\" width=\"50px\" height=\"50px\"/></div>").append("\n");
		}
		else {
			buf.append("<div id=\"fswaitlayer\" class=\"fs-wait-layer\"><img id=\"waitImage\" class=\"waitimgclass\" src=\"").append(waitImage).append("\" width=\"50px\" height=\"50px\"/></div>").append("\n");
		}
		return buf.toString();
	}
	
	/**
	 * Returns validValue when the default language is "EN" in any case; a null request gives
	 * notValidValue.
	 */
	public String currentLanguageEN(HttpServletRequest request, HttpServletResponse response, String validValue, String notValidValue) {
		return (isLanguageEN(request, response) ? validValue : notValidValue);
	}
	
	public String currentLanguageEN(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response, String validValue, String notValidValue) {
		return (isLanguageEN(request, response) ? validValue : notValidValue);
	}
	
	public String currentTime() {
		return Long.toString(System.currentTimeMillis());
	}
	
	/**
	 * Seeds the session's default_language from DEFAULT_STARTUP_LANGUAGE only when the session has
	 * none, so a language already chosen stays. The value passes through BeanUtility.preserveXML
	 * before storing. request must not be null; the return is always true.
	 */
	public boolean define(HttpServletRequest request, HttpServletResponse response) {
		Object deflang = GlobalVariable.getVariable("DEFAULT_STARTUP_LANGUAGE");
		if(deflang != null && deflang.toString().trim().length() > 0) {
			String lang = (String) request.getSession().getAttribute("default_language");
			if(lang == null || lang.trim().length() <= 0) {
				// Runs only when both the startup setting is non-blank and the session value is
				// blank.
				request.getSession().setAttribute("default_language", BeanUtility.preserveXML(deflang.toString()));
			}
		}
		return true;
	}
	
	/**
	 * javax.servlet version of the startup-language seeding.
	 */
	public boolean define(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) {
		Object deflang = GlobalVariable.getVariable("DEFAULT_STARTUP_LANGUAGE");
		if(deflang != null && deflang.toString().trim().length() > 0) {
			String lang = (String) request.getSession().getAttribute("default_language");
			if(lang == null || lang.trim().length() <= 0) {
				request.getSession().setAttribute("default_language", BeanUtility.preserveXML(deflang.toString()));
			}
		}
		return true;
	}
	
	public String getChecked(String value) {
		return getChecked(value, null);
	}
	
	/**
	 * Returns "checked" for an HTML input, or an empty string; matching follows isChecked.
	 */
	public String getChecked(String value, String comparator) {
		return (isChecked(value, comparator) ? "checked" : "");
	}
	
	/**
	 * Whitespace-only counts as empty, so "  " returns defaultValue.
	 */
	public String getDefault(String value, String defaultValue) {
		return (isNullOrEmpty(value) ? defaultValue : value);
	}
	
	public String getDefaultLanguage(HttpServletRequest request, HttpServletResponse response) {
		return PageUtility.getDefaultLanguage(request);
	}
	
	public String getDefaultLanguage(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) {
		return PageUtility.getDefaultLanguage(request);
	}
	
	/**
	 * The choice rests on the isEqual flag alone.
	 */
	public String getEqual(boolean isEqual, String validateValue, String validProperty, String notValidProperty) {
		return (isEqual ? validProperty : notValidProperty);
	}

	/**
	 * Case-insensitive, and two nulls count as equal; see isEquals.
	 */
	public String getEquals(String fieldValue, String validateValue, String validProperty, String notValidProperty) {
		return (isEquals(fieldValue, validateValue) ? validProperty : notValidProperty);
	}
	
	public String getProjector(String ifValue, String elseValue) {
		return (isProject() ? ifValue : elseValue);
	}
	
	/**
	 * Returns "selected" for an option tag when fieldvalue matches the value set under isInset's
	 * rules.
	 */
	public String getSelected(String fieldvalue, String value) {
		return (isInset(fieldvalue, value) ? "selected" : "");
	}
	
	/**
	 * A blank picture falls back to the built-in pattern; BeanFormat formats the current date with
	 * it.
	 */
	public String getToday(String picture) {
		if(picture == null || picture.trim().length() <= 0) picture = "dd/MM/yyy";
		return format.formatDate(new Date(), picture);
	}
	
	public boolean includeFooter(HttpServletRequest request) {
		return PageUtility.includeFooter(request);
	}
	
	public boolean includeFooter(javax.servlet.http.HttpServletRequest request) {
		return PageUtility.includeFooter(request);
	}
	
	public boolean includeHeader(HttpServletRequest request) {
		return PageUtility.includeHeader(request);
	}
	
	public boolean includeHeader(javax.servlet.http.HttpServletRequest request) {
		return PageUtility.includeHeader(request);
	}
	
	public boolean includeMenu(HttpServletRequest request) {
		return PageUtility.includeMenu(request);
	}
	
	public boolean includeMenu(javax.servlet.http.HttpServletRequest request) {
		return PageUtility.includeMenu(request);
	}
	
	/**
	 * Validates first (freeze, accessor, credential and page checks), then page setup and
	 * scraping, then config with validation off so the checks do not run a second time. Example
	 * for progid "P1": validate, initialPage, scrape, then initialConfig("P1") with viewstate
	 * false.
	 */
	public boolean init(String progid, HttpServletRequest request, HttpServletResponse response) throws Exception {
		validate(request, response, progid);
		initial(request, response);
		return config(progid, request, response, false, false);
	}
	
	/**
	 * Same order as the three-argument init, passing viewstate through to initialConfig.
	 */
	public boolean init(String progid, HttpServletRequest request, HttpServletResponse response, boolean viewstate) throws Exception {
		validate(request, response, progid);
		initial(request, response);
		return config(progid, request, response, viewstate, false);
	}
	
	public boolean init(String progid, javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws Exception {
		validate(request, response, progid);
		initial(request, response);
		return config(progid, request, response, false, false);
	}
	
	public boolean init(String progid, javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response, boolean viewstate) throws Exception {
		validate(request, response, progid);
		initial(request, response);
		return config(progid, request, response, viewstate, false);
	}

	/**
	 * Runs PageUtility.initialPage, then scrape, which ensures an fsGlobal bean and loads request
	 * data into it. Always returns true.
	 */
	public boolean initial(HttpServletRequest request, HttpServletResponse response) {
		initialPage(request, response);
		scrape(request, response);
		return true;
	}
	
	public boolean initial(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) {
		initialPage(request, response);
		scrape(request, response);
		return true;
	}
	
	/**
	 * Page setup runs before config, which validates (validate defaults to true). init runs the
	 * checks before page setup instead.
	 */
	public boolean initial(String progid, HttpServletRequest request, HttpServletResponse response, boolean viewstate) throws Exception {
		initial(request, response);
		return config(progid, request, response, viewstate);
	}
	
	public boolean initial(String progid, HttpServletRequest request, HttpServletResponse response, boolean viewstate, boolean validate) throws Exception {
		initial(request, response);
		return config(progid, request, response, viewstate, validate);
	}
	
	public boolean initial(String progid, javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response, boolean viewstate) throws Exception {
		initial(request, response);
		return config(progid, request, response, viewstate);
	}
	
	public boolean initial(String progid, javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response, boolean viewstate, boolean validate) throws Exception {
		initial(request, response);
		return config(progid, request, response, viewstate, validate);
	}
	
	public String initialConfig(HttpServletRequest request, HttpServletResponse response) throws Exception {
		return initialConfig(null, request, response);
	}
	
	public String initialConfig(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws Exception {
		return initialConfig(null, request, response);
	}
	
	public String initialConfig(String progid, HttpServletRequest request, HttpServletResponse response) throws Exception {
		return initialConfig(progid, request, response, null);
	}
	
	/**
	 * Stores viewstate on this instance before configuring; isViewState returns it afterwards.
	 */
	public String initialConfig(String progid, HttpServletRequest request, HttpServletResponse response, boolean viewstate) throws Exception {
		setViewState(viewstate);
		return initialConfig(progid, request, response, null);
	}
	
	/**
	 * Prepares request-scoped beans for a program. It stores progid in the session and finds or
	 * creates fsLabel and fsPermission, putting new ones on the request. When progid is non-null,
	 * it loads labels for the default language, copies the accessor's permission for progid and
	 * group into fsPermission, and sets program and group on fsGlobal before that bean reads the
	 * session and accessor. It ends with scrape and always returns an empty string.
	 */
	public String initialConfig(String progid, HttpServletRequest request, HttpServletResponse response, LabelConfig fsLabel) throws Exception {
		GlobalBean fsGlobal = null;
		if(request != null) {
			// Runs before the null check on progid. Under the servlet API, setting a null value
			// removes the attribute, so a null progid clears an earlier one.
			request.getSession().setAttribute("progid", progid);
			if(fsLabel == null) {
				fsLabel = (LabelConfig)getObjectName(request, "fsLabel");
			}
			if(fsLabel == null) {
				fsLabel = new LabelConfig();
				request.setAttribute("fsLabel", fsLabel);			
			}
			// fsGlobal is only looked up here, not created. If it is absent, the program fields
			// below are not set, even though scrape creates a bean at the end.
			fsGlobal = (GlobalBean) getObjectName(request, "fsGlobal");
		}
		PermissionBean fsPermission = null;
		// getObjectName gives null for a null request, so a handler is still built below but not
		// stored anywhere.
		Object object =  getObjectName(request, "fsPermission");
		if(object != null) {
			fsPermission = (PermissionBean)object;
		}
		if(fsPermission == null) {
			// Built even when progid is null.
			fsPermission = new PermissionHandler(progid);
			if(request != null) {
				request.setAttribute("fsPermission", fsPermission);
			}
		}
		// Labels, permissions and fsGlobal program fields are set only for a non-null progid; an
		// empty string still passes this test.
		if(progid != null) {
			if(fsLabel != null) {
				fsLabel.load(progid, getDefaultLanguage(request, response));
			}
			String group = getProgramGroup(request);
			AccessorBean fsAccessor = (AccessorBean) getObjectName(request, "fsAccessor");
			if(fsAccessor != null) {
				// The accessor's permission for this program and group reaches fsPermission only
				// when both exist.
				PermissionBean permit = fsAccessor.getPermission(progid, group);
				if(fsPermission != null && permit != null) {
					fsPermission.obtain(permit);
				}
			}
			if(fsGlobal != null) {
				fsGlobal.setFsProg(progid);
				fsGlobal.setFsGroup(group);
				// The program group fills both the group and program-group fields of fsGlobal.
				fsGlobal.setFsProggroup(group);
				if(request != null) {
					// Session data is applied before accessor data, so the accessor's obtain call
					// runs last.
					fsGlobal.obtain(request.getSession());
				}
				if(fsAccessor != null) {
					fsGlobal.obtain(fsAccessor);
				}
			}
		}
		// Runs after the program fields are set, and creates fsGlobal on the request when none
		// exists.
		scrape(request, response);
		return "";
	}
	
	public String initialConfig(String progid, javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws Exception {
		return initialConfig(progid, request, response, null);
	}
	
	public String initialConfig(String progid, javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response, boolean viewstate) throws Exception {
		setViewState(viewstate);
		return initialConfig(progid, request, response, null);
	}
	
	/**
	 * javax.servlet version with the same lookup, creation and loading order.
	 */
	public String initialConfig(String progid, javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response, LabelConfig fsLabel) throws Exception {
		GlobalBean fsGlobal = null;
		if(request != null) {
			request.getSession().setAttribute("progid", progid);
			if(fsLabel == null) {
				fsLabel = (LabelConfig)getObjectName(request, "fsLabel");
			}
			if(fsLabel == null) {
				fsLabel = new LabelConfig();
				request.setAttribute("fsLabel", fsLabel);			
			}
			fsGlobal = (GlobalBean) getObjectName(request, "fsGlobal");
		}
		PermissionBean fsPermission = null;
		Object object =  getObjectName(request, "fsPermission");
		if(object != null) {
			fsPermission = (PermissionBean)object;
		}
		if(fsPermission == null) {
			fsPermission = new PermissionHandler(progid);
			if(request != null) {
				request.setAttribute("fsPermission", fsPermission);
			}
		}
		if(progid != null) {
			if(fsLabel != null) {
				fsLabel.load(progid, getDefaultLanguage(request, response));
			}
			String group = getProgramGroup(request);
			AccessorBean fsAccessor = (AccessorBean) getObjectName(request, "fsAccessor");
			if(fsAccessor != null) {
				PermissionBean permit = fsAccessor.getPermission(progid, group);
				if(fsPermission != null && permit != null) {
					fsPermission.obtain(permit);
				}
			}
			if(fsGlobal != null) {
				fsGlobal.setFsProg(progid);
				fsGlobal.setFsGroup(group);
				fsGlobal.setFsProggroup(group);
				if(request != null) {
					fsGlobal.obtain(request.getSession());
				}
				if(fsAccessor != null) {
					fsGlobal.obtain(fsAccessor);
				}
			}
		}
		scrape(request, response);
		return "";
	}

	/**
	 * Administrator means fsUsertype is "A" in any case.
	 */
	public boolean isAdministrator(AccessorBean fsAccessor) {
		return isUserType(fsAccessor, "A");
	}
	
	/**
	 * False when no fsAccessor is found in the request or session.
	 */
	public boolean isAdministrator(HttpServletRequest request) {
		AccessorBean fsAccessor = (AccessorBean) getObjectName(request, "fsAccessor");
		if(fsAccessor != null) {
			return isAdministrator(fsAccessor);
		}
		return false;
	}
	
	public boolean isAdministrator(javax.servlet.http.HttpServletRequest request) {
		AccessorBean fsAccessor = (AccessorBean) getObjectName(request, "fsAccessor");
		if(fsAccessor != null) {
			return isAdministrator(fsAccessor);
		}
		return false;
	}
	
	public boolean isBootStrap(String version) {
		return isUsingBootStrap(version);
	}
	
	/**
	 * True only when BOOTSTRAP_VERSION is "4"; it selects the header layout in createHeaderLayer.
	 */
	public boolean isBootStrapV4() {
		return isUsingBootStrap("4");
	}
	
	public boolean isChecked(String value) {
		return isChecked(value, null);
	}
	
	/**
	 * With a comparator, the test is case-insensitive equality, so "y" matches "Y" and a null
	 * value gives false. Without one, the result is true for "1", "Y", "YES" or "TRUE" in any
	 * case, or for exactly "T"; lowercase "t" gives false.
	 */
	public boolean isChecked(String value, String comparator) {
		if(comparator != null) {
			return comparator.equalsIgnoreCase(value);
		}
		// Each string comparison here tolerates a null value, which gives false.
		if(!"1".equals(value) && !"Y".equalsIgnoreCase(value) && !"YES".equalsIgnoreCase(value) && !"T".equals(value) && !"TRUE".equalsIgnoreCase(value)) return false;
		return true;
	}

	/**
	 * Case-insensitive, and null matches only null.
	 */
	public boolean isEquals(String fieldValue, String validateValue) {
		if(fieldValue == null && validateValue == null) return true;
		if(fieldValue != null && fieldValue.equalsIgnoreCase(validateValue)) return true;
		return false;
	}
	
	/**
	 * A case-insensitive match against the whole set string is tried first, then BeanUtility's set
	 * test. Example: ("A,B", "a,b") is true by the first test.
	 */
	public boolean isInset(String fieldvalue, String valueSet) {
		if(fieldvalue != null && valueSet != null && fieldvalue.equalsIgnoreCase(valueSet)) return true;
		return butil.isInset(fieldvalue, valueSet);
	}

	/**
	 * Case-sensitive comparison with the default language, unlike the isLanguageEN/CN/TH helpers,
	 * which ignore case.
	 */
	public boolean isLanguage(String language, HttpServletRequest request, HttpServletResponse response) {
		if(request != null && language != null) {
			return language.equals(getDefaultLanguage(request, response));
		}
		return false;
	}
	
	public boolean isLanguage(String language, javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) {
		if(request != null && language != null) {
			return language.equals(getDefaultLanguage(request, response));
		}
		return false;
	}
	
	/**
	 * A null request gives false without reading the default language.
	 */
	public boolean isLanguageCN(HttpServletRequest request, HttpServletResponse response) {
		if(request != null) {
			return isLanguageCN(getDefaultLanguage(request, response));
		}
		return false;
	}
	
	public boolean isLanguageCN(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) {
		if(request != null) {
			return isLanguageCN(getDefaultLanguage(request, response));
		}
		return false;
	}
	
	/**
	 * Case-insensitive, so "cn" also counts.
	 */
	public boolean isLanguageCN(String language) {
		return "CN".equalsIgnoreCase(language);
	}
	
	public boolean isLanguageEN(HttpServletRequest request, HttpServletResponse response) {
		if(request != null) {
			return isLanguageEN(getDefaultLanguage(request, response));
		}
		return false;
	}
	
	public boolean isLanguageEN(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) {
		if(request != null) {
			return isLanguageEN(getDefaultLanguage(request, response));
		}
		return false;
	}
	
	public boolean isLanguageEN(String language) {
		return "EN".equalsIgnoreCase(language);
	}

	public boolean isLanguageTH(HttpServletRequest request, HttpServletResponse response) {
		if(request != null) {
			return isLanguageTH(getDefaultLanguage(request, response));
		}
		return false;
	}
	
	public boolean isLanguageTH(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) {
		if(request != null) {
			return isLanguageTH(getDefaultLanguage(request, response));
		}
		return false;
	}
	
	public boolean isLanguageTH(String language) {
		return "TH".equalsIgnoreCase(language);
	}
	
	/**
	 * Whitespace-only strings count as empty.
	 */
	public boolean isNullOrEmpty(String value) {
		if(value == null || value.trim().length() <= 0) return true;
		return false;
	}
	
	public boolean isProject() {
		return isProjectApplication();
	}
	
	/**
	 * Compares type with the accessor's fsUsertype variable, ignoring case. A null accessor or
	 * type gives false.
	 */
	public boolean isUserType(AccessorBean fsAccessor, String type) {
		if(fsAccessor != null && type != null && type.equalsIgnoreCase(fsAccessor.getFsVar("fsUsertype"))) {
			return true;
		}
		return false;
	}
	
	/**
	 * Reflects the last value stored by setViewState; false until then.
	 */
	public boolean isViewState() {
		return viewstate;
	}
	
	/**
	 * Passes a null accessor, so obtainToken looks up fsAccessor from the request or session
	 * itself.
	 */
	public boolean obtain(HttpServletRequest request, HttpServletResponse response) throws Exception {
		obtainToken(request, response, null);
		return true;
	}
	
	public boolean obtain(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws Exception {
		obtainToken(request, response, null);
		return true;
	}
	
	/**
	 * Ensures an fsGlobal bean is available, reusing one from the request or session, and lets it
	 * read request data. A new bean goes on the request; one found only in the session is used in
	 * place. A null request does nothing. Always returns true.
	 */
	public boolean scrape(HttpServletRequest request, HttpServletResponse response) {
		if(request != null) {
			GlobalBean fsGlobal = (GlobalBean) getObjectName(request, "fsGlobal");
			if(fsGlobal == null) {
				fsGlobal = new GlobalBean();
				request.setAttribute("fsGlobal", fsGlobal);
			}
			// Runs on every call, so data from a later request overwrites what the bean held
			// before.
			fsGlobal.scrape(request);
		}
		return true;
	}

	public boolean scrape(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) {
		if(request != null) {
			GlobalBean fsGlobal = (GlobalBean) getObjectName(request, "fsGlobal");
			if(fsGlobal == null) {
				fsGlobal = new GlobalBean();
				request.setAttribute("fsGlobal", fsGlobal);
			}
			fsGlobal.scrape(request);
		}
		return true;
	}
	
	public void setViewState(boolean viewstate) {
		this.viewstate = viewstate;
	}
	
	/**
	 * Program check with no group.
	 */
	public boolean validate(AccessorBean fsAccessor, String progid) throws Exception {
		return validate(fsAccessor, progid, null);
	}
	
	/**
	 * Returns false rather than throwing for three early rejections: a null accessor, the accessor
	 * variable fsValidApplication "false", or the global VALID_APPLICATION "false", each compared
	 * in any case. Otherwise the accessor's own program check decides, and its result or exception
	 * is passed on.
	 */
	public boolean validate(AccessorBean fsAccessor, String progid, String group) throws Exception {
		if(fsAccessor == null) return false;
		// An accessor-level "false" takes precedence over the global setting because it is tested
		// first.
		String validApp = fsAccessor.getFsVar("fsValidApplication");
		if(validApp != null && "false".equalsIgnoreCase(validApp)) return false;
		Object valid = GlobalVariable.getVariable("VALID_APPLICATION");
		if(valid != null && "false".equalsIgnoreCase(valid.toString())) return false;
		return fsAccessor.validate(progid, group, true);
	}
	
	public boolean validate(HttpServletRequest request, HttpServletResponse response) throws Exception {
		return validate(request, response, "");
	}
	
	/**
	 * Freeze check, then validatePage; either one throws on failure, otherwise the result is true.
	 */
	public boolean validate(HttpServletRequest request, HttpServletResponse response, String progid) throws Exception {
		validateFreezing(request, response);
		validatePage(request, response, progid);
		return true;
	}
	
	public boolean validate(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws Exception {
		return validate(request, response, "");
	}
	
	public boolean validate(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response, String progid) throws Exception {
		validateFreezing(request, response);
		validatePage(request, response, progid);
		return true;
	}
	
	/**
	 * Checks fsAccessor against progid and the fsProggroup group through validate(AccessorBean,
	 * String, String). A missing accessor gives false instead of an exception.
	 */
	public boolean validateAccessor(HttpServletRequest request, String progid) throws Exception {
		AccessorBean fsAccessor = (AccessorBean) getObjectName(request, "fsAccessor");
		String group = getProgramGroup(request);
		return validate(fsAccessor, progid, group);
	}
	
	public boolean validateAccessor(javax.servlet.http.HttpServletRequest request, String progid) throws Exception {
		AccessorBean fsAccessor = (AccessorBean) getObjectName(request, "fsAccessor");
		String group = getProgramGroup(request);
		return validate(fsAccessor, progid, group);
	}
	
	/**
	 * The request attribute fsFreezing "true" (any case) stops processing with a BeanException on
	 * field "FREEZE". A missing attribute or a null request passes.
	 */
	public boolean validateFreezing(HttpServletRequest request, HttpServletResponse response) throws Exception {
		if(request != null) {
			Object fsFreezing = request.getAttribute("fsFreezing");
			if(fsFreezing != null && "true".equalsIgnoreCase(fsFreezing.toString())) {
				throw new BeanException("Cannot process request, system freezing.", "FREEZE", -20200915);
			}
		}
		return true;	
	}
	
	public boolean validateFreezing(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws Exception {
		if(request != null) {
			Object fsFreezing = request.getAttribute("fsFreezing");
			if(fsFreezing != null && "true".equalsIgnoreCase(fsFreezing.toString())) {
				throw new BeanException("Cannot process request, system freezing.", "FREEZE", -20200915);
			}
		}
		return true;	
	}
	
	/**
	 * Same token/cookie check as validateTokenKey.
	 */
	public boolean validateToken(HttpServletRequest request, HttpServletResponse response) throws Exception {
		return validateTokenKey(request, response);
	}
		
	public boolean validateToken(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws Exception {
		return validateTokenKey(request, response);
	}
		
	/**
	 * Throwing form of isUserType: a BeanException on field "PERMISSION" with code -8899 when the
	 * accessor is null or its fsUsertype differs from type.
	 */
	public boolean validateUserType(AccessorBean fsAccessor, String type) throws Exception {
		if(!isUserType(fsAccessor, type)) {
			throw new BeanException("No permission to access this application", "PERMISSION", -8899);
		}
		return true;
	}
}
