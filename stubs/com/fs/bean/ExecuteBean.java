// Stand-in for the framework class com.fs.bean.ExecuteBean.
package com.fs.bean;

import com.fs.bean.misc.KnSQL;

/**
 * An entity bean carrying one SQL statement; its rows become its child beans.
 */
public class ExecuteBean extends EntityBean {

	private final KnSQL knsql = new KnSQL();

	public KnSQL getKnSQL() {
		return knsql;
	}
}
