/*
 * Captures client details from a jakarta or javax servlet request at construction: the remote
 * address, the preferred locale and a BrowserAgent built from the same request. The getters only
 * read these stored values.
 */
package com.fs.dev.library;

import com.fs.dev.util.BrowserAgent;

import jakarta.servlet.http.HttpServletRequest;

import java.util.Locale;

public class ClientInfo {

	private BrowserAgent browser = null;
	
	private Locale locale = null;
	
	private String ipAddress = "";

	public ClientInfo(HttpServletRequest request) {
		ipAddress = request.getRemoteAddr();
		locale = request.getLocale();
		browser = new BrowserAgent(request);
	}

	public ClientInfo(javax.servlet.http.HttpServletRequest request) {
		ipAddress = request.getRemoteAddr();
		locale = request.getLocale();
		browser = new BrowserAgent(request);
	}
	
	public BrowserAgent getBrowserAgent() {
		return browser;
	}

	public String getCountry() {
		// Null when locale is null; otherwise the region code, e.g. "TH" for th-TH and "" for a
		// bare "th".
		return (locale == null) ? null : locale.getCountry();
	}

	public String getCountryName() {
		
		// The country name is rendered in the JVM's default display locale, not the client's.
		return (locale == null) ? null : locale.getDisplayCountry();
	}

	public String getIpAddress() {
		return ipAddress;
	}
	
	public java.util.Locale getLocale() {
		return locale;
	}
	
	
}
