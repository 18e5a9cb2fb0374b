// Stand-in for the framework class com.fs.dev.Console.
package com.fs.dev;

/**
 * Console output on standard output.
 */
public class Console {

	public static final Console out = new Console();

	/**
	 * Prints the value; a Throwable prints its stack trace.
	 */
	public void print(Object value) {
		if (value instanceof Throwable) {
			((Throwable) value).printStackTrace(System.out);
		} else {
			System.out.print(value);
		}
	}

	public void println(Object value) {
		System.out.println(value);
	}
}
