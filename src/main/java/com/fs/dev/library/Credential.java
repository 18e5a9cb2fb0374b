/*
 * Serializable holder of a user's identity (session, token, user) and account details, filled
 * through setters or copied from an AccessorBean. A new instance counts as active, and every other
 * field is null until it is set.
 */
package com.fs.dev.library;

import com.fs.bean.util.AccessorBean;

import java.io.Serializable;

public class Credential implements Serializable{
	

	private String sessionId; 
	
	private String tokenId;
	
	private String userId;
	
	private String userName;

	/**
	 * Starts true, so both constructors give an active credential unless setActived(false) is
	 * called.
	 */
	private boolean isActived = true;
	
	private String accountNo;
	
	private String accountName;
	
	private String accountStatus;
	
	public Credential() {
	}

	public Credential(AccessorBean fsAccessor) {
		obtain(fsAccessor);
	}

	public String getAccountName() {
		return accountName;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public String getAccountStatus() {
		return accountStatus;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getTokenId() {
		return tokenId;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isActived() {
		return isActived;
	}

	/**
	 * Copies only the user id and name from the accessor, overwriting earlier values. A null
	 * accessor leaves the object unchanged, and the session, token and account fields are not
	 * touched here.
	 */
	public void obtain(AccessorBean fsAccessor) {
		
		if(fsAccessor != null) {
			this.setUserId(fsAccessor.getFsUser());
			this.setUserName(fsAccessor.getFsUserName());
		}
		
	}
	
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public void setAccountStatus(String accountStatus) {
		this.accountStatus = accountStatus;
	}

	public void setActived(boolean isActived) {
		this.isActived = isActived;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
}
