// Stand-in for the framework class com.fs.bean.misc.Trace.
package com.fs.bean.misc;

/**
 * Error log: prints the stack trace to standard error.
 */
public class Trace {

	public static void error(Exception ex) {
		ex.printStackTrace();
	}
}
