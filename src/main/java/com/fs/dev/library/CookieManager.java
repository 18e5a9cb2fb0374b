/*
 * Hands out a CookieInterface for the current request. Jakarta servlet objects get a RequestCookie
 * and javax ones get a SmartCookie, so the overload picks the implementation.
 */
package com.fs.dev.library;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

public class CookieManager {

	private CookieManager() {}
	
	public static CookieInterface getCookieInterface(HttpServletRequest request, HttpServletResponse response) {
		
		return new RequestCookie(request, response);
		
	}
	
	public static CookieInterface getCookieInterface(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) {
		
		return new SmartCookie(request, response);
		
	}
	
}
