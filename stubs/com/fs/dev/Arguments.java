// Stand-in for the framework class com.fs.dev.Arguments.
package com.fs.dev;

/**
 * Command-line options.
 */
public class Arguments {

	/**
	 * The value after the first of the option names found in args, else the default.
	 */
	public static String getString(String[] args, String defaultValue, String[] names) {
		for (int i = 0; i < args.length - 1; i++) {
			for (String name : names) {
				if (name.equals(args[i])) return args[i + 1];
			}
		}
		return defaultValue;
	}
}
