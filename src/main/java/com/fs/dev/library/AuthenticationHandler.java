/*
 * Resolves the caller's Credential for a servlet request, with one overload for the jakarta
 * servlet API and one for the javax API that follow the same steps. Each looks up the "fsAccessor"
 * object through ScreenUtility and, when that object carries a non-blank user id, wraps it in a
 * new Credential. Otherwise the result is null. Any exception is printed to Console and also
 * yields null. getDefaultCredential builds a Credential from a session id and user name without
 * any request.
 */
package com.fs.dev.library;

import com.fs.bean.util.AccessorBean;
import com.fs.dev.Console;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

public class AuthenticationHandler {
	
	/**
	 * Private constructor, so the class is only used through its static methods.
	 */
	private AuthenticationHandler() {}
	
	public static Credential getCredential(HttpServletRequest request, HttpServletResponse response) {
		
		HttpSession session = request.getSession();
		try {
			
			AccessorBean _fsAccessor = (AccessorBean) ScreenUtility.getObjectName(request, "fsAccessor");		
			if(_fsAccessor != null) {
				String fsuserid = _fsAccessor.getFsUser();
				// trim rejects a blank id such as "  ", so an accessor without a signed-in user
				// falls through to the session lookup below.
				if(fsuserid != null && fsuserid.trim().length() > 0) {
					return new Credential(_fsAccessor);
				}
			}
			
			Credential credential = null;
			Object sessionObject = session.getAttribute("sessionID");
			if(sessionObject != null) {
				String sessionId = sessionObject.toString();
				if(sessionId.trim().length() > 0) {
				
				}
			}
			
			return credential;
			
		} catch (Exception ex) {
			Console.out.print(ex);
			return null;
		}
		
	}

	public static Credential getCredential(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) {
		
		javax.servlet.http.HttpSession session = request.getSession();
		try {
			
			AccessorBean _fsAccessor = (AccessorBean) ScreenUtility.getObjectName(request, "fsAccessor");		
			if(_fsAccessor != null) {
				String fsuserid = _fsAccessor.getFsUser();
				if(fsuserid != null && fsuserid.trim().length() > 0) {
					return new Credential(_fsAccessor);
				}
			}
			
			Credential credential = null;
			Object sessionObject = session.getAttribute("sessionID");
			if(sessionObject != null) {
				String sessionId = sessionObject.toString();
				if(sessionId.trim().length() > 0) {
				
				}
			}
			
			return credential;
			
		} catch (Exception ex) {
			Console.out.print(ex);
			return null;
		}
		
	}
	
	/**
	 * Puts sessionID into both the session id and the token id, and userName into both the user id
	 * and the user name. The account is marked active with status "A", and the account number and
	 * name stay null.
	 */
	public static Credential getDefaultCredential(String sessionID, String userName) {
		Credential credential = new Credential();
		credential.setSessionId(sessionID);
		credential.setTokenId(sessionID);
		credential.setUserId(userName);
		credential.setUserName(userName);
		credential.setActived(true);
		credential.setAccountStatus("A");
		return credential;
	}
	
}
