// Stand-in for the framework class com.fs.bean.util.GlobalVariable.
package com.fs.bean.util;

/**
 * The global settings, taken from the system properties.
 */
public class GlobalVariable {

	public static Object getVariable(String name) {
		return System.getProperty(name);
	}
}
