// Stand-in for the framework class com.fs.bean.util.BeanFormat.
package com.fs.bean.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Value formatting.
 */
public class BeanFormat {

	public BeanFormat() {
	}

	public String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
