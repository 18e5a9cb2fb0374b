/*
 * Picks the UI language code for a request and keeps it in the "cookieLanguage" cookie. A
 * non-blank cookie value is returned as is. Otherwise the country of the request locale decides,
 * and the choice is written back to the cookie so later requests read it from there. The jakarta
 * overload works through RequestCookie and the javax one through SmartCookie.
 */
package com.fs.dev.library;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

public class LanguageHandler {
	
	private LanguageHandler() {}
	
	
	public static String getLanguage(HttpServletRequest request, HttpServletResponse response) {
	
		RequestCookie cookie = new RequestCookie(request,response);
		String lang = cookie.getCookie("cookieLanguage");
		
		String language = "";
		if ((lang != null) && (lang.trim().length() > 0)) {
			
			language = cookie.getCookie("cookieLanguage");
		} else {
			
			ClientInfo clientInfo = new ClientInfo(request);
			String languageCode = clientInfo.getCountry();
			// Only "EN", "TH" and "CN" are kept, and any other country falls back to "EN". For
			// example, a th-TH locale yields "TH", while en-US gives "US" and so ends as "EN".
			if (languageCode.equals("EN") || languageCode.equals("TH") || languageCode.equals("CN")) {
			
				cookie.setCookies("cookieLanguage", languageCode.toUpperCase());
				language = languageCode.toUpperCase();
			} else {
			
				cookie.setCookies("cookieLanguage", "EN");
				language = "EN";
			}
			
		}
		
		return language;
	}

	public static String getLanguage(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) {
	
		SmartCookie cookie = new SmartCookie(request,response);
		String lang = cookie.getCookie("cookieLanguage");
		
		String language = "";
		if ((lang != null) && (lang.trim().length() > 0)) {
			
			language = cookie.getCookie("cookieLanguage");
		} else {
			
			ClientInfo clientInfo = new ClientInfo(request);
			String languageCode = clientInfo.getCountry();
			if (languageCode.equals("EN") || languageCode.equals("TH") || languageCode.equals("CN")) {
			
				cookie.setCookies("cookieLanguage", languageCode.toUpperCase());
				language = languageCode.toUpperCase();
			} else {
			
				cookie.setCookies("cookieLanguage", "EN");
				language = "EN";
			}
			
		}
		
		return language;
	}
	
}
