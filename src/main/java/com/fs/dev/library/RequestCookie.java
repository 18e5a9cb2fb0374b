package com.fs.dev.library;

import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

/**
 * Cookie access for the jakarta servlet API: cookies are read from the request and written to the
 * response, with path "/".
 */
public class RequestCookie implements CookieInterface {

	private HttpServletRequest request = null;
	
	private HttpServletResponse response = null;

	/**
	 * The response may be null when only getCookie is called.
	 */
	public RequestCookie(HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
		this.response = response;
	}

	/**
	 * The cookie lasts until the browser closes.
	 */
	public void setCookies(String name, String value) {
		setCookies(name, value, -1);
	}

	/**
	 * The cookie expires after timeExpire seconds; 0 removes it.
	 */
	public void setCookies(String name, String value, int timeExpire) {
		Cookie cookie = new Cookie(name, value);
		cookie.setPath("/");
		cookie.setMaxAge(timeExpire);
		response.addCookie(cookie);
	}

	/**
	 * The value of the request's cookie of that name, or null when the request has none.
	 */
	public String getCookie(String name) {
		Cookie[] cookies = request.getCookies();
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				if (cookie.getName().equals(name)) return cookie.getValue();
			}
		}
		return null;
	}

	public void removeCookie(String name) {
		setCookies(name, "", 0);
	}

}
