// Stand-in for the framework class com.fs.bean.SessionException.
package com.fs.bean;

/**
 * Raised when the session or its user is not valid.
 */
public class SessionException extends BeanException {

	public SessionException(String msg, int code) {
		super(msg, code);
	}
}
