// Stand-in for the framework class com.fs.bean.util.BeanUtility.
package com.fs.bean.util;

import java.util.regex.Pattern;

/**
 * Text helpers.
 */
public class BeanUtility {

	public BeanUtility() {
	}

	/**
	 * True when the value is one of the comma-separated items of the set.
	 */
	public boolean isInset(String value, String set) {
		if (value == null || set == null) return false;
		for (String item : split(set)) {
			if (item.trim().equals(value)) return true;
		}
		return false;
	}

	/**
	 * The text with &amp; &lt; &gt; " and ' escaped.
	 */
	public static String preserveXML(String text) {
		if (text == null) return null;
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	public static String[] split(String text) {
		return split(text, ",");
	}

	public static String[] split(String text, String separator) {
		if (text == null) return null;
		return text.split(Pattern.quote(separator));
	}
}
