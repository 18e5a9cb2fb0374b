/*
 * Contract for reading, writing and removing named cookies, with an optional expiry on writes.
 */
package com.fs.dev.library;

public interface CookieInterface {

	public void setCookies(String name, String value);
	
	public void setCookies(String name, String value, int timeExpire);
	
	public String getCookie(String name);
	
	public void removeCookie(String name);
	
}
