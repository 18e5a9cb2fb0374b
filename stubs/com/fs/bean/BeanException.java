// Stand-in for the framework class com.fs.bean.BeanException.
package com.fs.bean;

/**
 * Checked exception keeping a message, a key and an error code.
 */
public class BeanException extends Exception {

	private final String key;

	private final int errorCode;

	public BeanException(String msg, int code) {
		this(msg, null, code);
	}

	public BeanException(String msg, String key, int code) {
		super(msg);
		this.key = key;
		this.errorCode = code;
	}

	public String getKey() {
		return key;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
