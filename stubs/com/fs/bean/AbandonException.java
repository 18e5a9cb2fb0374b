// Stand-in for the framework class com.fs.bean.AbandonException.
package com.fs.bean;

/**
 * Raised when a process is abandoned.
 */
public class AbandonException extends BeanException {

	public AbandonException(String msg, int code) {
		super(msg, code);
	}
}
