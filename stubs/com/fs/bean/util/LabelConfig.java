// Stand-in for the framework class com.fs.bean.util.LabelConfig.
package com.fs.bean.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Page labels, read from the classpath resource &lt;progid&gt;_&lt;language&gt;.properties.
 */
public class LabelConfig {

	private final Properties labels = new Properties();

	public LabelConfig() {
	}

	/**
	 * The loaded text of the key, or the default.
	 */
	public String getText(String key, String defaultText) {
		return labels.getProperty(key, defaultText);
	}

	/**
	 * Loads the labels of the program in that language when the resource is there.
	 */
	public void load(String progid, String language) throws IOException {
		try (InputStream in = LabelConfig.class.getClassLoader().getResourceAsStream(progid + "_" + language + ".properties")) {
			if (in != null) labels.load(in);
		}
	}
}
